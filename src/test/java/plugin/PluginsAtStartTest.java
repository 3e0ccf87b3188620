package plugin;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginsAtStartTest {
    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void engineStartedByTheAppServesThesePlugins() {
        RuntimeEnvironment.getApplication();
        Set<String> channels = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger().hostChannels();
        assertTrue(channels.contains("dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.cacheGoto"));
        assertTrue(channels.contains("fusion"));
        assertTrue(channels.contains("sqlite3_flutter_libs"));
        assertTrue(channels.contains("dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle"));
        assertTrue(channels.contains("flutter_image_compress"));
    }
}
