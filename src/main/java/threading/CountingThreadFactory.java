package threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes the task-continuation worker threads, numbered from the given counter. */
public final class CountingThreadFactory implements ThreadFactory {
    private final AtomicLong counter;
    private final int kind;

    public CountingThreadFactory(AtomicLong counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        thread.setName("awaitEvenIfOnMainThread task continuation executor" + counter.getAndIncrement());
        return thread;
    }
}
