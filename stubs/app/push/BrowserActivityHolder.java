package app.push;

import java.util.HashMap;

/**
 * Stands in for the Xiaomi push SDK's one-shot job wrapper of the job scheduler (kept under the app's package): runs
 * the job, then forgets its future, so the job can be scheduled again.
 */
public final class BrowserActivityHolder implements Runnable {
    public final RuntimeHub hub;
    public final NamedTask task;

    public BrowserActivityHolder(RuntimeHub hub, NamedTask task) {
        this.hub = hub;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        synchronized (hub.holder) {
            ((HashMap) hub.map).remove(task.getTaskName());
        }
    }
}
