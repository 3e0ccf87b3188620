/*
 * Starts network-metrics monitoring. initNetworkMetrics builds a shared OkHttpClient that resolves
 * through MoDnsImpl and reports events through an FdtActionListener wrapping HttpDnsEventListener,
 * then wraps it in an HttpGetter given to MonitorConfig. Next, a MetricsSetupTask runs through
 * FepUtils.runSafely, a Logger2 is installed on NetMetrics.setup, and the hosts NetMetrics reports
 * as valid are added to the MDDNSEntrance whitelist. httpClient and isInitialized are shared
 * state: the getter reads the client at call time, and the flag is set only after every step
 * succeeds, so a failed attempt can be retried from the start.
 */
package com.talvetra.ttqchat.sdk_setup

import kvstore.GlobalKvStore
import android.app.Application
import android.util.Log
import app.bridge2.FdtActionListener
import app.monitor2.HttpGetter
import app.monitor2.Logger2
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics
import app.monitor2.RetryFetcher
import app.executor3.FepUtils
import startup.MetricsSetupTask
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.mmdns.WebDNSHandler
import com.talvetra.ttqchat.dns.HttpDnsEventListener
import com.talvetra.ttqchat.dns.MoDnsImpl
import java.io.IOException
import okhttp3.EventListener
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object SDKNetMetricsSetup {

    private const val TAG = "SdkNetworkMetricsPlugin"

    /**
     * Held in a field so that getter calls made after initNetworkMetrics returns reuse the one
     * client.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * Set to true only at the end of a run in which no step threw.
     */
    private var isInitialized = false

    @JvmStatic
    fun initNetworkMetrics(application: Application) {
        if (isInitialized) {
            Log.d(TAG, "NetworkMetricsStatistics already initialized")
            return
        }

        try {
            // 1. 创建统一的 HTTP 客户端
            httpClient = OkHttpClient.Builder()
                .dns(MoDnsImpl())
                .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                .eventListenerFactory(
                    FdtActionListener(
                        listOf<EventListener>(HttpDnsEventListener()),
                        1
                    )
                )
                .build()

            // 2. 创建 HTTP 请求器
            val httpGetter = object : HttpGetter {
                // Values are treated as already percent-encoded, so existing % escapes are kept
                // rather than encoded a second time.
                override fun doGet(url: String, params: Map<String, String>): String? {
                    val client = httpClient ?: throw IllegalStateException("HTTP client not initialized")

                    val urlBuilder = url.toHttpUrl().newBuilder()
                    params.forEach { (key, value) ->
                        urlBuilder.addEncodedQueryParameter(key, value)
                    }

                    val request = Request.Builder()
                        .url(urlBuilder.build())
                        .get()
                        .build()

                    // A non-2xx status throws IOException, and use closes the response either way.
                    // On success the body is logged through NetMetrics.setup, which stays null
                    // until the logger is installed further down, so calls made before then skip
                    // the log.
                    return client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Unexpected code $response")
                        val body = response.body?.string()
                        NetMetrics.setup?.info(
                            "suscces submit " +
                                    "url:" + url + " \n " +
                                    "\tparam: " + (params["url"] ?: "") + " \n " +
                                    "response: " + body
                        )
                        body
                    }
                }

                fun doPost(url: String, params: Map<String, String>): String? {
                    val client = httpClient ?: throw IllegalStateException("HTTP client not initialized")

                    val formBody = FormBody.Builder().apply {
                        params.forEach { (key, value) ->
                            add(key, value)
                        }
                    }.build()

                    val request = Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build()

                    return client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            RetryFetcher.hosts.get().advanceHost()
                            throw IOException("Unexpected code $response")
                        }
                        response.body?.string()
                    }
                }
            }

            // 3. 创建监控配置
            val config = MonitorConfig(
                { GlobalKvStore.mmkv.decodeString("_app_current_user_") ?: "" },
                httpGetter

            )

            // 7. 初始化监控服务
            FepUtils.runSafely(
                MetricsSetupTask(
                    config,
                    application,
                    2
                )
            )

            // 8. 创建并设置 logger
            NetMetrics.setup = object : Logger2 {

                override fun error(throwable: Throwable) {
                    Log.e(TAG, "NetworkMetricsStatistics error", throwable)
                }

                override fun info(message: String?) {
                    Log.i(TAG, message ?: "")
                }
            }

            // The web DNS handler gets its own FdtActionListener that wraps no listeners, unlike
            // the client's, which wraps HttpDnsEventListener.
            WebDNSHandler.outEventFactroy = FdtActionListener(null, 3)
            // getValidHosts is read once, after the setup task has run. Hosts that NetMetrics
            // gains later are not added to the whitelist by this code.
            MDDNSEntrance.getInstance()
                .addWhiteHostList(NetMetrics.getValidHosts().toList())

            // Reached only if no step above threw. Otherwise the catch below logs the error and
            // leaves the flag false, so the next call rebuilds everything.
            isInitialized = true
            Log.i(TAG, "NetworkMetricsStatistics initialized successfully")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize NetworkMetricsStatistics", e)
        }
    }

}
