/*
 * Describes one request: target, headers, body, timeouts, and how and where the response is
 * stored, which ResponseSink reads.
 */
package app.httpdns.api

data class SDKHTTPDNSRequestData(
  val url: String,
  val method: String,
  val headers: Map<String, String>?,
  val body: ByteArray?,
  val connectTimeoutMs: Long?,
  val timeoutMs: Long?,
  val requestId: String?,
  val responseMode: ResponseMode?,
  val thresholdBytes: Long?,
  val saveMode: SaveMode?,
  val absolutePath: String?,
  val uploadFilePath: String?,
)
