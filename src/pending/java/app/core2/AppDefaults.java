/*
 * Exposes the SharedExecutor singleton as a constant that every implementer inherits.
 */
package app.core2;

/**
 * 默认
 */
public interface AppDefaults {
    public static final SharedExecutor defaults = SharedExecutor.INSTANCE;

}
