package app.channel;

import static org.junit.Assert.*;

import android.os.Looper;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ResultWrapperTest {
    @Test
    public void onlyTheFirstReplyReachesFlutterOnTheMainThread() throws Exception {
        List<Object> got = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { got.add(r); got.add(Looper.myLooper() == Looper.getMainLooper()); }
            public void error(String c, String m, Object d) { got.add(c); }
            public void notImplemented() { }
        };
        ResultWrapper wrapper = new ResultWrapper(new MethodCall("share", null), result);
        Thread worker = new Thread(() -> { wrapper.success("ok"); wrapper.error(null, "E", "late"); });
        worker.start();
        worker.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok", true), got);
    }
}
