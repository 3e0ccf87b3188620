/*
 * After the forced relaunch succeeds, re-checks the saved NORMAL result against the refreshed
 * config and reschedules the retry. The delay is measured from the original result time.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.activity.payflow.PayInfoManager.PayScene

internal class SceneRetryCallback(private val flow: PayFlow) : Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (!success) return
        val machine = flow.stateMachine ?: return
        val scene = machine.scene ?: return
        if (scene != PayScene.NORMAL) return machine.reset()
        val result = machine.attemptResult ?: return machine.reset()
        val config = machine.configGetter() ?: return
        if (!machine.checkResult(config, scene, result)) return
        val curTime = System.currentTimeMillis()
        // startTime is the attempt's start, so the 3000 ms limit counts from the start of the
        // attempt, not from when its result arrived.
        if (curTime - machine.startTime > 3000) return machine.reset() // 超过原单据结果超过3s，放弃重试
        val gapTime = config.payOptions.retryInterval // 重试间隔
        // The scene here is always NORMAL, so the delay is retryInterval minus the time since the
        // result. With 1000 and 400 ms elapsed the delay is 600 and the result stays hidden; with
        // 1500 ms elapsed it is -500 and showResult is true.
        val delayTime = (if (scene == PayScene.H5) 0L else gapTime) - (curTime - machine.resultTime)
        machine.reset()
        // 重新开始计时
        machine.schedule(scene, delayTime, result, delayTime <= 0)
    }

}
