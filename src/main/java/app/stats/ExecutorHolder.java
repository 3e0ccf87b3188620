/*
 * Lazily creates one shared TaskExecutor, using double-checked locking on the class. It queues
 * work in an unbounded LinkedBlockingQueue, takes threads from a type-0 NamedThreadFactory and
 * drops rejected tasks.
 */
package app.stats;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static volatile ExecutorHolder instance;
    /**
     * Stays null until getInstance has run once.
     */
    public static TaskExecutor executor;

    public final static LinkedBlockingQueue workQueue; //任务队列
    public final static NamedThreadFactory threadFactory;

    static {
        Runtime.getRuntime().availableProcessors();
        workQueue = new LinkedBlockingQueue();
        threadFactory = new NamedThreadFactory(0);
    }

    /**
     * 单例公共获取方法
     */
    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    ExecutorHolder holder = new ExecutorHolder();
                    WindowUtils.logDebug("核心线程数(即CPU数量):", "1");

                    executor = new TaskExecutor(1, 1, 60L, TimeUnit.SECONDS,
                            workQueue, //任务队列
                            threadFactory, //线程工厂类
                            new DiscardRejectedHandler(), //拒绝策略
                            0);
                    // Assigned after executor is set, so a thread that reads a non-null volatile
                    // instance also sees executor.
                    instance = holder;
                }
            }
        }
        return instance;
    }
}
