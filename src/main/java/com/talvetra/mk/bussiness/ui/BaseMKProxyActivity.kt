package com.talvetra.mk.bussiness.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talvetra.mk.bussiness.BrivoVikSetter
import com.talvetra.mk.bussiness.widget.MKToolbarHelper
import talvetra.com.mklibrary.core.base.listener.a_2
import talvetra.com.mklibrary.core.base.ui.MKWebView
import uiparams.ToolbarButtonParams
import uiparams.ToolbarUiParams

/**
 * A screen holding one MK web view set up by BrivoVikSetter, under a toolbar that MKToolbarHelper styles
 * from the url; it loads the "url" extra.
 */
open class BaseMKProxyActivity : AppCompatActivity() {
    var mkWebView: MKWebView? = null
    lateinit var toolbar: Toolbar
    val toolbarHelper = MKToolbarHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        val webView = MKWebView(this)
        mkWebView = webView
        toolbar = Toolbar(this)
        val container = FrameLayout(this)
        container.addView(webView, FrameLayout.LayoutParams(-1, -1))
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(toolbar, LinearLayout.LayoutParams(-1, -2))
        root.addView(container, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        toolbarHelper.setMkWebView(webView)
        toolbarHelper.initToolbar(this, url, toolbar, webView, container)
        BrivoVikSetter.setupWebView(this, webView)
        webView.webViewListeners.add(object : a_2() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                toolbar.title = title
            }
        })
        webView.loadUrl(url)
    }

    fun showHeaderBar(show: Boolean) {
        toolbar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun resetRightButton() = toolbarHelper.clearRightButton(toolbar)

    fun setUIStyle(style: ToolbarUiParams?) = toolbarHelper.setUIStyle(this, toolbar, style)

    fun setupRightButton(params: ToolbarButtonParams?) = toolbarHelper.uiSetUIButton(this, toolbar, params)

    override fun onResume() {
        super.onResume()
        mkWebView?.onPageResume()
    }

    override fun onPause() {
        mkWebView?.onPagePause()
        super.onPause()
    }

    override fun onDestroy() {
        toolbarHelper.onDestroy()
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
