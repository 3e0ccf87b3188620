/*
 * Sends one collected metrics report: merges the config's default parameters into the report's
 * metrics map, then fetches with retry to the strategy's current URL if a sampling check passes.
 * Reportable reports within the timeout use one sampling field and all others use another; any
 * exception goes to the error handler.
 */
package app.monitor2

import eo.ClientInitializer
import app.executor3.FepUtils

/**
 * 指标数据上报器，实现 (HttpGetter, MonitorConfig) -> Unit。
 * 入参为数据上报请求器，注入收集到的指标数据和默认参数。
 *
 * @param holder 数据报告协程挂载持有者
 * @param strategy 当前生效的策略配置（由上层在创建时传入）
 */
internal class MetricsFetcher(
    private val holder: ClientInitializer,
    private val strategy: MetricsConfig
) : (HttpGetter, MonitorConfig) -> Unit {

    override fun invoke(reporter: HttpGetter, config: MonitorConfig) {
        try {
            val report = holder.target as MetricsReportCoroutine
            report.metrics.putAll(FepUtils.buildDefaultParams(config))
            // Example: with timeoutMs 3000, a reportable report of 2500 ms takes the first branch,
            // and one of 3500 ms takes the second.
            val isEntries= report.reportable &&
                    report.durationMs <= strategy.timeoutMs
            // 未超时的可上报数据与其余数据使用不同的采样参数
            if (isEntries) {
                if (RetryFetcher.isSampled(strategy.maxRetries)) {
                    RetryFetcher.fetchWithRetry(reporter, strategy, { strategy.currentUrl() }, report.metrics)
                }
            } else {
                if (RetryFetcher.isSampled(strategy.maxEntries)) {
                    RetryFetcher.fetchWithRetry(reporter, strategy, { strategy.currentUrl() }, report.metrics)
                }
            }
        } catch (e: Exception) {
            NetMetrics.setup?.error(e)
        }
    }
}
