package app.brirotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.Arrays;
import java.util.Collections;
import kvstore.GlobalKvStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart's global key-value API on the engine the app starts. */
@RunWith(RobolectricTestRunner.class)
public class BriroTraPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_global_kv.BriroTraApi.";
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

    private Object call(String method, Object args) {
        return dart.dartMessage(API + method, StandardMessageCodec.INSTANCE, args);
    }

    @Test
    public void loginStoresTheUserAndLogoutRemovesIt() {
        assertEquals(Collections.singletonList(GlobalKvStore.appId), call("getAppId", null));
        assertEquals(Collections.singletonList(GlobalKvStore.rootDir), call("getRootDir", null));
        assertEquals(Collections.singletonList(null), call("onLogin", Arrays.asList("42")));
        assertEquals("42", GlobalKvStore.getMmkv().decodeString("_app_current_user_"));
        call("onLogout", null);
        assertNull(GlobalKvStore.getMmkv().decodeString("_app_current_user_"));
    }
}
