package app.tasks;

import ok.ApmGlobals;
import store.FileStore;

import java.util.LinkedList;

/**
 * Holder of the record-store role of the first-commit CacheManager (src/pending/java/app/tasks,
 * over the unbuilt upload pipeline), which replaces this file when that comes into the build: the
 * APM records are filled with the app's and the device's info by the task queue (AppInfoCollector) and saved under "radar_anr_caches".
 */
public final class CacheManager {
    public static CacheManager instance;
    public final AppInfoCollector taskQueue;
    public final FileStore fileStore;

    private CacheManager() {
        taskQueue = new AppInfoCollector(1);
        taskQueue.data = new LinkedList<>();
        // The task queue starts with one AppInfoCollector of kind 0.
        ((LinkedList<AppInfoCollector>) taskQueue.data).add(new AppInfoCollector(0));
        fileStore = new FileStore(ApmGlobals.instance.getContext().getDir("radar_anr_caches", 0));
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }
}
