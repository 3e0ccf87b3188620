package com.talvetra.mk.bussiness.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.mk.bussiness.BrivoVikSetter
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** A screen holding one MK web view set up by BrivoVikSetter; it loads the "url" extra. */
open class BaseMKProxyActivity : Activity() {
    var mkWebView: MKWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = MKWebView(this)
        mkWebView = webView
        setContentView(webView)
        BrivoVikSetter.setupWebView(this, webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onResume() {
        super.onResume()
        mkWebView?.onPageResume()
    }

    override fun onPause() {
        mkWebView?.onPagePause()
        super.onPause()
    }

    override fun onDestroy() {
        mkWebView?.destroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mkWebView?.bridgeRegistry?.bridges?.values?.forEach { it.handleActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
