package eo

import app.monitor2.MetricsConfig
import org.json.JSONObject

/**
 * Applies a metrics strategy reply (JSON, its fields under "data" or at the top) to [config]:
 * the switch, the report hosts (a given list replaces the config's), the sampling rates and the slow-call limit. Absent fields keep
 * the config's values.
 */
class StrategyApplyTask(private val config: MetricsConfig, private val response: String) : () -> Unit {

    override fun invoke() {
        val root = JSONObject(response)
        val json = root.optJSONObject("data") ?: root
        config.enabled = json.optBoolean("enabled", config.enabled)
        // a host list given by the server replaces the config's hosts
        val hosts = json.optJSONArray("hosts")
        if (hosts != null && hosts.length() > 0) {
            config.hosts = (0 until hosts.length()).map { hosts.optString(it) }.filter { it.isNotBlank() }.toMutableSet()
        }
        config.maxEntries = json.optInt("maxEntries", config.maxEntries)
        config.maxRetries = json.optInt("maxRetries", config.maxRetries)
        config.timeoutMs = json.optInt("timeoutMs", config.timeoutMs)
    }
}
