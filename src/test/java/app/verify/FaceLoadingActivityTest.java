package app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.config4.VerifySession;

import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.toyger.ToygerLoadingActivity;
import com.veldavan.face.verify.DTFaceFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FaceLoadingActivityTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void reset() {
        VerifySession.instance = null;
    }

    @Test
    public void verificationOpensTheLoadingScreenWhichReportsTheMissingFaceCore() {
        DTFaceFacade.verify(RuntimeEnvironment.getApplication(), "cert-1", null, (code, msg) -> results.add(code));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ToygerLoadingActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ToygerLoadingActivity> controller = Robolectric.buildActivity(ToygerLoadingActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        ToygerLoadingActivity activity = controller.get();
        assertTrue(activity.loadingFragment instanceof FaceLoadingFragment);
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals("Z1018", results.get(0));
    }
}
