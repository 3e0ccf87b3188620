/*
 * Global holder for the monitoring config, the application, the logger and the shared GET client.
 * getValidHosts turns the RetryFetcher hosts into bare host names.
 */
package app.monitor2

import android.app.Application
import android.net.Uri

/**
 * 配置入口
 */
object NetMetrics {
  /**
   * 当前配置
   */
  var config: MonitorConfig? = null
  /**
   * 当前的APP applicationContext
   */
  var application: Application? = null
  /**
   * setup对象
   *
   */
  @JvmField
  var setup: Logger2? = null
  /**
   * 请求客户端
   */
  val client:HttpGetClient = HttpGetClient()



  fun getValidHosts(): ArrayList<String> {
    val hosts = RetryFetcher.hosts.get().hosts
    return  hosts.map {
      runCatching {
        if(it.startsWith("http://",false) || it.startsWith("https://",false)){
          val uri = Uri.parse(it)
          uri.host
        }else it
      }.getOrNull() ?: ""
    }.filter { it.isNotBlank() }.toCollection(ArrayList())

  }
}
