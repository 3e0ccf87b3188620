package eo

import app.monitor2.HttpGetter
import app.monitor2.MetricsFetcher
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics
import app.monitor2.RetryFetcher

/**
 * Hands the client set up for the metrics ([NetMetrics.config]: its HTTP getter and itself) to
 * [target]: a strategy action is run as it is, a report is sent through a [MetricsFetcher] with
 * the strategy in force. Nothing runs before the metrics are set up.
 */
class ClientInitializer(@JvmField val target: Any) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val config = NetMetrics.config ?: return
        val action = target as? (HttpGetter, MonitorConfig) -> Unit ?: MetricsFetcher(this, RetryFetcher.hosts.get())
        action(config.submitAlternative, config)
    }
}
