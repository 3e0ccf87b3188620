/*
 * Receives a pay attempt's result for one scene and stores it on the flow. When the machine's
 * config accepts the result through checkResult, it schedules a retry without showing the result.
 * For NORMAL it also saves the attempt timing on the machine. It then relaunches once per flow
 * with a forced refresh, and SceneRetryCallback may reschedule from there.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.activity.payflow.PayInfoManager.PayScene
import com.ss.android.dypay.activity.payflow.state.attempt.PayAttemptResult

/**
 * 支付结果的回调
 */
internal class PayResultHandler(
    private val flow: PayFlow,
    private val scene: PayScene,
    private val startTime: Long
) : Function1<PayAttemptResult, Unit> {

    override fun invoke(result: PayAttemptResult) {
        flow.lastResult = result
        val machine = flow.stateMachine
        if (machine != null) {
            val curTime = System.currentTimeMillis()
            // Only NORMAL attempts are saved; SceneRetryCallback reads these fields later and
            // resets the machine for any other scene.
            if (scene == PayScene.NORMAL) {
                machine.scene = scene
                machine.attemptResult = result
                machine.startTime = startTime
                machine.resultTime = curTime
            }
            val config = machine.configGetter()
            if (config != null) {
                val ret = machine.checkResult(config, scene, result)
                if (ret) {
                    if (scene == PayScene.NORMAL) {
                        machine.reset()
                    }
                    val gapTime = config.payOptions.retryInterval // 重试间隔
                    // H5 retries are scheduled with no delay, while other scenes wait the
                    // configured retryInterval.
                    machine.schedule(
                        scene,
                        if (scene == PayScene.H5) 0 else gapTime,
                        result,
                        showResult = false
                    )
                }
            }
        }
        // NORMAL 场景下只发起一次重试
        if (scene == PayScene.NORMAL) {
            // retryScheduled stays set, so a later NORMAL result on the same flow does not
            // relaunch again.
            if (!flow.retryScheduled) {
                flow.retryScheduled = true
                flow.launch(forceRefresh = true, callback = SceneRetryCallback(flow))
            }
        }
    }
}
