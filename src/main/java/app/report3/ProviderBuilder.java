package app.report3;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The tracker's task queues, one per process: taskQueue holds tracking tasks, dispatchQueue the
 * server-url dispatches. The "TaskQueueThread" worker takes from both.
 */
public final class ProviderBuilder {
    private static ProviderBuilder instance;

    public final Object taskQueue = new LinkedBlockingQueue<Runnable>();
    public final Object dispatchQueue = new LinkedBlockingQueue<Runnable>();

    public static synchronized ProviderBuilder getInstance() {
        if (instance == null) {
            instance = new ProviderBuilder();
        }
        return instance;
    }
}
