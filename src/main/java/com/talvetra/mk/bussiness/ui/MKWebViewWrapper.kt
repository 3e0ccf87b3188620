package com.talvetra.mk.bussiness.ui

import android.content.Context
import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.report3.CydeZaHelper
import talvetra.com.mklibrary.core.base.listener.a_2
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** Hosts one MKWebView and passes its page events to a listener. */
class MKWebViewWrapper(context: Context) : FrameLayout(context) {
    @get:JvmName("mkWebView")
    var mkWebView: MKWebView? = null

    fun getMkWebView(): MKWebView? = mkWebView

    /** Creates the web view, hooks [listener] to it, loads [url], then calls [callback] with the view and url. */
    fun initMK(url: String, listener: a_2, callback: (MKWebView, String) -> Unit) {
        val view = MKWebView(context)
        view.webViewListeners.add(listener)
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(v: WebView?, u: String?, favicon: Bitmap?) = listener.onPageStarted(v, u, favicon)

            override fun onPageFinished(v: WebView?, u: String?) {
                view.injectBridgeScript()
                listener.onPageFinished(v, u)
            }

            override fun onReceivedError(v: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    listener.onPageError(v, error?.errorCode ?: 0, error?.description?.toString(), request.url.toString())
                }
            }

            override fun onRenderProcessGone(v: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                listener.onRenderProcessGone(v, detail)
                return true
            }

            override fun shouldInterceptRequest(v: WebView?, request: WebResourceRequest): WebResourceResponse? =
                MKWebView.offlineResponse(request.url.toString()) ?: super.shouldInterceptRequest(v, request)
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mkWebView = view
        // The tracker adds its report bridge (js_call_app_report_sdk) before loading the page.
        if (url.isNotEmpty()) CydeZaHelper.loadWebPage(view, url)
        callback(view, url)
    }

    fun onStart() { mkWebView?.onResume() }
    fun onStop() { mkWebView?.onPause() }
    fun onResume() { mkWebView?.onPageResume() }
    fun onPause() { mkWebView?.onPagePause() }

    fun onDestroy() {
        mkWebView?.let { removeView(it); it.destroy() }
        mkWebView = null
    }
}
