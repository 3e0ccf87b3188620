package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window styling of the verification screens. */
public final class UiUtils {
    /**
     * immersive: draw under a transparent status bar; showStatusBar false hides it; lightNavBar
     * asks for dark status and navigation bar icons.
     */
    public static void setStatusBarStyle(Window window, boolean immersive, boolean showStatusBar, boolean lightNavBar) {
        if (window == null) {
            return;
        }
        if (!showStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (lightNavBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= 26) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
