package app.httpdns.api

/** One request handed to a Task2 executor; the timeouts are milliseconds. */
data class NetworkRequest2(
  val url: String,
  val method: String,
  val headers: Map<String, String>,
  val body: ByteArray?,
  val uploadFilePath: String?,
  val connectTimeoutMs: Long,
  val timeoutMs: Long,
)

/** Receives one request's events from a Task2 executor; onHeaders answers whether to read the body. */
interface ResponseListener {
  fun onHeaders(status: Int, headers: LinkedHashMap<String, String>): Boolean
  fun onData(data: ByteArray)
  fun onComplete()
  fun onError(code: Int, message: String)
}

/** Posted on the plugin's handler: tells Dart how much of an upload is sent. */
internal class UploadProgressNotifier(private val sink: ResponseSink, private val current: Long, private val total: Long) : Runnable {
  override fun run() {
    sink.plugin.notifyUploadProgress(sink.requestId, current, total)
  }
}
