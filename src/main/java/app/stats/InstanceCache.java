/*
 * Process-wide LruCache keyed by class name, whose size limit is Integer.MAX_VALUE.
 */
package app.stats;

import android.util.LruCache;

/** 按类名缓存页面实例的弱引用 */
public abstract class InstanceCache {
    public static final LruCache<String, Object> CACHE;

    static {
        CACHE = new LruCache<String, Object>(Integer.MAX_VALUE);
    }
}
