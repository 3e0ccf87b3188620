package app.lua.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.rifle.Global;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash SDK plugin on the engine the app starts. */
@RunWith(RobolectricTestRunner.class)
public class SdkRiflePluginTest {
    @Before
    public void startForThisApp() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            resetProcessState();
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    @After
    public void resetProcessState() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void dartOpensTheLogAndRecordsErrorsButCannotUpdateThePage() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        MessageCodec<Object> codec = SdkRifleApi.INSTANCE.getMessageCodec().getValue();
        String api = "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.";
        List<Object> ok = Collections.singletonList(null);
        assertEquals(ok, dart.dartMessage(api + "openLog", codec, Arrays.asList(true)));
        assertTrue(Global.debuggable);
        assertEquals(ok, dart.dartMessage(api + "setUserIdentifier", codec, Arrays.asList("u1")));
        assertEquals(ok, dart.dartMessage(api + "recordError", codec,
                Arrays.asList("bid", "b1", null, false, "boom", Arrays.asList("main.dart:3"), "reason")));
        List<?> page = (List<?>) dart.dartMessage(api + "updateCurrentPage", codec, Arrays.asList("home", null));
        assertEquals("NotImplementedError", page.get(0));
    }
}
