package app.captcha;

import static org.junit.Assert.*;

import com.geetest.captcha.flutter.gt4_flutter_plugin.Gt4FlutterPlugin;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.Map;
import org.junit.Test;

public class GtCaptchaForwarderTest {
    private static MethodCall call(DartMessenger messenger, int i) {
        return StandardMethodCodec.INSTANCE.decodeMethodCall(ByteBuffer.wrap(messenger.sentToDart.get(i).bytes));
    }

    @Test
    public void captchaCallbacksReachDart() {
        DartMessenger messenger = new DartMessenger();
        GtCaptchaForwarder forwarder = new GtCaptchaForwarder(new Gt4FlutterPlugin(messenger));
        forwarder.onWebViewShow();
        forwarder.onSuccess(true, "{\"lot_number\":\"1\"}");
        forwarder.onFailure("{\"code\":\"-14460\"}");

        assertEquals(3, messenger.sentToDart.size());
        assertEquals("gt4_flutter_plugin", messenger.sentToDart.get(0).channel);
        assertEquals("onShow", call(messenger, 0).method);
        MethodCall result = call(messenger, 1);
        assertEquals("onResult", result.method);
        assertEquals(true, ((Map<?, ?>) result.arguments).get("status"));
        assertEquals("{\"lot_number\":\"1\"}", ((Map<?, ?>) result.arguments).get("response"));
        assertEquals("onError", call(messenger, 2).method);
        assertEquals("{\"code\":\"-14460\"}", call(messenger, 2).arguments);
    }
}
