package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.push.PushWakeRouter;
import auth.LoginConfig;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-tap operator login API on the engine the app starts; the carrier SDK stand-in finds no operator. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.";
    private FlutterEngine engine;
    private DartMessenger dart;

    @Before
    public void start() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            reset();
            RuntimeEnvironment.getApplication().onCreate();
        }
        engine = HybridRouter.channels.getEngine();
        dart = engine.getDartExecutor().getDartMessenger();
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
    public void loginAnswersNotSignedInWithoutACarrier() {
        assertEquals(Collections.singletonList(null), call("openLog", Arrays.asList(true)));
        PushWakeRouter api = ((SdkLoginPlugin) engine.getPlugins().get(SdkLoginPlugin.class)).getApi();
        assertTrue(((LoginConfig) api.config).enableLog);

        List<?> init = (List<?>) call("initSDK", Arrays.asList("app-1"));
        assertEquals("IllegalStateException", init.get(0));
        assertEquals("app-1", ((LoginConfig) api.config).appId);
        assertEquals(-1, api.initResult);

        assertEquals("IllegalStateException", ((List<?>) call("requestPreLogin", Arrays.asList(5.0))).get(0));
        assertEquals(null, api.preLoginCallback);
        assertEquals("IllegalStateException", ((List<?>) call("getAuthorization", null)).get(0));
        assertEquals(null, api.loginCallback);
    }

    @Test
    public void registerKeepsEachCarriersKeys() {
        PushWakeRouter api = new PushWakeRouter(RuntimeEnvironment.getApplication(), 1);
        api.setAppCredentials("m", "mk", OperatorsType.MOBILE);
        api.setAppCredentials("t", "tk", OperatorsType.TELECOM);
        LoginConfig config = (LoginConfig) api.config;
        assertEquals(Arrays.asList("m", "mk", "t", "tk", null),
                Arrays.asList(config.mobileAppId, config.mobileAppKey, config.telecomAppId, config.telecomAppKey, config.unicomAppId));
    }
}
