package app.settings

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of the SdkGotoHostApi channels: GotoSource (129), GotoData (130) and GotoResult (131). */
class GotoHostApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      129.toByte() -> (readValue(buffer) as Number?)?.let { v -> GotoSource.values().firstOrNull { it.value == v.toInt() } }
      130.toByte() -> (readValue(buffer) as? List<Any?>)?.let { GotoData(it[0] as GotoSource, it[1] as String, it[2] as String) }
      131.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
        @Suppress("UNCHECKED_CAST")
        GotoResult(it[0] as Boolean, it[1] as String?, it[2] as Map<String, String?>?)
      }
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is GotoSource -> { stream.write(129); writeValue(stream, value.value) }
      is GotoData -> { stream.write(130); writeValue(stream, listOf(value.source, value.rawData, value.id)) }
      is GotoResult -> { stream.write(131); writeValue(stream, listOf(value.success, value.error, value.data)) }
      else -> super.writeValue(stream, value)
    }
  }
}
