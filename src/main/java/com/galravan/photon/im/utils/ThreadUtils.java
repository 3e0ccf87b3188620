package com.galravan.photon.im.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Background work of the IM SDK: run now, or repeat at a fixed period until removed. */
public final class ThreadUtils {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);
    private static final Map<Runnable, ScheduledFuture<?>> SCHEDULED = new ConcurrentHashMap<>();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void execute(Runnable runnable, long period, TimeUnit unit) {
        remove(runnable);
        SCHEDULED.put(runnable, EXECUTOR.scheduleAtFixedRate(runnable, period, period, unit));
    }

    public static void remove(Runnable runnable) {
        ScheduledFuture<?> future = SCHEDULED.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }
}
