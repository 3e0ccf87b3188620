package ads.config;

import static org.junit.Assert.*;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talvetra.ttqchat.NormalFlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnionAdInitTest {
    static final class Recorder implements MethodChannel.Result {
        final List<Object> got = new ArrayList<>();

        @Override public void success(Object r) { got.add(r); }

        @Override public void error(String c, String m, Object d) { got.add("error:" + c); }

        @Override public void notImplemented() { got.add("notImplemented"); }
    }

    @Test
    public void registerFromDartStartsTheSdkAndAnswersTrue() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        DartMessenger dart = screen.getFlutterEngine().getDartExecutor().getDartMessenger();
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        assertEquals(Boolean.TRUE, dart.dartInvoke("flutter_unionad", "register", args));
        assertTrue(SdkState.initialized);
    }

    @Test
    public void initRepliesWithoutAnActivityAndFailureAnswersFalse() {
        QueryTask plugin = new QueryTask();
        Recorder r = new Recorder();
        new InitCallback(plugin, r).success();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, r.got.get(0));
        plugin.activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InitCallbackForwarder(new InitCallback(plugin, r)).fail(4000, "x");
        assertFalse(SdkState.initialized);
        assertEquals(Boolean.FALSE, r.got.get(1));
    }

    @Test
    public void replyCodes() {
        Recorder r = new Recorder();
        new ReplyRunnable(r, 2).run();
        new ReplyRunnable(r, 4).run();
        new ReplyRunnable(r, 9).run();
        assertEquals("notImplemented", r.got.get(0));
        assertEquals(new HashMap<>(), r.got.get(1));
        assertEquals(new HashMap<>(), r.got.get(2));
    }

    @Test
    public void privacyMapsRules() {
        Map<String, Object> v = new HashMap<>();
        v.put("isCanUsePhoneState", false);
        MapCustomController c = new MapCustomController(v, new HashMap<>());
        assertFalse(c.isCanUseLocation());
        // The OAID flag is read from the phone-state key.
        assertFalse(c.getMediationPrivacyConfig().isCanUseOaid());
        try {
            c.isCanUseAndroidId();
            fail("a missing key must not pass");
        } catch (NullPointerException expected) {
        }
    }
}
