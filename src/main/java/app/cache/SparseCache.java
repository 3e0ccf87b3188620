/*
 * On class load, creates the SingletonHolder instance if it is absent, then builds the shared
 * integer-keyed SparseArray cache.
 */
package app.cache;

import android.util.SparseArray;

/** 基于 SparseArray 的缓存（整型键）。 */
public abstract class SparseCache implements TaskHolder {

    public static final SparseArray cache;

    static {
        // 懒初始化单例
        if (SingletonHolder.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (SingletonHolder.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new SingletonHolder();
                }
            }
        }
        // 创建缓存容器
        cache = new SparseArray();
    }

}
