/*
 * When invoked with no arguments, it wraps StrategyUpdater in a ClientInitializer and runs it
 * through FepUtils.runSafely.
 */
package app.monitor2

import eo.ClientInitializer
import app.executor3.FepUtils

/**
 * 策略更新任务：获取策略请求器 + 配置 → 获取并更新策略。
 */
internal object StrategyUpdateTask : () -> Unit {

    override fun invoke() {
        val config = NetMetrics.config
        FepUtils.runSafely(
            ClientInitializer(StrategyUpdater)
        )
    }
}
