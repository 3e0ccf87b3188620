/*
 * Shows or hides the floating window from the shared settings' count. shown records the last state
 * applied, so the window manager is touched only when the wanted state differs from it.
 * FloatWindowHolder supplies the view, the window manager and the attached flag, and each listener
 * in the list triggers one pass of the check.
 */
package floatwindow;

import android.view.WindowManager;

import app.dialog.ForegroundListener;

import app.stats.LiveEngineWrapper;

import com.talvetra.cydeza.android.sdk.floatwindow.service.FloatMonkService;

import floatwindow2.FloatWindowView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FloatWindowSettings {
    /**
     * Compared only with zero: above zero asks for the window, and zero or below asks to hide it.
     */
    public int count;
    public int flags;
    /**
     * Iterated without a null check; copy-on-write iteration works on a snapshot, so changes made
     * during a pass are not seen.
     */
    public CopyOnWriteArrayList listeners;
    public boolean shown;
    public boolean active;
    /** Set once the tracker has registered its activity counter (CydeZaApi). */
    public boolean initialized;

    public static void refreshVisibility() {
        FloatWindowSettings settings = FloatWindowDefaults.DEFAULTS;
        int count = settings.count;
        LiveEngineWrapper engine = FloatWindowHolder.dispatcher;
        // Example: count 2, shown false, one listener, with target, view and manager present and
        // nothing attached. The view is added, attached and shown become true, and later calls do
        // nothing until count drops to zero.
        if (count > 0 && !settings.shown) {
            for (ForegroundListener listener : (CopyOnWriteArrayList<ForegroundListener>) settings.listeners) {
                listener.getClass();
                if (((FloatMonkService) engine.target) != null) {
                    FloatWindowView floatView = FloatWindowHolder.floatView;
                    if (floatView != null) {
                        WindowManager windowManager = FloatWindowHolder.windowManager;
                        if (windowManager != null) {
                            // attached guards against adding the same view twice when several
                            // listeners are iterated.
                            if (!FloatWindowHolder.attached) {
                                windowManager.addView(floatView, FloatWindowHolder.layoutParams);
                            }
                            FloatWindowHolder.attached = true;
                        }
                    }
                }
                // shown flips only inside the loop, so with an empty listener list the state never
                // changes.
                settings.shown = true;
            }
            return;
        }
        if (count <= 0 && settings.shown) {
            for (ForegroundListener listener : (CopyOnWriteArrayList<ForegroundListener>) settings.listeners) {
                listener.getClass();
                if (((FloatMonkService) engine.target) != null) {
                    FloatWindowView floatView2 = FloatWindowHolder.floatView;
                    if (floatView2 != null) {
                        WindowManager windowManager2 = FloatWindowHolder.windowManager;
                        if (windowManager2 != null) {
                            if (FloatWindowHolder.attached) {
                                windowManager2.removeViewImmediate(floatView2);
                            }
                            FloatWindowHolder.attached = false;
                        }
                    }
                }
                settings.shown = false;
            }
        }
    }
}
