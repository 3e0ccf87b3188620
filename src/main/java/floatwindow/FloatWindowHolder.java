/*
 * Process-wide static state for the floating window: the view, its layout params, two window
 * managers, a dispatcher and whether the view is attached.
 */
package floatwindow;

import android.view.WindowManager;

import app.stats.LiveEngineWrapper;

import floatwindow2.FloatWindowView;

public abstract class FloatWindowHolder {
    public static FloatWindowView floatView;
    public static WindowManager.LayoutParams layoutParams;
    public static WindowManager fallbackWindowManager;
    public static WindowManager windowManager;
    public static final LiveEngineWrapper dispatcher = new LiveEngineWrapper(14);
    public static boolean attached = false;
}
