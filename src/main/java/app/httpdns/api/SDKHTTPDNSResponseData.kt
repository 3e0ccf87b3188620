/*
 * Result of one request: an in-memory body, a stored file, or an error.
 */
package app.httpdns.api

data class SDKHTTPDNSResponseData(
  val statusCode: Long,
  val headers: Map<String, String>?,
  val body: ByteArray?,
  val error: SDKHTTPDNSError?,
  val resultType: ResponseMode?,
  val filePath: String?,
  val storedBytes: Long?,
  val storageMode: SaveMode?,
)
