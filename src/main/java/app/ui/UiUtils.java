package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * View helpers of the verification and OCR screens (sizes, visibility, images, window styling) and
 * the argument check of the math helpers.
 */
public final class UiUtils {
    private UiUtils() {}

    /** Throws IllegalArgumentException with the message when the condition fails. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The screen in dp of the given configuration, or of the system's when it is null. */
    public static Point getScreenSizeDp(Configuration config) {
        Configuration c = config != null ? config : Resources.getSystem().getConfiguration();
        return new Point(c.screenWidthDp, c.screenHeightDp);
    }

    public static Point getScreenSizePx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setViewsVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View v : views) {
            if (v != null) v.setVisibility(visibility);
        }
    }

    public static void viewSetVisibility(int visibility, View... views) {
        setViewsVisibility(visibility, views);
    }

    /** An ImageView shows the drawable; any other view takes it as background. Null is ignored. */
    public static void setImageDrawableSafely(View view, Drawable drawable) {
        if (view == null || drawable == null) return;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** Shows the drawable, or the resource when the drawable is null. */
    public static void setImageOrResource(View view, Drawable drawable, int resId) {
        if (view == null) return;
        if (drawable != null) {
            setImageDrawableSafely(view, drawable);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * A rounded solid background; the four radii go top-left, top-right, bottom-right, bottom-left.
     * A stroke of width 0 draws none.
     */
    public static void setGradientBackground(View view, int color, float[] radii, int strokeWidth, int strokeColor) {
        if (view == null) return;
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        if (radii != null && radii.length == 4) {
            d.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        }
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        view.setBackground(d);
    }

    /** Puts each view at its parent's left (or right) edge. */
    public static void alignViews(boolean left, View... views) {
        if (views == null) return;
        for (View v : views) {
            if (v == null) continue;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
                rl.removeRule(left ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                rl.addRule(left ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lp;
                fl.gravity = (fl.gravity & Gravity.VERTICAL_GRAVITY_MASK) | (left ? Gravity.START : Gravity.END);
            } else {
                continue;
            }
            v.setLayoutParams(lp);
        }
    }

    /**
     * immersive: draw under a transparent status bar; showStatusBar false hides it; lightNavBar
     * asks for dark status and navigation bar icons.
     */
    @SuppressWarnings("deprecation")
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
