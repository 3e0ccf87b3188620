/*
 * Exposes ConfigDefaults.INSTANCE as a constant that every implementing type inherits.
 */
package app.config2;

public interface ConfigHolder {
    ConfigDefaults DEFAULT_CONFIG = ConfigDefaults.INSTANCE;
}
