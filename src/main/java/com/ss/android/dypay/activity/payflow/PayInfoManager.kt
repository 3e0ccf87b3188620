/*
 * Holds one payment's pay info and the page config looked up in PageStateManager by its partner
 * and app ids. setPayInfo stores the context and data and loads the config at once. After that,
 * the payConfig getter retries the lookup while the value is null, and requestPay reloads it after
 * a successful request. setPayInfo must run first, because context and payInfoData are lateinit
 * and reading them earlier throws.
 */
package com.ss.android.dypay.activity.payflow

import android.content.Context
import com.ss.android.dypay.base.page.ConfigProvider
import com.ss.android.dypay.base.page.PageInfo
import com.ss.android.dypay.base.page.PageStateManager
import com.ss.android.dypay.model.PayParams
import com.ss.android.dypay.utils.PayAppChecker
import org.json.JSONObject

/**
 * 管理PayInfo和交易能力
 */
internal class PayInfoManager : PayInfoSource {

    private lateinit var context: Context
    private lateinit var payInfoData: PayInfoData

    /**
     * Each read while the value is null triggers a new lookup, so a page that stays missing costs
     * one lookup per access.
     */
    override var payConfig: ConfigProvider? = null
        get() {
            if (field == null) loadPayConfig()
            return field
        }
        private set
    /**
     * Set in the same call as payConfig, using the awemeCheckConfig of the page info found, or
     * null when none is found.
     */
    override lateinit var appStatus: PayAppChecker.AwemeStatus
        private set

    override val payInfoStr: String
        get() = payInfoData.payInfoStr
    /**
     * Delegates to JSONObject.optString, which does not throw for a missing key.
     */
    override fun getPayInfoValue(key: String): String = payInfoData.payInfoObj.optString(key)
    override val payInfoBean: PayParams
        get() = payInfoData.payInfoBean

    override fun setPayInfo(context: Context, payInfoData: PayInfoData) {
        this.context = context
        this.payInfoData = payInfoData
        loadPayConfig()
    }

    override fun requestPay(
        context: Context,
        reqParams: PageInfo,
        forceRefresh: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        PageStateManager.requestPay(context, reqParams, forceRefresh) {
            // The config is reloaded only on success and before the caller's callback, so the
            // callback sees the refreshed config.
            if (it) loadPayConfig()
            callback?.invoke(it)
        }
    }

    /**
     * Overwrites both payConfig and appStatus; a missing page info sets payConfig back to null.
     */
    fun loadPayConfig() {
        val bean = payInfoData.payInfoBean
        val pageInfo = PageStateManager.getPageInfo(bean.partnerId, bean.appId)
        payConfig = pageInfo
        appStatus = PayAppChecker.checkAvailability(context, pageInfo?.appConfig?.awemeCheckConfig)
    }

    enum class LoginOptApp {
        AWEME_LOGIN_OPT,
        AWEME_LITE_LOGIN_OPT,
        AWEME_HOTSOON_LOGIN_OPT
    }

    enum class PayScene(val label: String) {
        NORMAL(""),
        LOGIN_OPT("login_opt"),
        H5("h5"),
        NO_RESULT_RETRY("no_result_retry")
    }

    // 支付能力配置的来源
    enum class ConfigSource(val label: String) {
        CACHE("cache"),
        SYNC_NET("sync_net"),
        REVEAL("reveal"),
        UNKNOWN("unknown")
    }

    data class PayInfoData(val payInfoStr: String, val payInfoObj: JSONObject, val payInfoBean: PayParams)

}
