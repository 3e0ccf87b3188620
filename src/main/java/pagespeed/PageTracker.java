/*
 * Holds a process-wide singleton that owns the map from page id to PageRecord and an active
 * counter. It also holds the page names that PageTimingLayout skips while that counter is zero.
 */
package pagespeed;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责记录页面耗时
 */
public final class PageTracker {

    /**
     * 单例
     */
    public static final PageTracker INSTANCE;

    /**
     * 特殊处理的页面名单
     */
    public static final String[] RECORDED_PAGES;

    /**
     * 活动计数
     */
    public AtomicInteger activeCount;

    /**
     * 按页面 id 保存的 {@link PageRecord}
     */
    public SparseArray pages;

    static {
        // Both fields are set before INSTANCE is assigned, so code that reads INSTANCE sees them
        // already initialized.
        PageTracker tracker = new PageTracker();
        tracker.activeCount = new AtomicInteger(0);
        tracker.pages = new SparseArray();
        INSTANCE = tracker;
        RECORDED_PAGES = new String[]{"MaintabActivity", "SessionListFragment"};
    }

}
