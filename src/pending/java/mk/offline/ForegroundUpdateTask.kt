/*
 * Unless the stop flag is set, shows the drawable as the web view's foreground and marks the
 * capture loaded, even when the view is null.
 */
package mk.offline

import android.graphics.drawable.Drawable
import talvetra.com.mklibrary.core.base.ui.MKWebView
import java.io.File
import kotlin.jvm.internal.Ref

fun foregroundUpdateTask(bitmap: Ref.ObjectRef<*>, params: DbMode, path: File) {
    if (!params.stopFlag.flag.get()) {
        val mKWebView = params.webView.get() as MKWebView?
        if (mKWebView != null) {
            mKWebView.foreground = bitmap.element as Drawable?
        }
        params.captureStatus.setLoadedCapture(true)
    }
}
