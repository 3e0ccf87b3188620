// Stand-in for the Douyin pay SDK's H5 cashier host (the SDK and its cashier pages can't be had here): a web
// container with the SDK's JS bridge and its camera-permission prompt; no cashier page is served here, so it opens
// blank until a page calls in.
package com.ss.android.dypay.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ss.android.dypay.activity.permission.PermissionHelper
import com.ss.android.dypay.webview.DyJsWebView
import com.ss.android.dypay.webview.JsBridge
import com.ss.android.dypay.webview.WebViewListener

class DyPayH5Activity : Activity(), WebViewListener {
    var webView: WebView? = null
    var loadingView: View? = null
    var loadingAnimator: ValueAnimator? = null
    var loaded = false
    var errorReported = false
    var bridge: JsBridge? = null
    var lastResponse: String? = null
    internal val permissionHelper = PermissionHelper(this) { true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = DyJsWebView(this)
        webView = container.webView
        container.setWebViewClient(DyPayH5WebViewClient(this))
        container.setWebChromeClient(object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                if (permissionHelper.hasVideoCaptureResource(request)) permissionHelper.requestPermission(request, true)
                else request.deny()
            }
        })
        bridge = JsBridge(this, this).also { container.webView.addJavascriptInterface(it, "JSBridge") }
        setContentView(container)
        container.loadPage(intent.getStringExtra("url"))
    }

    fun markStage(stage: String) {}

    fun track(event: String, label: String) {}

    /** The bridge hands each response here; it goes back to the page. */
    override fun setTitle(title: String?) {
        lastResponse = title
        webView?.evaluateJavascript("window.jsbCallback && window.jsbCallback($title)", null)
    }

    override fun setProgressVisible(visible: Boolean) {}

    override fun setRefreshing(refreshing: Boolean) {}

    override fun onClose() = finish()
}
