/*
 * Suspending entry point that runs StrategyUpdateTask through FepUtils.runSafely.
 */
package app.monitor2

import app.executor3.FepUtils

/**
 * 策略更新协程：获取策略请求器 + 配置 → 获取并更新策略。
 */
internal suspend fun strategyUpdateCoroutine() {

    FepUtils.runSafely(
        StrategyUpdateTask
    )
}
