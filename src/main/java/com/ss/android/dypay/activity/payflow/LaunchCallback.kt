/*
 * Handles the outcome of launching the app a second time. Success finishes the flow for the stored
 * scene, and fallback does nothing. An error either closes the flow or shows a system error
 * result.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.R
import com.ss.android.dypay.activity.payflow.PayInfoManager.PayScene
import com.ss.android.dypay.base.track.EventTracker
import com.ss.android.dypay.route.AppRouter

/**
 * 再次调起应用的回调接口实现
 */
internal class LaunchCallback(private val flow: PayFlow, private val scene: PayScene) : AppRouter.RouteCallback {

    override fun onFallback() {
    }

    override fun onSuccess() {
        flow.onFinish(scene)
    }

    override fun onError(failMsg: String) {
        EventTracker.error("start_activity_exception_second_launch: $failMsg")
        val appConfig = flow.payInfoManager.payConfig?.appConfig

        // A missing config also closes the flow, so the "2" result appears only when a config
        // exists and closeOnLaunchError is false.
        if (appConfig == null || appConfig.closeOnLaunchError) {
            flow.close()
        } else {
            flow.showResult(
                2.toString(),
                flow.view.getEntranceActivity().getString(R.string.dypay_system_error)
            )
        }
    }

}
