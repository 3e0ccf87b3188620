/*
 * Callbacks letting a host update title, progress and refresh state, and close.
 */
package com.ss.android.dypay.webview;

import org.jetbrains.annotations.Nullable;

public interface WebViewListener {
    void setTitle(@Nullable String title);

    void setProgressVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void onClose();
}
