package plugin

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.httpdns.api.ErrorCode
import app.httpdns.api.HttpDnsHostApi
import app.httpdns.api.NetworkRequest2
import app.httpdns.api.ResponseSink
import app.httpdns.api.SDKHTTPDNSError
import app.httpdns.api.SDKHTTPDNSRequestData
import app.httpdns.api.SDKHTTPDNSResponseData
import app.httpdns.api.Task2
import io.flutter.plugin.common.BinaryMessenger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The HTTP-DNS plugin's session on one engine: runs each Dart request on the request executor through a
 * ResponseSink, keeps the running ones by request id for cancel, and sends progress back to Dart.
 */
class CoreSessionServerPlugin(private val context: Context, binaryMessenger: BinaryMessenger) {
  /** Set by DnsPlugin (its pending or queued executor); requests fail while it is null. */
  @JvmField
  var requestExecutor: Task2? = null

  /** Results and progress reach Dart on the main thread. */
  @JvmField
  val handler = Handler(Looper.getMainLooper())

  /** Dart request id to the executor's call id, while the request runs. */
  @JvmField
  val activeRequests = ConcurrentHashMap<String, String>()

  private val flutterApi = HttpDnsHostApi(binaryMessenger)

  fun request(request: SDKHTTPDNSRequestData, callback: (Result<SDKHTTPDNSResponseData>) -> Unit) {
    val requestId = request.requestId ?: UUID.randomUUID().toString()
    val executor = requestExecutor
    if (executor == null) {
      callback(Result.success(buildErrorResponse(-1, ErrorCode.UNKNOWN, "Request executor not set", "requestId=$requestId", null)))
      return
    }
    val sink = ResponseSink(context, request, requestId, callback, this)
    activeRequests[requestId] = ""
    val callId = executor.execute(
      NetworkRequest2(request.url, request.method, request.headers ?: emptyMap(), request.body, request.uploadFilePath,
        request.connectTimeoutMs ?: 10_000L, request.timeoutMs ?: 30_000L),
      sink
    )
    // The sink removes the id when it finishes, possibly before execute returns.
    activeRequests.replace(requestId, callId)
  }

  fun cancel(requestId: String) {
    val callId = activeRequests[requestId] ?: return
    requestExecutor?.cancel(callId)
  }

  fun notifyProgress(requestId: String, current: Long, total: Long) = flutterApi.onProgress(requestId, current, total)

  fun notifyUploadProgress(requestId: String, current: Long, total: Long) = flutterApi.onUploadProgress(requestId, current, total)

  fun buildErrorResponse(
    statusCode: Long, code: ErrorCode, message: String, details: String?, headers: LinkedHashMap<String, String>?
  ): SDKHTTPDNSResponseData =
    SDKHTTPDNSResponseData(statusCode, headers, null, SDKHTTPDNSError(code, message, details), null, null, null, null)
}
