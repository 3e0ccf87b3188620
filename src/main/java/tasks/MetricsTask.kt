package tasks

import android.net.Uri
import app.monitor2.MetricsConfig
import app.monitor2.MetricsReportCoroutine
import app.monitor2.NetMetrics
import app.monitor2.NetworkTrackInfo
import app.monitor2.RetryFetcher
import eo.StrategyApplyTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Action 4 applies a stored strategy (param, JSON) to the [MetricsConfig] target. Action 3 turns
 * the [NetworkTrackInfo] target of a finished call (param) into one metrics report, sent in the
 * background while the metrics are set up and enabled; the reports' own calls are not reported.
 */
class MetricsTask(private val target: Any, private val param: Any?, private val action: Int) : () -> Unit {

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun invoke() {
        when (action) {
            4 -> StrategyApplyTask(target as MetricsConfig, param as String).invoke()
            3 -> {
                val track = target as NetworkTrackInfo
                val strategy = RetryFetcher.hosts.get()
                val url = (param as Call).request().url.toString()
                if (NetMetrics.config == null || !strategy.enabled || url.startsWith(strategy.currentUrl())) return
                val metrics = metricsOf(track, param)
                val duration = track.callEndTime - track.callStartTime
                val report = MetricsReportCoroutine(metrics, track.failure == null, duration)
                GlobalScope.launch(Dispatchers.IO) { report.report() }
            }
        }
    }

    private fun metricsOf(track: NetworkTrackInfo, call: Call): MutableMap<Any?, Any?> {
        val values = linkedMapOf<String, Any?>(
            "url" to track.urlHostPath,
            "method" to call.request().method,
            "code" to track.responseCode,
            "error" to track.failure?.javaClass?.simpleName,
            "remoteIp" to track.remoteIp,
            "tls" to track.tlsVersion?.javaName,
            "hostChanged" to track.hostChanged,
            "requestSize" to track.requestSize,
            "requestHeaderSize" to track.requestHeaderSize,
            "requestBodySize" to track.requestBodySize,
            "responseSize" to track.responseBytes,
            "startTime" to track.callStartWallTime,
            "dnsTime" to span(track.dnsStartTime, track.dnsEndTime),
            "connectTime" to span(track.connectStartTime, track.connectEndTime),
            "tlsTime" to span(track.secureConnectStartTime, track.secureConnectEndTime),
            "waitTime" to span(track.requestHeadersEndTime, track.responseHeadersEndTime),
            "totalTime" to span(track.callStartTime, track.callEndTime),
        )
        val metrics = LinkedHashMap<Any?, Any?>()
        for ((key, value) in values) {
            if (value != null) metrics[key] = Uri.encode(value.toString())
        }
        return metrics
    }

    private fun span(start: Long, end: Long) = if (start > 0 && end >= start) end - start else null
}
