package app.httpdns.api

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import plugin.CoreSessionServerPlugin

/** How a response body is handed back: kept in memory, written to a file, or chosen by size (GET only). */
enum class ResponseMode(val value: Int) { MEMORY(0), FILE(1), AUTO(2) }

/** Where a FILE response is stored: under the app's files dir, or at the caller's absolute path. */
enum class SaveMode(val value: Int) { DOCUMENTS(0), CUSTOM_PATH(1) }

/** Error kinds; 3, 4 and 5 are the codes CustomRequestExecutor reports. */
enum class ErrorCode(val value: Int) { UNKNOWN(0), INVALID_PATH(1), FILE_EXISTS(2), NETWORK(3), CANCELED(4), TIMEOUT(5) }

/** Host side of the HTTP request API: `request` (answers when the response is complete) and `cancel`. */
object SdkHttpDnsApi {
  const val PREFIX = "dev.flutter.pigeon.sdk_httpdns.SdkHttpDnsApi"

  /** Binds the channels to [api], or clears them when [api] is null. */
  fun setUp(component: SdkHttpDnsApi, binaryMessenger: BinaryMessenger, api: CoreSessionServerPlugin?) {
    val codec: MessageCodec<Any?> = HttpDnsHostApi.codec
    val request = BasicMessageChannel<Any?>(binaryMessenger, "$PREFIX.request", codec)
    val cancel = BasicMessageChannel<Any?>(binaryMessenger, "$PREFIX.cancel", codec)
    if (api == null) {
      request.setMessageHandler(null)
      cancel.setMessageHandler(null)
      return
    }
    request.setMessageHandler { message, reply ->
      val args = message as List<*>
      try {
        api.request(args[0] as SDKHTTPDNSRequestData) { result ->
          reply.reply(result.fold({ listOf(it) }, { wrapError(it) }))
        }
      } catch (e: Throwable) {
        reply.reply(wrapError(e))
      }
    }
    cancel.setMessageHandler { message, reply ->
      val args = message as List<*>
      reply.reply(try { api.cancel(args[0] as String); listOf(null) } catch (e: Throwable) { wrapError(e) })
    }
  }

  private fun wrapError(e: Throwable): List<Any?> = listOf(e.javaClass.simpleName, e.toString(), android.util.Log.getStackTraceString(e))
}
