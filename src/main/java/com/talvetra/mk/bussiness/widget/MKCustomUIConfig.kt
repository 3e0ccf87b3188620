/*
 * Attaches page-specific UI to a web screen: a custom toolbar view and an enhance view, each asked
 * first from the optional router on BrivoVikSetter. Both paths return null when the URL is blank
 * or no view is produced.
 */
package com.talvetra.mk.bussiness.widget

import android.content.Context
import android.view.ViewGroup
import com.talvetra.mk.bussiness.BrivoVikSetter
import com.talvetra.mk.bussiness.widget.enhance.EnhanceViewManager
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceView
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceViewDefault
import talvetra.com.mklibrary.core.base.ui.MKWebView

object MKCustomUIConfig {
    /**
     * 初始化、获取自定义的toolbar
     */
    fun initCustomToolbar(
        context: Context?,
        bid: String?,
        url: String?,
        customToolbarLayout: ViewGroup?,
        mkWebView: MKWebView?
    ): ViewGroup? {
        // A null router, a blank URL or a null view from customToolBar all lead to null; the view
        // is returned even when customToolbarLayout is null, so it may come back unattached.
        if (!url.isNullOrBlank()) {
            BrivoVikSetter.router?.run {
                this.customToolBar(context, bid, url, mkWebView)
            }?.let {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                customToolbarLayout?.addView(it, ViewGroup.LayoutParams(-1, -2))
                return it
            }
        }
        return null
    }

    /**
     * 初始化增强view
     */
    fun initEnhanceView(
        context: Context?,
        bid: String?,
        url: String?,
        enhanceLayout: ViewGroup?,
        mkWebView: MKWebView?,
        initDefault: Boolean? = true,
        ignoreKeyboard: Boolean = false
    ): EnhanceViewManager? {
        // Every argument must be non-null and the URL non-blank, otherwise no manager is created.
        if (context != null && bid != null && url != null && enhanceLayout != null && mkWebView != null && url.isNotBlank()) {
            // The elvis fallback runs when the router is null or returns null, and builds
            // MKEnhanceViewDefault only if initDefault is exactly true.
            val enhanceView: MKEnhanceView? = BrivoVikSetter.router?.run {
                this.getMKEnhanceView(
                    context,
                    bid,
                    url,
                    mkWebView,
                    ignoreKeyboard
                )
            } ?: if (initDefault == true) MKEnhanceViewDefault(
                context,
                mkWebView,
                ignoreKeyboard
            ) else null
            if (enhanceView != null) {
                val enhanceViewManager = EnhanceViewManager(context)
                enhanceViewManager.initView(enhanceLayout, bid, url, enhanceView)
                return enhanceViewManager
            }
        }
        return null
    }
}
