/*
 * Fetches a strategy with retry, using the current hosts config and default parameters. It then
 * applies the response to a fresh MetricsConfig limited to the default host, publishes that config
 * and saves the raw response.
 */
package app.monitor2

import android.content.Context
import eo.StrategyApplyTask
import app.executor3.FepUtils

/**
 * 策略更新器：请求策略 → 保存到内存和本地存储。
 */
internal object StrategyUpdater : (HttpGetter, MonitorConfig) -> Unit {

    override fun invoke(fetcher: HttpGetter, config: MonitorConfig) {
        val current = RetryFetcher.hosts.get()
        val response = RetryFetcher.fetchWithRetry(
            fetcher, current, { current.currentUrl() }, FepUtils.buildDefaultParams(config)
        )
        // A null response leaves the current config and the stored strategy unchanged.
        if (response != null) {
            val newConfig = MetricsConfig().apply {
                hosts = linkedSetOf(defaultHost())
            }
            FepUtils.runSafely(StrategyApplyTask(newConfig, response))
            RetryFetcher.hosts.set(newConfig)
            // Without an application, the new config is still set but nothing is persisted.
            val app = NetMetrics.application ?: return
            val prefs = app.getSharedPreferences("MMNetworkMetrics4Android ", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString("MMNetworkMetrics4Android_STRATEGY", response)
            editor.apply()
        }
    }
}
