/*
 * Holds the list of upload hosts and picks the monitor endpoint from it, falling back to a default
 * host once the index runs past the list. Construction seeds the list with the default host. If a
 * non-blank strategy string was saved in shared preferences, it is passed to MetricsTask with code
 * 4.
 */
package app.monitor2

import android.content.Context
import app.executor3.FepUtils
import tasks.MetricsTask
import java.util.LinkedHashMap

class MetricsConfig {

  var enabled:Boolean = false

  @JvmField
  var hosts:MutableSet<String> = mutableSetOf()

  var hostCache = LinkedHashMap<String, String>()

  var  maxEntries = 100

  var timeoutMs = 10000

  var maxRetries = 5

  @Volatile
  var hostIndex = 0
  /**
   * 前进为下一个host
   */
  @Synchronized
  fun advanceHost()  {
    // With two hosts the index goes 0, 1, 2 and then back to 0; while it is 2, currentUrl uses the
    // default host.
    if(hostIndex >= hosts.size){
      hostIndex = 0
    }else{
      hostIndex += 1
    }
  }

  companion object {
    /** Setting: when set (e.g. "http://127.0.0.1:8080"), the default host is this server instead. */
    @JvmField
    var serverUrl: String? = null
  }

  fun defaultHost() = serverUrl ?: if(NetMetrics.config != null) {
    "app-monitor-cn.analytics.example"
  }else {
    "app-monitor.analytics.example"
  }

  /**
   * 获取当前的URL地址,保证数组不越界
   */
  fun currentUrl() = if(hostIndex < hosts.size) {
    val current = hostIndex % hosts.size
    "${hosts.elementAt(current).appendScheme()}/v1/monitor"
  }else {
    "${defaultHost().appendScheme()}/v1/monitor"
  }

  fun String.appendScheme() = if(this.startsWith("http://",false) ||this.startsWith("https://",false)) {
    this
     }else{
       "https://${this}"
  }


  init {
    hosts = mutableSetOf(defaultHost())
    NetMetrics.application?.getSharedPreferences("MMNetworkMetrics4Android ",Context.MODE_PRIVATE)?.let { shp->
      shp.getString("MMNetworkMetrics4Android_STRATEGY","")?.takeIf { it.isNotBlank() }?.run {
        FepUtils.runSafely(MetricsTask(this@MetricsConfig, this, 4))
      }
    }
  }
}
