package floatwindow;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The float window's shared state (FloatWindowDefaults.DEFAULTS): started-activity count, listeners,
 * shown. The first-commit FloatWindowSettings.java (src/pending/java/floatwindow) adds refreshVisibility,
 * which shows the visual-debug window (P03, left out); it replaces this file when that comes in.
 * initialized is set once the tracker has registered its activity counter.
 */
public final class FloatWindowSettings {
    public int count;
    public int flags;
    public CopyOnWriteArrayList listeners;
    public boolean shown;
    public boolean active;
    public boolean initialized;
}
