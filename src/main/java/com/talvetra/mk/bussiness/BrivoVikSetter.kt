package com.talvetra.mk.bussiness

import android.app.Application
import android.content.Context
import ads.CallbackHandler
import app.device.DefaultHttpRequester
import brivovik.MKProxyConfig
import request.RequestConfig
import com.talvetra.mk.bussiness.util.MKCustomUAParam
import hostsafety.MkHostConfig
import mk.offline.MkWebUtils
import mkhttp.AdEventListener
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.jsbridge.BoostBridgeHandler
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler

/**
 * Entry of the MK web library: takes the host app's [MKProxyConfig] (the "router") once at init,
 * and sets up every MK web view from it (user agent, built-in and host bridges).
 */
object BrivoVikSetter {
    @JvmField
    var router: MKProxyConfig? = null

    @JvmStatic
    fun init(app: Application, config: MKProxyConfig) {
        router = config
        if (config.enableAppRouterFixer()) AppRouterFixer.fix()
        MkWebUtils.application = app
        MkWebUtils.debugEnabled = config.isDebugEnable()
        MkWebUtils.cacheRoot = config.appKey()
        val ua = config.changeUAConfig()
        MkWebUtils.uaParam = ua.mkCustomUAParam
        MkWebUtils.hostConfig = object : MkHostConfig {
            override fun isHostInWhiteList(host: String?): Boolean = config.isHostInWhiteList(host) == true
        }
        MkWebUtils.userInfo = object : AdEventListener {
            override fun getUID(): String = config.uidGetter() ?: ""
            override fun getCustomUAParam(): MKCustomUAParam? = ua.mkCustomUAParam
            override fun replaceCustomRequestConfig(): RequestConfig? = config.replaceRequestConfig()
            override fun getClientVersion(): String? = config.clientVersion()
            override fun getArea(): String? = config.area()
        }
        // The library's HTTP requester (offline-package check and download, log upload).
        CallbackHandler.getInstance().target = DefaultHttpRequester(5)
    }

    /** The MK user agent (or the host's replacement), then the library's bridges and the host's. */
    @JvmStatic
    fun setupWebView(context: Context, webView: MKWebView) {
        val replace = router?.changeUAConfig()?.customUAReplace
        webView.settings.userAgentString = replace ?: (webView.settings.userAgentString + " " + MkWebUtils.getUa())
        webView.bridgeRegistry.registerBridge("boost", BoostBridgeHandler(webView))
        webView.bridgeRegistry.registerBridge("fdt", FdtBridgeHandler(webView))
        router?.addCustomBridge(context, webView, webView.bridgeRegistry)
    }
}
