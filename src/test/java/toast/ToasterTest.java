package toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;
import com.talvetra.framework.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {
    @Before
    public void reset() {
        Toaster.instance = null;
        Toaster.useFallback = false;
    }

    private String label() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_lite_label)).getText().toString();
    }

    /** The app's start hands the toaster its context; the custom layout carries the text. */
    @Test
    public void appStartEnablesToastsWithTheLiteLayout() {
        assertSame(RuntimeEnvironment.getApplication(), Toaster.appContext);
        Toaster.showToast("Saved", 0);
        assertEquals("Saved", label());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void longTextGoesLongRepeatsAndEmptyTextAreDropped() {
        Toaster.instance = Toaster.createInstance();
        Toaster.instance.showInternal("Upload finished", 0);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        int shown = ShadowToast.shownToastCount();
        Toaster.showToast("Upload finished", 0);
        Toaster.showToast("", 0);
        assertEquals(shown, ShadowToast.shownToastCount());
        Toaster.showToast("Other", 0);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /** A show posted from a worker thread reaches the main-looper handler. */
    @Test
    public void postedMessageIsShownOnTheMainThread() {
        android.os.Message m = Toaster.handler.obtainMessage(1365, 1, 0, "From worker");
        Toaster.handler.sendMessage(m);
        ShadowLooper.idleMainLooper();
        assertEquals("From worker", label());
    }

    /** While the app is in the background, text is dropped rather than queued. */
    @Test
    public void backgroundTextIsDropped() {
        int before = ShadowToast.shownToastCount();
        Toaster.showText("Shown");
        assertEquals(before + 1, ShadowToast.shownToastCount());
        android.app.ActivityManager am = (android.app.ActivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new java.util.ArrayList<>());
        int shown = ShadowToast.shownToastCount();
        Toaster.showText("Hidden");
        Toaster.postShow("Hidden too", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test(expected = RuntimeException.class)
    public void withoutContextTheToasterRefusesToStart() {
        Toaster.appContext = null;
        try {
            Toaster.createInstance();
        } finally {
            Toaster.appContext = RuntimeEnvironment.getApplication();
        }
    }
}
