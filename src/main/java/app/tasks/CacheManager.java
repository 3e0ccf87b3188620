package app.tasks;

import cache.TaskQueue;
import ok.ApmGlobals;
import store.FileStore;

/**
 * Holder of the record-store role of the first-commit CacheManager (src/pending/java/app/tasks,
 * over the unbuilt upload pipeline), which replaces this file when that comes into the build: the
 * APM records are filled by the task queue and saved under "radar_anr_caches".
 */
public final class CacheManager {
    public static CacheManager instance;
    public final TaskQueue taskQueue = new TaskQueue();
    public final FileStore fileStore;

    private CacheManager() {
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
