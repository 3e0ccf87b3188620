package app.httpdns.api

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import plugin.CoreSessionServerPlugin

/** How a response body is handed back: kept in memory, written to a file, or chosen by size (GET only). */
enum class ResponseMode(val raw: Int) { MEMORY(0), FILE(1), AUTO(2) }

/** Where a FILE response is stored: under the app's files dir, or at the caller's absolute path. */
enum class SaveMode(val raw: Int) { DOCUMENTS(0), CUSTOM_PATH(1) }

/** Error kinds; 3, 4 and 5 are the codes CustomRequestExecutor reports. */
enum class ErrorCode(val raw: Int) { UNKNOWN(0), INVALID_PATH(1), FILE_EXISTS(2), NETWORK(3), CANCELED(4), TIMEOUT(5) }

/** Pigeon codec of the HTTP-DNS channels: the enums and the request, response and error records. */
class HttpDnsPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type.toInt() and 0xff) {
      129 -> (readValue(buffer) as Number?)?.let { n -> ResponseMode.values().first { it.raw == n.toInt() } }
      130 -> (readValue(buffer) as Number?)?.let { n -> SaveMode.values().first { it.raw == n.toInt() } }
      131 -> (readValue(buffer) as Number?)?.let { n -> ErrorCode.values().first { it.raw == n.toInt() } }
      132 -> (readValue(buffer) as List<Any?>).let {
        @Suppress("UNCHECKED_CAST")
        SDKHTTPDNSRequestData(it[0] as String, it[1] as String, it[2] as Map<String, String>?, it[3] as ByteArray?,
          (it[4] as Number?)?.toLong(), (it[5] as Number?)?.toLong(), it[6] as String?, it[7] as ResponseMode?,
          (it[8] as Number?)?.toLong(), it[9] as SaveMode?, it[10] as String?, it[11] as String?)
      }
      133 -> (readValue(buffer) as List<Any?>).let {
        @Suppress("UNCHECKED_CAST")
        SDKHTTPDNSResponseData((it[0] as Number).toLong(), it[1] as Map<String, String>?, it[2] as ByteArray?,
          it[3] as SDKHTTPDNSError?, it[4] as ResponseMode?, it[5] as String?, (it[6] as Number?)?.toLong(), it[7] as SaveMode?)
      }
      134 -> (readValue(buffer) as List<Any?>).let { SDKHTTPDNSError(it[0] as ErrorCode, it[1] as String, it[2] as String?) }
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is ResponseMode -> { stream.write(129); writeValue(stream, value.raw) }
      is SaveMode -> { stream.write(130); writeValue(stream, value.raw) }
      is ErrorCode -> { stream.write(131); writeValue(stream, value.raw) }
      is SDKHTTPDNSRequestData -> { stream.write(132); writeValue(stream, with(value) { listOf(url, method, headers, body,
        connectTimeoutMs, timeoutMs, requestId, responseMode, thresholdBytes, saveMode, absolutePath, uploadFilePath) }) }
      is SDKHTTPDNSResponseData -> { stream.write(133); writeValue(stream, with(value) { listOf(statusCode, headers, body,
        error, resultType, filePath, storedBytes, storageMode) }) }
      is SDKHTTPDNSError -> { stream.write(134); writeValue(stream, listOf(value.code, value.message, value.details)) }
      else -> super.writeValue(stream, value)
    }
  }
}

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
