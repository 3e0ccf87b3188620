package medialive

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The sdk_medialive Pigeon codec: enums travel as their value, records as their field list, under
 * the tags the media API uses (129 LinkType, 131 ClientRole, 139 BeautyType, 142 UserConfig,
 * 143 MediaConfig, 144 RoomParams, 145 PlayerConfig).
 */
class MediaLiveCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as Number?)?.let { LinkType.values().firstOrNull { e -> e.value == it.toInt() } }
            131.toByte() -> (readValue(buffer) as Number?)?.let { ClientRole.values().firstOrNull { e -> e.value == it.toInt() } }
            142.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                UserConfig(it[0] as String?, it[1] as String?, it[2] as String?, it[3] as String?, it[4] as String?, it[5] as String?, it[6] as Boolean?)
            }
            139.toByte() -> (readValue(buffer) as Number?)?.let { BeautyType.values().firstOrNull { e -> e.value == it.toInt() } }
            143.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                MediaConfig(it[0] as Long?, it[1] as Long?, it[2] as Long?, it[3] as Long?, it[4] as Long?, it[5] as Long?,
                    it[6] as Long?, it[7] as String?, it[8] as Long?, it[9] as String?, it[10] as String?, it[11] as Long?, it[12] as Long?)
            }
            144.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                RoomParams(it[0] as LinkType?, it[1] as String?, it[2] as ClientRole?, it[3] as Boolean?, it[4] as String?,
                    it[5] as String?, it[6] as String?, it[7] as String?, it[8] as RenderViewType?, it[9] as Long?,
                    it[10] as AudioScenario?, it[11] as AudioProfile?, it[12] as Boolean?, it[13] as Boolean?, it[14] as Boolean?,
                    it[15] as Long?, it[16] as String?, it[17] as Long?, it[18] as Long?, it[19] as Boolean?)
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
            is BeautyType -> { stream.write(139); writeValue(stream, value.value) }
            is MediaConfig -> {
                stream.write(143)
                writeValue(stream, listOf(value.videoFPS, value.encodeWidth, value.encodeHeight, value.videoBitRate, value.audioBitrate,
                    value.audioSampleRate, value.audioChannels, value.url, value.videoCodecType, value.mediaConfig, value.sei, value.cdnType, value.businessType))
            }
            is RoomParams -> {
                stream.write(144)
                writeValue(stream, value.run { listOf(linkType, confId, role, isHost, userId, channel, channelKey, userSig, renderViewType, blueToothType,
                    audioScenario, audioProfile, onlyAudio, fullTimeMode, enableConferenceReconnect, degradationPrefer, sourceLanguage,
                    agoraRtcKeepAlive, volcRtcKeepAlive, enableRtcPlaybackCallback) })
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
