/*
 * Reports WebView loading milestones back to the owning DyPayH5Activity. Each page callback
 * records a stage name through markStage. Finished and failed loads hide the loading view and
 * cancel its animator. The activity's loaded flag lets load_finished be tracked once, and its
 * errorReported flag suppresses the error event.
 */
package com.ss.android.dypay.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.dypay.base.track.EventTracker

internal class DyPayH5WebViewClient(val activity: DyPayH5Activity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.markStage("page_finished")
        super.onPageFinished(view, url)
        // The loading UI is hidden here only when progress is above 80; at 80 or below it stays
        // visible. webView is force-unwrapped, so a null webView throws.
        if (activity.webView!!.progress > 80) {
            activity.loadingView?.visibility = View.GONE
            activity.loadingAnimator?.cancel()
        }
        if (!activity.loaded) {
            activity.loaded = true
            activity.track("load_finished", "webview_page_load_finished")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        activity.loadingView?.visibility = View.GONE
        activity.loadingAnimator?.cancel()
        // The loading UI is already hidden before this check, so it is cleared even when the error
        // event is skipped.
        if (activity.errorReported) return
        EventTracker.error("DyPayH5Activity_onReceivedError, ${error?.description}")
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        activity.markStage("intercept_request")
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * This URL-based overload marks the same stage as the request-based overload above.
     */
    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        activity.markStage("intercept_request")
        return super.shouldInterceptRequest(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        activity.markStage("commit_visible")
        super.onPageCommitVisible(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.markStage("page_started")
        super.onPageStarted(view, url, favicon)
    }

}
