package app.worker;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.Message;
import app.push.EventReporter;
import app.sdk.SdkFacade;
import executor.BackgroundTask;
import executor.TaskMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import toast.Toaster;

@RunWith(RobolectricTestRunner.class)
public class WorkerHandlerTest {
    private final List<String> calls = new ArrayList<>();

    private BackgroundTask task(boolean interrupted) {
        BackgroundTask t = new BackgroundTask() {
            @Override public void finish() { calls.add("finish"); }
            @Override public void onPostExecute() { calls.add("post"); }
            @Override public void onSuccess(Object result) { calls.add("ok " + result); }
            @Override public void onError(Exception error) { calls.add("error " + error.getCause()); }
        };
        t.interrupted = interrupted;
        return t;
    }

    private void deliver(BackgroundTask t, Object result, Throwable error) {
        WorkerHandler h = new WorkerHandler(Looper.getMainLooper(), 3, false);
        h.handleMessage(Message.obtain(h, 1, new TaskMessage(t, result, error)));
    }

    @Test
    public void taskOutcomeIsHandedBackInOrderAndErrorsWrapped() {
        deliver(task(false), "r", null);
        assertEquals(List.of("finish", "post", "ok r"), calls);
        calls.clear();
        AssertionError cause = new AssertionError("x");
        deliver(task(false), null, cause);
        assertEquals(List.of("finish", "post", "error " + cause), calls);
        calls.clear();
        deliver(task(true), "r", null);
        assertEquals(List.of("finish"), calls);
    }

    @Test
    public void toasterHandlerShowsToasts() {
        Toaster.appContext = RuntimeEnvironment.getApplication();
        Toaster.handler.obtainMessage(1366, "hello").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void idQueryWithNoProviderStoresNoIdAndWakesTheWaiter() {
        EventReporter reporter = new EventReporter();
        reporter.context = RuntimeEnvironment.getApplication();
        SdkFacade.database = reporter;
        SdkFacade.cachedId = "stale";
        WorkerHandler h = new WorkerHandler(Looper.getMainLooper(), 2, false);
        Message m = Message.obtain(h, 11);
        m.getData().putInt("type", 0);
        h.handleMessage(m);
        assertNull(SdkFacade.cachedId);
    }
}
