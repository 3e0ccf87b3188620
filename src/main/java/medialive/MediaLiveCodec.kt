package medialive

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The sdk_medialive Pigeon codec: enums travel as their value, records as their field list, under
 * the tags the media API uses (129 LinkType, 131 ClientRole, 142 UserConfig, 145 PlayerConfig).
 */
class MediaLiveCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as Number?)?.let { LinkType.values().firstOrNull { e -> e.value == it.toInt() } }
            131.toByte() -> (readValue(buffer) as Number?)?.let { ClientRole.values().firstOrNull { e -> e.value == it.toInt() } }
            142.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                UserConfig(it[0] as String?, it[1] as String?, it[2] as String?, it[3] as String?, it[4] as String?, it[5] as String?, it[6] as Boolean?)
            }
            145.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                PlayerConfig(it[0] as String?, it[1] as Long?, it[2] as Boolean?, it[3] as Long?, it[4] as Long?)
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is LinkType -> { stream.write(129); writeValue(stream, value.value) }
            is ClientRole -> { stream.write(131); writeValue(stream, value.value) }
            is UserConfig -> {
                stream.write(142)
                writeValue(stream, listOf(value.appId, value.appSecret, value.userId, value.channelId, value.versionName, value.versionCode, value.isAudio))
            }
            is PlayerConfig -> {
                stream.write(145)
                writeValue(stream, listOf(value.url, value.playType, value.enableHardwareDecode, value.connectRetryCount, value.connectRetryInterval))
            }
            else -> super.writeValue(stream, value)
        }
    }
}

/** The error a callback gets when no Dart handler answers on [channelName]. */
fun createConnectionError(channelName: String): MediaLiveException =
    MediaLiveException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
