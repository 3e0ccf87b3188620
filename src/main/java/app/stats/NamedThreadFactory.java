/*
 * Supplies unstarted Thread objects for executors. It picks a name prefix from poolType, then
 * hands the prefix builder and this factory's counter to StringUtils.appendNumber, which builds
 * the full name.
 */
package app.stats;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import activity.CommonUtils;
import unnamed.StringUtils;

/**
 * Names threads by poolType: 0 gives "CydeZaTask #", 1 gives "MMDNS-", and anything else
 * "MspTaskHelper NEW #". Each name is followed by a number from this factory's own counter.
 */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Only 0 and 1 have their own branches in newThread, so 2 and any other value take the default
     * branch.
     */
    public final int poolType;
    /**
     * Starts at 1 whichever constructor branch runs, and is shared by every thread this factory
     * names.
     */
    public final AtomicInteger threadNumber;

    /**
     * 构造函数
     */
    public NamedThreadFactory(int poolTypeIn) {
        poolType = poolTypeIn;
        switch (poolTypeIn) {
            case 1:
                threadNumber = new AtomicInteger(1);
                break;
            case 2:
                threadNumber = new AtomicInteger(1);
                break;
            default:
                threadNumber = new AtomicInteger(1);
                break;
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (poolType) {
            case 0:
                StringBuilder autoName = new StringBuilder();
                autoName.append("CydeZaTask #");
                String autoThreadName = StringUtils.appendNumber(threadNumber, autoName);
                return new Thread(r, autoThreadName);
            case 1:
                StringBuilder mmdnsName = new StringBuilder();
                mmdnsName.append("MMDNS-");
                String mmdnsThreadName = StringUtils.appendNumber(threadNumber, mmdnsName);
                return new Thread(r, mmdnsThreadName);
            default:
                // Runs on every default-branch thread creation, before the name is built.
                CommonUtils.flushReports("TaskHelper", "newThread create coreSize=4 kat=2");
                StringBuilder mspName = new StringBuilder();
                mspName.append("MspTaskHelper NEW #");
                String mspThreadName = StringUtils.appendNumber(threadNumber, mspName);
                return new Thread(r, mspThreadName);
        }
    }
}
