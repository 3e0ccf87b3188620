/*
 * Builds the shared FloatWindowSettings with zero count and flags, not shown, and listeners left
 * null.
 */
package floatwindow;

public abstract class FloatWindowDefaults {
    public static final FloatWindowSettings DEFAULTS;

    static {
        FloatWindowSettings settings = new FloatWindowSettings();
        settings.count = 0;
        settings.flags = 0;
        settings.shown = false;
        DEFAULTS = settings;
    }
}
