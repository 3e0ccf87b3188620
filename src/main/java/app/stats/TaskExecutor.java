package app.stats;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The tracking SDK's thread pool; kind tells which of its pools this is. */
public class TaskExecutor extends ThreadPoolExecutor {
    public final int kind;

    public TaskExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
            ThreadFactory factory, RejectedExecutionHandler handler, int kind) {
        super(core, max, keepAlive, unit, queue, factory, handler);
        this.kind = kind;
    }
}
