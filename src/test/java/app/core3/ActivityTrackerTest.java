package app.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.talvetra.ttqchat.sdk_setup.SDKMuLogSetup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tracking.FragmentVisibilityTracker;

/** The log SDK's set-up registers ActivityTracker: the upload queue follows the app's foreground. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void theQueueFollowsTheForegroundAndABackgroundForcesAnUploadAtMostEveryFiveMinutes() {
        SDKMuLogSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        FragmentVisibilityTracker.lastForceUploadTime = 0L;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start();
        TaskQueueHolder queue = (TaskQueueHolder) UploadManager.getInstance().delegate;
        assertTrue(queue.enabled);

        screen.stop();
        assertFalse(queue.enabled);
        long forced = FragmentVisibilityTracker.lastForceUploadTime;
        assertTrue(forced > 0L);

        screen.start();
        assertTrue(queue.enabled);
        screen.stop();
        assertEquals(forced, FragmentVisibilityTracker.lastForceUploadTime);
    }
}
