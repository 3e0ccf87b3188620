package pellelix

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of the sdk_photon_im Pigeon channels: enums as their index, classes as positional lists. */
@Suppress("UNCHECKED_CAST")
object PelleLixCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        val t = type.toInt() and 0xff
        if (t in 129..134 || t in 145..148) {
            val raw = (readValue(buffer) as Number?)?.toInt() ?: return null
            val values: Array<out Enum<*>> = when (t) {
                129 -> ChatType.values(); 130 -> MessageType.values(); 131 -> LastMsgStatus.values()
                132 -> AtType.values(); 133 -> CoordinateSystem2.values(); 134 -> HashAlgorithm.values()
                145 -> SyncStatus.values(); 146 -> SessionChangeType.values()
                147 -> MatchTypeFilter.values(); else -> MatchNullFilter.values()
            }
            return values.getOrNull(raw)
        }
        if (t !in 135..144 && t !in 149..150) return super.readValueOfType(type, buffer)
        val l = readValue(buffer) as List<Any?>
        fun s(i: Int) = l[i] as String?
        fun n(i: Int) = (l[i] as Number).toLong()
        fun d(i: Int) = (l[i] as Number).toDouble()
        return when (t) {
            135 -> MessageTextBody(s(0), s(1), s(2), s(3))
            136 -> ImageMessageBody(s(0), s(1), s(2), s(3), d(4), l[5] as Boolean)
            137 -> AudioMessageBody(s(0), s(1), s(2), n(3), l[4] as Boolean)
            138 -> MessageVideoBody(s(0), s(1), s(2), n(3), l[4] as Boolean, s(5), d(6))
            139 -> CustomMessageBody(s(0), s(1), s(2), n(3), n(4), l[5] as ByteArray)
            140 -> MessageLocationBody(s(0), s(1), s(2), l[3] as CoordinateSystem2, s(4), s(5), d(6), d(7))
            141 -> FileMessageBody(s(0), s(1), s(2), l[3] as HashAlgorithm, s(4), n(5))
            142 -> ChatMessage(s(0), s(1), n(2), s(3), s(4), l[5] as MessageType, l[6] as ChatType,
                l[7] as Map<String, String>?, s(8), l[9] as LastMsgStatus, s(10), l[11] as Boolean?, l[12] as Boolean?,
                l[13] as Boolean?, l[14] as Boolean?, l[15] as Boolean?, l[16] as Boolean?, l[17] as List<String>?,
                l[18] as AtType, l[19] as List<String>?, l[20] as Boolean, l[21] as MessageTextBody?,
                l[22] as ImageMessageBody?, l[23] as AudioMessageBody?, l[24] as MessageVideoBody?,
                l[25] as CustomMessageBody?, l[26] as MessageLocationBody?, l[27] as FileMessageBody?)
            143 -> MessageSendResult(l[0] as Boolean, l[1] as PelleLixError?)
            149 -> Conversation(s(0), l[1] as ChatType, n(2), n(3), l[4] as Boolean, l[5] as Boolean, s(6), n(7),
                l[8] as Map<String, String>?, n(9), n(10), l[11] as AtType, l[12] as ChatMessage?, s(13), l[14] as MessageType,
                s(15), s(16), l[17] as LastMsgStatus, s(18), n(19), n(20), n(21))
            150 -> SyncHistoryResult(l[0] as List<ChatMessage?>?, l[1] as Boolean, l[2] as String)
            else -> PelleLixError(n(0), n(1), s(2))
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val (t, v) = when (value) {
            is ChatType -> 129 to value.raw
            is MessageType -> 130 to value.raw
            is LastMsgStatus -> 131 to value.raw
            is AtType -> 132 to value.raw
            is CoordinateSystem2 -> 133 to value.raw
            is HashAlgorithm -> 134 to value.raw
            is SyncStatus -> 145 to value.raw
            is SessionChangeType -> 146 to value.raw
            is MatchTypeFilter -> 147 to value.value
            is MatchNullFilter -> 148 to value.value
            is MessageTextBody -> 135 to with(value) { listOf(url, localFile, srcDescription, content) }
            is ImageMessageBody -> 136 to with(value) { listOf(url, localFile, srcDescription, thumbUrl, whRatio, localMediaPlayed) }
            is AudioMessageBody -> 137 to with(value) { listOf(url, localFile, srcDescription, audioTime, localMediaPlayed) }
            is MessageVideoBody -> 138 to with(value) {
                listOf(url, localFile, srcDescription, videoTime, localMediaPlayed, coverUrl, whRatio) }
            is CustomMessageBody -> 139 to with(value) { listOf(url, localFile, srcDescription, arg1, arg2, data) }
            is MessageLocationBody -> 140 to with(value) {
                listOf(url, localFile, srcDescription, coordinateSystem, address, detailedAddress, lng, lat) }
            is FileMessageBody -> 141 to with(value) { listOf(url, localFile, srcDescription, hashAlg, hash, size) }
            is ChatMessage -> 142 to with(value) {
                listOf(id, chatWith, time, from, to, messageType, chatType, extra, snippetContent, status, notic, saveMessage,
                    saveMessageOnServer, sendPush, increaseUnRead, updateSessionOrderId, markResendMsg, msgIds, atType,
                    msgAtList, remainHistory, textBody, imageBody, audioBody, videoBody, customBody, locationBody, fileBody) }
            is MessageSendResult -> 143 to listOf(value.success, value.error)
            is Conversation -> 149 to with(value) {
                listOf(chatWith, chatType, createTimeStamp, lastMsgTimeStamp, sticky, ignoreAlert, draft, unReadCount, extra,
                    customArg1, customArg2, atType, lastMessage, lastMsgId, lastMsgType, lastMsgFr, lastMsgTo, lastMsgStatus,
                    lastMsgContent, lastMsgArg1, lastMsgArg2, ftsResultCount) }
            is SyncHistoryResult -> 150 to listOf(value.messages, value.hasMore, value.anchor)
            is PelleLixError -> 144 to listOf(value.errorCode, value.returnTime, value.errorMessage)
            else -> return super.writeValue(stream, value)
        }
        stream.write(t)
        writeValue(stream, v)
    }
}
