package app.lordanix

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of the gift player APIs: SDKXEGiftObjectOptions (129), SDKXEngineDownloadResourceResult (130), as field lists. */
class LordaNixPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                SDKXEGiftObjectOptions(it[0] as String, it[1] as Boolean, it[2] as Map<*, *>?, it[3] as Map<*, *>?)
            }
            130.toByte() -> (readValue(buffer) as? List<Any?>)?.let { SDKXEngineDownloadResourceResult(it[0] as String?, it[1] as Boolean) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is SDKXEGiftObjectOptions -> { stream.write(129); writeValue(stream, listOf(value.path, value.isAssetPath, value.extendValues, value.extendArrayValues)) }
            is SDKXEngineDownloadResourceResult -> { stream.write(130); writeValue(stream, listOf(value.filePath, value.success)) }
            else -> super.writeValue(stream, value)
        }
    }
}
