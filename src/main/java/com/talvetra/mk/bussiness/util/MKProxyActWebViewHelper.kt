/*
 * Routes web-page UI requests from WebViewHelper to the hosting activity. Back and close act on
 * any activity, while title, header bar, toolbar style and right-button calls reach only a
 * BaseMKProxyActivity and are otherwise ignored.
 */
package com.talvetra.mk.bussiness.util

import com.galravan.mdlog.MDLog
import com.talvetra.mk.bussiness.ui.BaseMKProxyActivity
import talvetra.com.mklibrary.core.base.ui.WebViewHelper
import uiparams.ToolbarButtonParams
import uiparams.ToolbarUiParams as UiStyle

open class MKProxyActWebViewHelper : WebViewHelper() {

    private fun getProxyActivity(): BaseMKProxyActivity? {
        // The as? cast yields null for any other activity type, which turns the proxy-only calls
        // below into no-ops.
        return getActivity() as? BaseMKProxyActivity
    }

    // Pull to refresh is not handled by the proxy activity.
    override fun setPullRefresh(pageId: Int, enable: Boolean, text: String?) {

    }

    override fun uiGoBack() {
        getActivity()?.onBackPressed()
    }

    override fun closePage() {
        getActivity()?.finish()
    }

    override fun clearRightButton() {
        getProxyActivity()?.resetRightButton()
    }

    override fun uiSetUI(style: UiStyle?) {
        // Any Throwable from styling is logged and swallowed here, so it does not reach the
        // caller.
        try {
            getProxyActivity()?.setUIStyle(style)
        } catch (th: Throwable) {
            MDLog.printErrStackTrace("MKActivity", th)
        }
    }

    override fun uiSetUIButton(configBean: ToolbarButtonParams?) {
        try {
            getProxyActivity()?.setupRightButton(configBean)
        } catch (th: Throwable) {
            MDLog.printErrStackTrace("MKActivity", th)
        }
    }

    override fun uiSetTitle(title: String?) {
        getProxyActivity()?.setTitle(title)
    }

    override fun uiShowHeaderBar(show: Boolean) {
        getProxyActivity()?.showHeaderBar(show)
    }

}
