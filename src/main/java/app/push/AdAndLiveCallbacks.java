package app.push;

import android.content.Context;

import app.capture.CaptureRequest;

import crash.report.NetworkTask;

/**
 * Callbacks picked by kind; only kind 9 is built: once the capture queue has fetched the element
 * configs, the waiting tracker task is queued again.
 */
public final class AdAndLiveCallbacks implements Runnable {
    public final Object target;
    public final int kind;

    public AdAndLiveCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            NetworkTask task = (NetworkTask) target;
            CaptureRequest.getInstance((Context) task.primary).enqueue(task);
        }
    }
}
