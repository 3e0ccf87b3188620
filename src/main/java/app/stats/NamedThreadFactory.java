package app.stats;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder of NamedThreadFactory with the pool type 0 naming ("CydeZaTask #n") that TaskUtils' log executor uses.
 * The first-commit NamedThreadFactory.java (src/pending/java/app/stats) also names types 1 and 2 (its type 2
 * reports through activity.CommonUtils); it replaces this file when it comes into the build.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int poolType;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(int poolTypeIn) {
        poolType = poolTypeIn;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "CydeZaTask #" + threadNumber.getAndIncrement());
    }
}
