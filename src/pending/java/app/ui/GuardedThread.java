/*
 * Runs the dispatcher's handler thread: once its looper is ready it publishes a Handler to the
 * shared MessageDispatcher, posts a first task, and restarts the loop after any uncaught error.
 * Errors are counted, and the reporting is capped.
 */
package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralnevan.lite.SyncStatusConverter;
import com.talvetra.framework.base.ActionRunnable;

import app.channel2.ApiBridge;
import app.channel2.ModuleState;
import app.tasks.TaskRunnable;
import matrix.core.MatrixCore;

public final class GuardedThread extends HandlerThread {
    public final MessageDispatcher dispatcher;
    public volatile int errorCount = 0;
    public volatile boolean reported = false;

    public GuardedThread(MessageDispatcher dispatcher) {
        super("default_npth_thread");
        this.dispatcher = dispatcher;
    }

    /**
     * Schedules the core's state task five seconds later, and only when the bridge, its delegate
     * and the core all exist.
     */
    private static void trackError() {
        if (ApiBridge.instance != null && ApiBridge.instance.delegate != null) {
            MatrixCore core = ((ModuleState) ApiBridge.instance.delegate).core;
            if (core != null) {
                UiUtils.getInstance().postDelayed((TaskRunnable) core.state, 5000);
            }
        }
    }

    @Override
    public final void onLooperPrepared() {
        super.onLooperPrepared();
        // The handler is assigned under the dispatcher's lock, so enqueueMessage's locked check
        // either queues a message as pending or sees the new handler. It is built here, so it
        // binds to this thread's looper.
        synchronized (dispatcher.lock) {
            dispatcher.handler = new Handler();
        }

        dispatcher.handler.post(new ActionRunnable(this.dispatcher, 19));

        // Keep the looper running after uncaught errors from dispatched messages
        while (true) {
            try {
                // When a dispatched message throws, the catch runs and the while loop re-enters
                // Looper.loop on the same queue.
                Looper.loop();
            } catch (Throwable loopError) {
                try {
                    trackError();
                    // With errorCount at 0 to 4 each error is reported; at 5 the reported flag
                    // allows one last report, and after that errors are only counted.
                    if (this.errorCount < 5) {
                        SyncStatusConverter.reportError();
                    } else if (!this.reported) {
                        this.reported = true;
                        SyncStatusConverter.reportError();
                        new RuntimeException();
                    }

                    ++this.errorCount;
                } catch (Throwable e) {
                }
            }
        }
    }
}
