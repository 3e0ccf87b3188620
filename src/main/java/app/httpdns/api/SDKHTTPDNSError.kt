/*
 * Error payload: an ErrorCode, a message and optional details.
 */
package app.httpdns.api

data class SDKHTTPDNSError(
  val code: ErrorCode,
  val message: String,
  val details: String?
)
