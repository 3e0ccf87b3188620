/*
 * Wraps a BasicWebView in a FrameLayout and exposes its settings, clients, URL and progress.
 * JavaScript, DOM storage and the file and content access restrictions are applied each time the
 * view is attached to a window, so pages loaded before attachment run with default settings. Pages
 * are loaded with the stored extra headers whenever any have been set.
 */
package com.ss.android.dypay.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class DyJsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val webView: WebView = BasicWebView(context)

    val settings: WebSettings
        get() {
            return webView.settings
        }


    /**
     * Extra HTTP headers sent with every loadPage call once they are set.
     */
    var headers: Map<String, String>? = null

    init {
        attachWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun attachWebView() {
        addView(webView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        settings.run {
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mediaPlaybackRequiresUserGesture = false
            setSavePassword(false)
            setAllowFileAccess(false)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.isVerticalScrollBarEnabled = true
    }


    fun setWebViewClient(webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    fun setWebChromeClient(webChromeClient: WebChromeClient) {
        webView.webChromeClient = webChromeClient
    }

    /**
     * A null map leaves the previously stored headers in place, so headers cannot be cleared
     * through this method.
     */
    fun setHeaderParams(headerParams: Map<String, String>?) {
        headerParams?.let {
            headers = it
        }
    }

    fun loadPage(url: String?) {
        // Null or empty URLs are ignored.
        if (!url.isNullOrEmpty()) {
            headers?.let {
                webView.loadUrl(url, it)
            } ?: run {
                webView.loadUrl(url)
            }

        }
    }

    fun getUrl(): String {
        // Maps a null URL to an empty string.
        return webView.url ?: ""
    }

    fun getProgress(): Int {
        return webView.progress
    }


}
