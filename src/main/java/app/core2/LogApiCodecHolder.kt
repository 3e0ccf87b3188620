package app.core2

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The SdkMulogHostApi codec (the LogItems type set, kind 1 of unnamed.ComponentId), made on first use. */
object LogApiCodecHolder {
    @JvmField
    val codec: Lazy<MessageCodec<Any?>> = lazy { LogApiCodec() }
}

/** LogItems (129) as a list of 22: nine Longs, twelve Strings, then listArray. */
@Suppress("UNCHECKED_CAST")
class LogApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                LogItems(
                    it[0] as Long?, it[1] as Long?, it[2] as Long?, it[3] as Long?, it[4] as Long?,
                    it[5] as Long?, it[6] as Long?, it[7] as Long?, it[8] as Long?,
                    it[9] as String?, it[10] as String?, it[11] as String?, it[12] as String?,
                    it[13] as String?, it[14] as String?, it[15] as String?, it[16] as String?,
                    it[17] as String?, it[18] as String?, it[19] as String?, it[20] as String?,
                    it[21] as List<Map<String, String?>>?,
                )
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is LogItems -> {
                stream.write(129)
                writeValue(stream, value.let { listOf<Any?>(it.errorCode,it.type,it.statusCode,it.startTime,it.endTime,it.createTime,it.uploadTime,it.isFirst,it.isOfflined,it.errorMsg,it.content,it.msg,it.logID,it.category,it.url,it.scheme,it.host,it.ip,it.remoteIP,it.dnsServer,it.channelID,it.listArray,) })
            }
            else -> super.writeValue(stream, value)
        }
    }
}
