/*
 * Gives the web page host a WebViewHelper that accepts its toolbar, header, title, pull-refresh
 * and back calls and ignores them, while closePage finishes the hosting activity. Since the class
 * is open, a subclass can override these no-ops.
 */
package com.talvetra.mk.bussiness.impl

import talvetra.com.mklibrary.core.base.ui.WebViewHelper
import uiparams.ToolbarButtonParams as UIButtonParams
import uiparams.ToolbarUiParams as UIParams

open class CustomWebViewHelper : WebViewHelper() {
    override fun uiSetUIButton(cBtn: UIButtonParams?) {
    }

    override fun uiShowHeaderBar(visible: Boolean) {
    }

    override fun setPullRefresh(callId: Int, state: Boolean, msg: String?) {
    }

    override fun uiSetTitle(title: String?) {
    }

    override fun clearRightButton() {
    }

    override fun uiGoBack() {
    }

    override fun uiSetUI(params: UIParams?) {
    }

    /**
     * When no activity is attached, the call does nothing.
     */
    override fun closePage() {
        (activity ?: return).finish()
    }
}
