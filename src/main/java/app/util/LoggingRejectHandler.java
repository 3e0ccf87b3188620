/*
 * Decides what happens when a thread pool rejects a task, picking one of four behaviours from the
 * policy number fixed at construction. No branch throws, so the submitting code gets no
 * RejectedExecutionException and the rejected task is simply not run.
 */
package app.util;

import android.util.Log;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingRejectHandler implements RejectedExecutionHandler {
    /**
     * Only 0, 1 and 2 have their own branch; any other value, negative ones included, takes the
     * default error log.
     */
    public final int policy;

    public LoggingRejectHandler(int policy) {
        super();
        this.policy = policy;
    }

    private final void handleSilently(Runnable task, ThreadPoolExecutor executor) {
    }

    private final void handleWithLog(Runnable task, ThreadPoolExecutor executor) {
    }

    @Override  // java.util.concurrent.RejectedExecutionHandler
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // Policies 0 and 2 drop the rejected task without logging.
        switch(this.policy) {
            case 0: {
                break;
            }
            case 1: {
                Log.d("==Thread=", "RejectedExecutionHandler");
                break;
            }
            case 2: {
                return;
            }
            default: {
                MDLog.e("SYNC-MultiThreadScheduler", "Task " + task.toString() + " rejected from " + executor.toString());
            }
        }
    }
}
