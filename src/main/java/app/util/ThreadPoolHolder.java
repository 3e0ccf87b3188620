/*
 * Lazily creates one shared ScheduledThreadPoolExecutor; scheduler stays null until initScheduler
 * runs, so callers must call it first.
 */
package app.util;

import app.stats.NamedThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolHolder {
    public static final TimeUnit KEEP_ALIVE_UNIT;
    public static ScheduledThreadPoolExecutor scheduler;

    static {
        KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    }

    /**
     * Synchronized with a null check, so concurrent first calls build one executor and later calls
     * change nothing.
     */
    public static synchronized void initScheduler() {
        if(ThreadPoolHolder.scheduler == null) {
            ThreadPoolHolder.scheduler = new ScheduledThreadPoolExecutor(0, new NamedThreadFactory(1), new LoggingRejectHandler(0));
            ThreadPoolHolder.scheduler.setMaximumPoolSize(10);
            // 30 seconds: with a core size of 0, idle worker threads may end after this long.
            ThreadPoolHolder.scheduler.setKeepAliveTime(30L, ThreadPoolHolder.KEEP_ALIVE_UNIT);
        }
    }
}
