package app.stats;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder of NamedThreadFactory with the thread names of its pool types (0 "CydeZaTask #n", 1 "MMDNS-n", other
 * "MspTaskHelper NEW #n"). The first-commit NamedThreadFactory.java (src/pending/java/app/stats) also reports each
 * new thread of the other types through activity.CommonUtils; it replaces this file when it comes into the build.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int poolType;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(int poolTypeIn) {
        poolType = poolTypeIn;
    }

    @Override
    public final Thread newThread(Runnable r) {
        String prefix = poolType == 0 ? "CydeZaTask #" : poolType == 1 ? "MMDNS-" : "MspTaskHelper NEW #";
        return new Thread(r, prefix + threadNumber.getAndIncrement());
    }
}
