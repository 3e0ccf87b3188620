/*
 * Forwards the config source and optional update to the flow, then tells the listener to refresh.
 * The update comes from the caller, not from the info manager.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.activity.payflow.PayInfoManager.ConfigSource
import com.ss.android.dypay.base.page.PayConfigUpdate

/**
 * 支付能力更新时的回调
 */
internal class ConfigLoadedCallback(private val flow: PayFlow) : Function2<ConfigSource, PayConfigUpdate?, Unit> {

    override fun invoke(configSource: ConfigSource, update: PayConfigUpdate?) {
        flow.onConfigLoaded(configSource, update)
        flow.listener?.onUpdate()
    }

}
