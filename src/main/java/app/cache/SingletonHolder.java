/*
 * Holds the process-wide instance that SparseCache's static initializer creates.
 */
package app.cache;

/** 单例持有者。 */
public final class SingletonHolder implements TaskHolder {
    public static volatile SingletonHolder instance = null;
}
