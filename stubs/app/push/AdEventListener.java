package app.push;

import android.content.SharedPreferences;

/**
 * Stands in for the Xiaomi push SDK's repeating-job wrapper of the job scheduler (kept under the app's package):
 * each run stores its time under the job's "last_job_time" key, then runs the job.
 */
public final class AdEventListener implements Runnable {
    public final RuntimeHub hub;
    public final NamedTask task;
    public final String key;

    public AdEventListener(RuntimeHub hub, NamedTask task, String key) {
        this.hub = hub;
        this.task = task;
        this.key = key;
    }

    @Override
    public void run() {
        ((SharedPreferences) hub.store).edit().putLong(key, System.currentTimeMillis()).commit();
        task.run();
    }
}
