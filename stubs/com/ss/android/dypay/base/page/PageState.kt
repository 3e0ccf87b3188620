// Stand-in for the Douyin pay SDK's server page config (the SDK and its server can't be had here): no page
// config is ever known, so every lookup answers null and a pay request answers false.
package com.ss.android.dypay.base.page

import android.content.Context

data class PageInfo(val partnerId: String, val appId: String, val prepayId: String)

class PayConfigUpdate

class AppConfig(
    val awemeCheckConfig: String? = null,
    val payDisabled: Boolean? = null,
    val closeOnLaunchError: Boolean = true,
    val pageClassifier: PageClassifier? = null,
)

class ConfigProvider(
    val appConfig: AppConfig,
    val loginOption: Int? = null,
    val pageDelay: PageDelay? = null,
    val configUpdate: PayConfigUpdate? = null,
    val heartBeatConfig: HeartBeatConfig? = null,
) {
    class HeartBeatConfig(val beatInterval: String?, val timeout: String?)
    class PageDelay(val seconds: Int)
    class PageConfig(val flushOnResult: Boolean)

    fun config(): PageConfig = PageConfig(false)
}

object PageStateManager {
    val awemeVersionLimitEnabled = false

    fun isInstallingCheckEnabled(): Boolean = false

    fun get(partnerId: String, appId: String): ConfigProvider? = null

    fun getPageInfo(partnerId: String, appId: String): ConfigProvider? = null

    fun refresh(context: Context, pageInfo: PageInfo, force: Boolean, callback: ((Boolean) -> Unit)?) {
        callback?.invoke(false)
    }

    fun requestPay(context: Context, pageInfo: PageInfo, force: Boolean, callback: (Boolean) -> Unit) {
        callback(false)
    }
}
