package app.tasks;

import android.os.Handler;
import android.os.HandlerThread;

/** The background thread a visual-debug session sends its page snapshots on. */
public final class ReportPoller {
    private final HandlerThread thread = new HandlerThread("MAT.ReportPoller");
    private Handler handler;

    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public void stop() {
        thread.quitSafely();
        handler = null;
    }
}
