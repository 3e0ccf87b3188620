/*
 * Treats the manager's current config update as a CACHE-sourced load on the flow, then notifies
 * the flow's listener, if one is set.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.activity.payflow.PayInfoManager.ConfigSource

/**
 * 从缓存读取配置时的回调
 */
internal class CacheLoadCallback(private val flow: PayFlow) : Function0<Unit> {

    override fun invoke() {
        // Reading payConfig while it is null first retries the lookup in PayInfoManager.
        val payConfig = flow.payInfoManager.payConfig
        flow.onConfigLoaded(ConfigSource.CACHE, payConfig?.configUpdate)
        flow.listener?.onUpdate()
    }

}
