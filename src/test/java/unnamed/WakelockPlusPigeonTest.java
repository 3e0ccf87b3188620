package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.WindowManager;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugin.BidHelper;

@RunWith(RobolectricTestRunner.class)
public class WakelockPlusPigeonTest {
    private static final String API = "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.";

    @Test
    public void toggleKeepsScreenOnAndIsEnabledReportsIt() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new BidHelper());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);
        DartMessenger dart = engine.getDartExecutor().getDartMessenger();

        assertEquals(Collections.singletonList(null), dart.dartMessage(API + "toggle", WakelockOuterClass.INSTANCE, Collections.singletonList(new ToggleMessage(true))));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Collections.singletonList(new IsEnabledMessage(true)), dart.dartMessage(API + "isEnabled", WakelockOuterClass.INSTANCE, null));

        dart.dartMessage(API + "toggle", WakelockOuterClass.INSTANCE, Collections.singletonList(new ToggleMessage(false)));
        assertEquals(Collections.singletonList(new IsEnabledMessage(false)), dart.dartMessage(API + "isEnabled", WakelockOuterClass.INSTANCE, null));
        engine.destroy();
    }

    @Test
    public void withoutActivityBothCallsReplyWithError() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new BidHelper());
        DartMessenger dart = engine.getDartExecutor().getDartMessenger();
        List<?> toggle = (List<?>) dart.dartMessage(API + "toggle", WakelockOuterClass.INSTANCE, Collections.singletonList(new ToggleMessage(true)));
        List<?> enabled = (List<?>) dart.dartMessage(API + "isEnabled", WakelockOuterClass.INSTANCE, null);
        assertEquals("MissingActivityException", toggle.get(0));
        assertEquals(3, enabled.size());
        engine.destroy();
    }
}
