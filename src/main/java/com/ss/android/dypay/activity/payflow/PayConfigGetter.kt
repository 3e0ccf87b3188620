/*
 * Reads the app config from the manager's pay config on each call. Reading payConfig may first
 * retry the lookup, and a null result is returned as null.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.base.page.AppConfig

// 取得支付能力的lambda
internal class PayConfigGetter(private val flow: PayFlow) : Function0<AppConfig?> {

    override fun invoke(): AppConfig? = flow.payInfoManager.payConfig?.appConfig

}
