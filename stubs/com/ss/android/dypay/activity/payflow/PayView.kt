// Stand-in for the Douyin pay SDK's pay view and pay-info contracts (the SDK itself can't be had here).
package com.ss.android.dypay.activity.payflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.base.page.ConfigProvider
import com.ss.android.dypay.base.page.PageInfo
import com.ss.android.dypay.model.PayParams
import com.ss.android.dypay.utils.PayAppChecker

interface PayView {
    fun startPayment(savedInstanceState: Bundle?)
    fun showPayDialog(headline: String?, subMessage: String?, imgUrl: String?, animeUrl: String?, style: String?)
    fun dismissPayDialog()
    fun isPayDialogShowing(): Boolean
    fun getEntranceActivity(): DyPayEntranceActivity
    fun getLaunchIntent(): Intent?
}

internal interface PayInfoSource {
    val payConfig: ConfigProvider?
    val appStatus: PayAppChecker.AwemeStatus
    val payInfoStr: String
    fun getPayInfoValue(key: String): String
    val payInfoBean: PayParams
    fun setPayInfo(context: Context, payInfoData: PayInfoManager.PayInfoData)
    fun requestPay(context: Context, reqParams: PageInfo, forceRefresh: Boolean, callback: ((Boolean) -> Unit)?)
}
