// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its background worker.
package com.mm.rifle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rifle-worker");
        t.setDaemon(true);
        return t;
    });

    private static kotlin.jvm.functions.Function2<Thread, Throwable, kotlin.Unit> uncaught;

    public static void setUnCatchExceptionCallback(kotlin.jvm.functions.Function2<Thread, Throwable, kotlin.Unit> callback) {
        uncaught = callback;
    }

    public static void execute(Runnable task) {
        WORKER.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                if (uncaught != null) uncaught.invoke(Thread.currentThread(), e);
            }
        });
    }

    public static void execute(Runnable task, long delay, TimeUnit unit) {
        WORKER.schedule(task, delay, unit);
    }
}
