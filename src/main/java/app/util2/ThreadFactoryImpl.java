package app.util2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the worker threads of a pool after its kind (2: the tracker's task pool). */
public final class ThreadFactoryImpl implements ThreadFactory {
    private final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "TaskQueue-" + kind + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
