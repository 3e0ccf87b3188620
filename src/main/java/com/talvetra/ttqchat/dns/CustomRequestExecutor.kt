/*
 * Runs HTTP requests for the Task2 interface on OkHttp and streams the results to a
 * ResponseListener. execute turns a NetworkRequest2 into an OkHttp request and derives a
 * per-request client from the shared base client. It then enqueues the call and returns a random
 * id at once. The call stays in activeCalls under that id until it fails or its response has been
 * handled, so cancel can find it. Each request ends either with headers, body chunks and
 * completion, or with error code 3, 4 or 5.
 */
package com.talvetra.ttqchat.dns

import android.os.Handler
import app.http.ListenerFactory
import app.httpdns.api.NetworkRequest2
import app.httpdns.api.ResponseListener
import app.httpdns.api.ResponseSink
import app.httpdns.api.Task2
import app.httpdns.api.UploadProgressNotifier
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class CustomRequestExecutor : Task2 {
    /**
     * Built once in init; each per-request copy made with newBuilder keeps its DNS resolver and
     * event listener factory.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * A concurrent map, because execute adds entries, OkHttp callback threads remove them, and
     * cancel may remove them from any caller.
     */
    private val activeCalls = ConcurrentHashMap<String, Call>()

    init {
        initializeClient()
    }

    private fun initializeClient() {
        httpClient =
            OkHttpClient.Builder()
                .dns(MoDnsImpl())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .eventListenerFactory(
                    ListenerFactory().apply { listeners = arrayListOf(HttpDnsEventListener()) },
                )
                .build()
    }

    override fun execute(request: NetworkRequest2, callback: ResponseListener): String {
        // Without a client the error is reported synchronously and an empty id is returned.
        val client = httpClient ?: run {
            callback.onError(3, "HTTP client not initialized") // 3 = NETWORK_ERROR
            return ""
        }

        val requestId = UUID.randomUUID().toString()

        try {
            val builder =
                Request.Builder()
                    .url(request.url)

            // The header name is matched case-insensitively; without such a header, POST and PUT
            // bodies default to form-urlencoded.
            val contentType = request.headers.entries
                .firstOrNull { it.key.lowercase(Locale.getDefault()) == "content-type" }
                ?.value ?: "application/x-www-form-urlencoded"

            // Matching ignores case, so "post" works like POST; an unknown method such as PATCH is
            // sent as a GET without a body.
            when (request.method.uppercase()) {
                "POST" -> {
                    // An upload file wins over body; with neither, an empty text/plain body is
                    // sent.
                    val requestBody = when {
                        request.uploadFilePath != null -> {
                            val file = File(request.uploadFilePath!!)
                            RequestBody.create(contentType.toMediaTypeOrNull(), file)
                        }
                        request.body != null -> {
                            RequestBody.create(contentType.toMediaTypeOrNull(), request.body!!)
                                ?: RequestBody.create("text/plain".toMediaTypeOrNull(), "")
                        }
                        else -> {
                            RequestBody.create("text/plain".toMediaTypeOrNull(), "")
                        }
                    }

                    // The (current, total) values from ProgressRequestBody's lambda go to
                    // reportProgress.
                    builder.post(ProgressRequestBody(requestBody) { current, total -> reportProgress(callback, current, total) })
                }
                "PUT" -> {
                    val requestBody = when {
                        request.uploadFilePath != null -> {
                            val file = File(request.uploadFilePath!!)
                            RequestBody.create(contentType.toMediaTypeOrNull(), file)
                        }
                        request.body != null -> {
                            RequestBody.create(contentType.toMediaTypeOrNull(), request.body!!)
                                ?: RequestBody.create("text/plain".toMediaTypeOrNull(), "")
                        }
                        else -> {
                            RequestBody.create("text/plain".toMediaTypeOrNull(), "")
                        }
                    }

                    // Same body rules as POST; progress goes through reportProgressAlt.
                    builder.put(ProgressRequestBody(requestBody) { current, total -> reportProgressAlt(callback, current, total) })
                }
                "DELETE" -> {
                    builder.delete()
                }
                "GET" -> {
                    // get
                    builder.get()
                }
                else -> {
                    // default GET
                    builder.get()
                }
            }

            // 添加额外的请求头
            for ((key, value) in request.headers) {
                // addHeader does not replace existing values, so every entry, Content-Type
                // included, is sent as given.
                builder.addHeader(key, value)
            }

            // 1. 创建本次请求专属的超时配置（Clone 自基础配置，保留 DNS 等其他参数）
            val requestClient =
                client
                    .newBuilder()
                    .connectTimeout(request.connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(request.timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(request.timeoutMs, TimeUnit.MILLISECONDS)
                    .build()

            // 使用专属的 client 构建 Call
            val call = requestClient.newCall(builder.build())
            // The derived client replaces all three base timeouts; for example, connectTimeoutMs
            // 5000 and timeoutMs 15000 give 5 s for connect and 15 s for read and write instead of
            // 10/30/30. The call is registered before enqueue, so a cancel right after execute
            // returns can find it.
            activeCalls[requestId] = call

            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    activeCalls.remove(requestId)
                    if (call.isCanceled()) {
                        callback.onError(4, "Request canceled") // 4 = CANCELED
                    } else {
                        // A SocketTimeoutException, or any message containing "timeout" in any
                        // case, such as "Read timeout", gives 5; everything else gives 3.
                        val errorCode = if (isTimeoutException(e)) 5 else 3 // 5 = TIMEOUT, 3 = NETWORK_ERROR
                        callback.onError(errorCode, e.message ?: "Network error")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // 1. 收集 Headers
                        val headers = linkedMapOf<String, String>()
                        val headerMap = response.headers
                        for (i in 0 until headerMap.size) {
                            // A repeated header name keeps only its last value, so two Set-Cookie
                            // headers yield one entry.
                            headers[headerMap.name(i)] = headerMap.value(i)
                        }

                        // 2. 触发 Headers 回调
                        val statusCode = response.code
                        // If onHeaders returns false, the call is canceled and no onData,
                        // onComplete or onError follows.
                        val shouldContinue = callback.onHeaders(statusCode, headers)

                        // 3. 检查回调是否要求继续读取
                        if (shouldContinue) {
                            // 4. 流式读取 Body
                            response.body?.byteStream()?.use { stream ->
                                val buffer = ByteArray(8192)
                                var bytesRead: Int

                                // Each chunk is a fresh copy because the buffer is reused. A
                                // 20000-byte body arrives in at least three chunks, for example
                                // 8192, 8192 and 3616.
                                while (stream.read(buffer).also { bytesRead = it } != -1) {
                                    // A cancel noticed between reads stops delivery without a
                                    // callback, and onComplete is skipped below.
                                    if (call.isCanceled()) {
                                        break
                                    }
                                    callback.onData(buffer.copyOfRange(0, bytesRead))
                                }
                            }

                            // 5. 完成
                            if (!call.isCanceled()) {
                                // Also reached when the response has no body, so headers are
                                // followed directly by completion.
                                callback.onComplete()
                            }
                        } else {
                            // 回调要求停止读取，取消请求
                            call.cancel()
                        }
                    } catch (e: Exception) {
                        // 6. 流读取期间出错
                        if (call.isCanceled()) {
                            callback.onError(4, "Request canceled") // 4 = CANCELED
                        } else {
                            callback.onError(3, e.message ?: "Stream read error") // 3 = NETWORK_ERROR
                        }
                    } finally {
                        // 关闭完整的 Response 对象
                        response.close()
                        // Runs on every outcome, so the id leaves activeCalls and the response is
                        // closed even after an exception.
                        activeCalls.remove(requestId)
                    }
                }
            })
        } catch (e: Exception) {
            // Build errors such as a malformed URL are reported synchronously as code 3, but the
            // new id is still returned.
            callback.onError(3, e.message ?: "Request creation failed") // 3 = NETWORK_ERROR
        }

        return requestId
    }

    override fun cancel(requestId: String) {
        // An unknown or finished id is ignored. A found call is removed and then canceled, so it
        // ends as code 4 or as stopped delivery.
        activeCalls.remove(requestId)?.cancel()
    }

    // 判断是否为超时异常
    private fun isTimeoutException(e: IOException): Boolean {
        return e is SocketTimeoutException ||
                (e.message?.contains("timeout", ignoreCase = true) == true)
    }

    companion object {
        // Upload progress reporting, posted to the callback's handler unless finished
        @JvmStatic
        private fun reportProgress(callback: ResponseListener, current: Long, total: Long) {
            // The listener is cast to ResponseSink. Progress is dropped once finished is set;
            // otherwise it is posted to the sink's plugin handler and delivered on that handler's
            // thread.
            val responseSink = callback as ResponseSink
            if (!responseSink.finished.get()) {
                val handler = responseSink.plugin.handler as Handler
                handler.post(UploadProgressNotifier(responseSink, current, total))
            }
        }

        @JvmStatic
        private fun reportProgressAlt(callback: ResponseListener, current: Long, total: Long) {
            // Performs the same steps as reportProgress, for PUT uploads.
            val responseSink = callback as ResponseSink
            if (!responseSink.finished.get()) {
                val handler = responseSink.plugin.handler as Handler
                handler.post(UploadProgressNotifier(responseSink, current, total))
            }
        }
    }
}
