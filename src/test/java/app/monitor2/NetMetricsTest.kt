package app.monitor2

import android.os.Looper
import app.dns.DnsEventListener
import com.talvetra.mmdns.WebDNSHandler
import com.talvetra.ttqchat.sdk_setup.SDKNetMetricsSetup
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetMetricsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // The strategy enabled here (also saved, and read back by a new config) names this stopped server: off for later tests
        RetryFetcher.hosts.set(MetricsConfig().apply { enabled = false })
    }

    @Test
    fun appSetupFetchesTheStrategyThenReportsACallMadeWithItsListener() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/v1/monitor") && request.requestUrl!!.queryParameter("url") == null)
                    MockResponse().setBody("{\"data\":{\"enabled\":true,\"maxRetries\":100,\"hosts\":[\"${base()}\"]}}")
                else MockResponse().setBody("ok")
        }
        server.start()
        RetryFetcher.hosts.set(MetricsConfig().apply { hosts = mutableSetOf(base()) })
        SDKNetMetricsSetup.initNetworkMetrics(RuntimeEnvironment.getApplication())
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.startsWith("/v1/monitor?"))
        for (i in 0 until 100) if (!RetryFetcher.hosts.get().enabled) Thread.sleep(20)
        assertTrue(RetryFetcher.hosts.get().enabled)

        val client = OkHttpClient.Builder().eventListenerFactory(WebDNSHandler.outEventFactroy).build()
        client.newCall(Request.Builder().url(server.url("/page")).build()).execute().close()
        assertEquals("/page", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        var report: RecordedRequest? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            report = server.takeRequest(100, TimeUnit.MILLISECONDS) ?: continue
            break
        }
        val url = report!!.requestUrl!!
        assertEquals("/v1/monitor", url.encodedPath)
        assertTrue(url.queryParameter("url")!!.endsWith("/page"))
        assertEquals("200", url.queryParameter("code"))
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun callStartRecordsTheRequestBodySizeAsTheBodyLengthAlone() {
        val request = Request.Builder().url("http://a.test/upload").post("hello".toRequestBody()).build()
        val listener = DnsEventListener(emptyList())
        CallEventTask(listener, OkHttpClient().newCall(request), 1).invoke()
        assertEquals("5", listener.cache!!.requestBodySize)
    }

    private fun base() = server.url("/").toString().trimEnd('/')
}
