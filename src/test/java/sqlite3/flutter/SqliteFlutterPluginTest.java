package sqlite3.flutter;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.FlutterException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteFlutterPluginTest {
    @Test
    public void repliesWithTheLibraryLoadOutcome() {
        String loadError = null;
        try {
            System.loadLibrary("sqlite3");
        } catch (Throwable t) {
            loadError = t.toString();
        }
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new SqliteFlutterPlugin());
        try {
            assertNull(engine.getDartExecutor().getDartMessenger().dartInvoke("sqlite3_flutter_libs", "load", null));
            assertNull(loadError);
        } catch (FlutterException e) {
            assertEquals(loadError, e.code);
        }
        engine.destroy();
    }
}
