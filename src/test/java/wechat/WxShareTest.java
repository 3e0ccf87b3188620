package wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat sharing through the fluwx channel on the engine the app starts; WeChat is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class WxShareTest {
    private static final String CHANNEL = "com.jarvanmo/fluwx";
    private DartMessenger dart;

    @Before
    public void start() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            reset();
            RuntimeEnvironment.getApplication().onCreate();
        }
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void registeringFailsAndAShareIsNotSent() {
        assertEquals(false, dart.dartInvoke(CHANNEL, "registerApp", Collections.singletonMap("appId", "wx1")));
        assertEquals(false, dart.dartInvoke(CHANNEL, "isWeChatInstalled", null));
        Object[] sent = new Object[1];
        dart.dartSend(CHANNEL, io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeMethodCall(
                new io.flutter.plugin.common.MethodCall("shareText", Collections.singletonMap("source", "hi"))),
                r -> sent[0] = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(r));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, sent[0]);
    }
}
