/*
 * Builds a cache manager that owns a task queue seeded with one child collector, a log-file store
 * guarded by its own ReentrantLock, a RadarHelper sweeper and a main-looper Handler. start() hands
 * the mode-0 TaskRunnable to ThreadUtils.execute and posts a maintenance task on the main thread;
 * that runnable sets the volatile running flag while it works, and start() returns early while the
 * flag is set.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.codec.MediaEncoder;
import app.push.SchedulerConfig;

import com.mm.rifle.ThreadUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import app.dispatch2.MaintenanceTask;

public final class CacheManager {
    // The shared instance (instance, getInstance) stands built in src/main/java/app/tasks/CacheManager.java.
    public final AppInfoCollector taskQueue;
    public final Handler mainHandler;
    public volatile boolean running = false;
    public final SchedulerConfig fileStore;
    public final RadarHelper sweeper;

    public CacheManager() {

        mainHandler = new Handler(Looper.getMainLooper());
        taskQueue = new AppInfoCollector(1);
        taskQueue.data = new LinkedList<>();
        taskQueue.data.add(new AppInfoCollector(0));

        File file = MediaEncoder.getLogFile();
        fileStore = new SchedulerConfig(6, false);
        fileStore.lock = new ReentrantLock();
        fileStore.file = file;

        sweeper = new RadarHelper();
    }


    public final void start() {
        if (this.running) {
            return;
        }

        Looper.getMainLooper();
        Looper.myLooper();
        ThreadUtils.execute(new TaskRunnable(this, 0));
        mainHandler.post(new MaintenanceTask(21));
    }
}
