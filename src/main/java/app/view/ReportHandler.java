package app.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread ticker of a visual-debug session: message 1 reports the current page, then comes again. */
public final class ReportHandler extends Handler {
    public static final long INTERVAL_MS = 1000L;

    private final ReportTask task;

    public ReportHandler(ReportTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            task.report();
            sendEmptyMessageDelayed(1, INTERVAL_MS);
        }
    }
}
