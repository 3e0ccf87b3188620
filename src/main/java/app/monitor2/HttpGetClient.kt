/*
 * Performs a blocking GET with the given query parameters on a shared OkHttpClient and returns the
 * body text. When NetMetrics.setup holds a logger, the URL and body are also logged.
 */
package app.monitor2

import app.bridge2.FdtActionListener
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class HttpGetClient : HttpGetter {

    val client:OkHttpClient = OkHttpClient.Builder().eventListenerFactory(FdtActionListener(null, 3)).build()

    override fun doGet(url: String, params: Map<String, String>): String? {
        val httpUrl = url.toHttpUrl()
        val newBuilder = httpUrl.newBuilder()
        // Values are added as already encoded, so callers must pass keys and values that are
        // percent-encoded.
        params.entries.map { (key,value)-> newBuilder.addEncodedQueryParameter(key, value) }
        val urlWithParas = newBuilder.build()

        val request = Request.Builder().url(urlWithParas).method("GET", null).build()
        // use closes the response on every path, including the IOException thrown for a non-2xx
        // status.
        client.newCall(request).execute().use { response->
            if (!response.isSuccessful) throw IOException("Unexpected code $response")

            val body = response.body?.string()
            NetMetrics.setup?.let { logger ->
                val sb = StringBuilder()
                sb.append("suscces submit url:").append(url).append(" \n \tparam: ").append(params["url"]?: "")
                    .append(" \n ")
                    .append("response: ").append(body)

                logger.info(sb.toString())
            }
            return body
        }
    }
}
