/*
 * Holds one report's metrics, reportable flag and duration; report() wraps itself in a
 * ClientInitializer and runs it through FepUtils.runSafely.
 */
package app.monitor2

import eo.ClientInitializer
import app.executor3.FepUtils

/**
 * 指标数据上报协程：接收收集的指标与默认参数，在协程中调用上报接口。
 */
internal class MetricsReportCoroutine(
    val metrics: MutableMap<Any?, Any?>,
    val reportable: Boolean,
    val durationMs: Long
) {
    suspend fun report() {
        FepUtils.runSafely(
            ClientInitializer(this)
        )
    }
}
