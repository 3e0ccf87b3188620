package app.state2;

import static org.junit.Assert.*;

import android.os.Build;
import org.robolectric.RuntimeEnvironment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FusionPluginTest {
    @Test
    public void answersPlatformVersionOnly() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new FusionPlugin());
        DartMessenger dart = engine.getDartExecutor().getDartMessenger();
        assertEquals("Fusion Channel, Android " + Build.VERSION.RELEASE, dart.dartInvoke("fusion", "getPlatformVersion", null));
        assertNull(dart.dartInvoke("fusion", "open", null));
        engine.destroy();
    }
}
