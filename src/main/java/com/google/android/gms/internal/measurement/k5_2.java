package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;

/**
 * The app's status-bar helper (kept under this obfuscated name by its callers): the status bar's
 * height and colour.
 */
public final class k5_2 {
    /** The status bar height, the top the content starts below. */
    public static int k(Context context) {
        return j(context);
    }

    /** The status bar height in pixels from the framework dimension, 0 when absent. */
    public static int j(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets the window's status bar colour. */
    public static void m(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
