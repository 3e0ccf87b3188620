package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Argument of WakelockPlusApi.toggle. */
data class ToggleMessage(val enable: Boolean? = null)

/** Reply of WakelockPlusApi.isEnabled. */
data class IsEnabledMessage(val enabled: Boolean? = null)

/** Codec of the WakelockPlusApi channels: IsEnabledMessage (128) and ToggleMessage (129). */
object WakelockOuterClass : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> (readValue(buffer) as? List<Any?>)?.let { IsEnabledMessage(it[0] as Boolean?) }
      129.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ToggleMessage(it[0] as Boolean?) }
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is IsEnabledMessage -> { stream.write(128); writeValue(stream, listOf(value.enabled)) }
      is ToggleMessage -> { stream.write(129); writeValue(stream, listOf(value.enable)) }
      else -> super.writeValue(stream, value)
    }
  }
}
