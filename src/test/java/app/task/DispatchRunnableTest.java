package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.config4.VerifySession;
import baseverify.FaceVerifyLauncher;

import com.veldavan.face.ui.toyger.FaceShowActivity;

import face.flow.CountdownCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void aCountdownEndingOffTheMainThreadOffersTheRetryOnceKind12RunsOnIt() throws Exception {
        VerifySession.instance = null;
        VerifySession.getInstance().facadeCallback = (code, msg) -> { };
        Activity loading = Robolectric.buildActivity(Activity.class).setup().get();
        FaceVerifyLauncher.launchFaceVerify(loading, null);
        Intent started = Shadows.shadowOf(loading).getNextStartedActivity();
        FaceShowActivity activity = Robolectric.buildActivity(FaceShowActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        activity.fragment.hideMessageBox();

        Thread timer = new Thread(() -> new CountdownCallback(activity.presenter, 20).onCountdownCompleted());
        timer.start();
        timer.join();
        assertFalse(activity.fragment.hasShowMessageBox());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fragment.hasShowMessageBox());
        assertEquals("Try again", activity.fragment.messageBox.confirmButton.getText().toString());
    }
}
