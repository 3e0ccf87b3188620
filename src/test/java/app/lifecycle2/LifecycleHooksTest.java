package app.lifecycle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHooksTest {
    private final List<String> events = new ArrayList<>();
    private final BidHelper activityHook = new BidHelper() {
        @Override public void beforeActivityCreate(Activity a, Bundle b) { events.add("before-create"); }
        @Override public void afterActivityCreate(Activity a, Bundle b) { events.add("after-create"); }
    };
    private final FragmentCallbacks fragmentHook = new FragmentCallbacks() {
        @Override public void onFragmentCreated(Object fm, Object f, Bundle b) { events.add("fragment-created"); }
    };
    private Field instrumentationField;
    private Object activityThread;
    private Object original;

    public static class HostActivity extends FragmentActivity {
        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        Class<?> at = Class.forName("android.app.ActivityThread");
        activityThread = at.getDeclaredMethod("currentActivityThread").invoke(null);
        instrumentationField = at.getDeclaredField("mInstrumentation");
        instrumentationField.setAccessible(true);
        original = instrumentationField.get(activityThread);
        CallbackRegistry.callbacks.add(fragmentHook);
    }

    @After
    public void tearDown() throws Exception {
        instrumentationField.set(activityThread, original); // the test runner still needs its own
        InstrumentationInstaller.callbacks.remove(activityHook);
        CallbackRegistry.callbacks.remove(fragmentHook);
    }

    @Test
    public void registryInstallsHookThatReachesFragments() throws Exception {
        assertTrue(InstrumentationInstaller.callbacks.iterator().next() instanceof ActivityFragmentRegistrar);
        InstrumentationInstaller.callbacks.add(activityHook);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        new LifecycleInstrumentation().callActivityOnCreate(activity, null);

        assertEquals("before-create", events.get(0));
        assertTrue(events.indexOf("fragment-created") > 0);
        assertEquals("after-create", events.get(events.size() - 1));
    }

    @Test
    public void fragmentEventsWithoutListenersAreDropped() {
        CallbackRegistry.callbacks.remove(fragmentHook);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        Instrumentation hook = new LifecycleInstrumentation();
        hook.callActivityOnCreate(activity, null);
        assertTrue(events.isEmpty());
    }
}
