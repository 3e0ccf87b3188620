/*
 * Pairs a tag string with a view and a mutable CrashLogStore callback that starts as null.
 */
package app.view;

import android.view.View;

import app.crashlog2.CrashLogStore;

public final class ViewTarget {
    public final String tag;
    public final View view;
    public CrashLogStore callback;

    public ViewTarget(String key, String originalPath, View userView) {
        this.tag = key;
        this.view = userView;
        this.callback = null;
    }
}
