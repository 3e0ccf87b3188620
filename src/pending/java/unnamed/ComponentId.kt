/*
 * Encodes and decodes typed values for kinds 8, 2, 0 and 3 with the same tag scheme: a recognised
 * object is written as a tag byte from 129 upward, followed by its enum number or a field list,
 * and the reader matches that tag for the instance's kind and rebuilds the object. Kind 8 carries
 * one environment enum; kind 2 carries request and response metrics that nest into a combined
 * record; kind 0 carries two single-flag records; and kind 3 carries sixteen chat enums and
 * fourteen chat records up to tag 158. Every other kind, on both read and write, goes straight to
 * the standard codec. Nested records, such as a Conversation holding a ChatMessage, rely on the
 * standard codec calling back into these overrides for each list element, so inner values are
 * already typed when the outer list is read.
 */
package unnamed

import app.config2.NetworkMetricsData
import app.config2.RequestInfo
import app.config2.ResponseInfo
import app.calmera.CalmeRaEnvironment
import pellelix.AtType
import pellelix.AudioMessageBody
import pellelix.ChatFlag
import pellelix.ChatMessage
import pellelix.ChatResult
import pellelix.ChatRole
import pellelix.ChatType
import pellelix.ConnectionStatus
import pellelix.Conversation
import pellelix.ConversationAtType
import pellelix.ConversationFindListResult
import pellelix.CoordinateSystem
import pellelix.CustomMessageBody
import pellelix.FileMessageBody
import pellelix.FileType
import pellelix.HashAlgorithm
import pellelix.ImageMessageBody
import pellelix.MatchNullFilter
import pellelix.MatchTypeFilter
import pellelix.MessageDirection
import pellelix.MessageLocationBody
import pellelix.MessageSendResult
import pellelix.MessageStatus
import pellelix.MessageTextBody
import pellelix.MessageType
import pellelix.MessageVideoBody
import pellelix.PelleLixError
import pellelix.ServiceState
import pellelix.SyncHistoryResult
import pellelix.SyncStatus
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// One codec class serving several channels; `kind` selects which set of types it handles.
// Kinds 1, 4, 5, 6, 7, 9, 10, 11, 12, 13 and 14 (with readGotoValue, readHttpDnsValue and readPhotonValue) and the
// status fallback stand built in src/main/java/unnamed/ComponentId.kt; kinds 0, 2, 3 and 8 wait here.
@Suppress("UNCHECKED_CAST")
class ComponentId(val kind: Int) : StandardMessageCodec() {
    /**
     * Tag bytes arrive signed, so tag 158 is compared as 158.toByte(), which equals -98. Only
     * kinds 8, 2, 0 and 3 have tables in this method; all other kinds read standard-codec values
     * only.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer):Any? {
        // Kind 8 has one enum, CalmeRaEnvironment, on tag 129.
        return if (this@ComponentId.kind == 8) {
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // A number with no matching entry gives null rather than an error, but a
                        // payload that is not a Number makes the cast throw.
                        CalmeRaEnvironment.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 2) {
            // Kind 2 decodes request and response metrics on tags 129 and 130, and their pairing
            // on 131.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // RequestInfo requires requestId, method and timestamp at 0 to 2; headers,
                        // bodySize and protocol may be null. A list of five entries throws when
                        // index 5 is read.
                        RequestInfo(
                    it[0] as String,
                    it[1] as String,
                    it[2] as Long,
                    it[3] as Map<String, String>?,
                    it[4] as Long?,
                    it[5] as String?,
                    )
                    }

                }
                130.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // ResponseInfo requires startTime, endTime and statusCode, the three Longs
                        // at 0 to 2.
                        ResponseInfo(
                    it[0] as Long,
                    it[1] as Long,
                    it[2] as Long,
                    it[3] as Map<String, String>?,
                    it[4] as String?,
                    it[5] as String?,
                    )
                    }

                }
                131.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Both entries must be non-null, already-decoded records: the writer tags
                        // them 129 and 130 inside the list, and a null request or response throws
                        // here.
                        NetworkMetricsData(
                    it[0] as RequestInfo,
                    it[1] as ResponseInfo,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 0) {
            // Kind 0 has two one-field records on 129 and 130, each sent as a one-element list
            // holding an optional Boolean.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // An empty list throws on index 0, while [null] decodes to a record whose
                        // flag is null.
                        SDKMediaLiveAudioEffectPreset(
                    it[0] as Boolean?,
                    )
                    }

                }
                130.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        BidHelper(
                    it[0] as Boolean?,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else if (this@ComponentId.kind == 3) {
            // Kind 3: tags 129 to 144 are sixteen chat enums sent as numbers, and 145 to 158 are
            // records that may contain those enums and each other.
            when (type) {
                129.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ConversationAtType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                130.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ConnectionStatus.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                131.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ChatType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                132.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // MessageType is also embedded in ChatMessage and Conversation, where a
                        // non-null cast applies, so an unknown number there makes the whole record
                        // fail.
                        MessageType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                133.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // MessageStatus likewise appears as a required field in ChatMessage and
                        // Conversation.
                        MessageStatus.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                134.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        AtType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                135.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // CoordinateSystem reaches MessageLocationBody at index 3, which must be
                        // non-null.
                        CoordinateSystem.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                136.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        // HashAlgorithm is required at index 3 of FileMessageBody.
                        HashAlgorithm.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                137.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ChatRole.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                138.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ServiceState.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                139.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        FileType.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                140.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        MessageDirection.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                141.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        SyncStatus.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                142.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        MatchTypeFilter.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                143.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        MatchNullFilter.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                144.toByte() -> {
                    return (readValue(buffer) as Number?)?.let {
                        ChatFlag.values().firstOrNull { e -> e.value == it.toInt() }
                    }

                }
                145.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // ChatResult requires the success flag at 0; the message at 1 may be null.
                        ChatResult(
                    it[0] as Boolean,
                    it[1] as String?,
                    )
                    }

                }
                146.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Index 1 is a nested PelleLixError already decoded through tag 147.
                        MessageSendResult(
                    it[0] as Boolean,
                    it[1] as PelleLixError?,
                    )
                    }

                }
                147.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // The writer sends code, message, detailCode. The constructor receives
                        // index 0, then index 2, then index 1, so its second argument is
                        // detailCode and its third is the message.
                        PelleLixError(
                    it[0] as Long,
                    it[2] as Long,
                    it[1] as String?,
                    )
                    }

                }
                148.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // messages stays an untyped list, and any ChatMessage written into it
                        // comes back through tag 150. hasMore and anchor are required.
                        SyncHistoryResult(
                    it[0] as List<Any?>?,
                    it[1] as Boolean,
                    it[2] as String,
                    )
                    }

                }
                149.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Only items can hold nested records. Every other entry is optional, and
                        // total is read as a Long.
                        ConversationFindListResult(
                    it[0] as List<Any?>?,
                    it[1] as String?,
                    it[2] as Boolean?,
                    it[3] as String?,
                    it[4] as Long?,
                    )
                    }

                }
                150.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // ChatMessage reads 28 entries. time at 2, messageType at 5, chatType at
                        // 6, status at 9, atType at 18 and incoming at 20 must be non-null, and
                        // the four enums among them must already be decoded from their own tags.
                        // Indexes 21 to 27 are the seven body slots, each either null or decoded
                        // through one of tags 151 to 157.
                        ChatMessage(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as Long,
                    it[3] as String?,
                    it[4] as String?,
                    it[5] as MessageType,
                    it[6] as ChatType,
                    it[7] as Map<String, Any>?,
                    it[8] as String?,
                    it[9] as MessageStatus,
                    it[10] as String?,
                    it[11] as Boolean?,
                    it[12] as Boolean?,
                    it[13] as Boolean?,
                    it[14] as Boolean?,
                    it[15] as Boolean?,
                    it[16] as Boolean?,
                    it[17] as List<Any?>?,
                    it[18] as AtType,
                    it[19] as List<Any?>?,
                    it[20] as Boolean,
                    it[21] as MessageTextBody?,
                    it[22] as ImageMessageBody?,
                    it[23] as AudioMessageBody?,
                    it[24] as MessageVideoBody?,
                    it[25] as CustomMessageBody?,
                    it[26] as MessageLocationBody?,
                    it[27] as FileMessageBody?,
                    )
                    }

                }
                151.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // MessageTextBody is four optional strings, in the order text,
                        // translation, link, extra.
                        MessageTextBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as String?,
                    )
                    }

                }
                152.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // whRatio at 4 is a required Double and original at 5 a required Boolean;
                        // the four paths before them may be null.
                        ImageMessageBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as String?,
                    it[4] as Double,
                    it[5] as Boolean,
                    )
                    }

                }
                153.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // duration at 3 is a required Long and played at 4 a required Boolean.
                        AudioMessageBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as Long,
                    it[4] as Boolean,
                    )
                    }

                }
                154.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // The first five fields match the audio body, followed by coverUrl and a
                        // required Double whRatio.
                        MessageVideoBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as Long,
                    it[4] as Boolean,
                    it[5] as String?,
                    it[6] as Double,
                    )
                    }

                }
                155.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // primaryArg and secondaryArg at 3 and 4 are required Longs, and data at 5
                        // is a required ByteArray, which the standard codec returns for a byte
                        // payload.
                        CustomMessageBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as Long,
                    it[4] as Long,
                    it[5] as ByteArray,
                    )
                    }

                }
                156.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // latitude and longitude at 6 and 7 are required Doubles, and
                        // coordinateSystem at 3 is a required enum from tag 135.
                        MessageLocationBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as CoordinateSystem,
                    it[4] as String?,
                    it[5] as String?,
                    it[6] as Double,
                    it[7] as Double,
                    )
                    }

                }
                157.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // hashAlgorithm at 3 must be a decoded HashAlgorithm, and size at 5 must
                        // be a Long.
                        FileMessageBody(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as String?,
                    it[3] as HashAlgorithm,
                    it[4] as String?,
                    it[5] as Long,
                    )
                    }

                }
                158.toByte() -> {
                    return (readValue(buffer) as? List<Any>)?.let {
                        // Conversation reads 22 entries and nests a full ChatMessage at index 12,
                        // decoded through tag 150 before this constructor runs. chatType at 1,
                        // atType at 11, lastMessageType at 14 and lastMessageStatus at 17 are
                        // required enums. Indexes 2 to 5, 7, 9, 10 and 19 to 21 are required Longs
                        // or Booleans.
                        Conversation(
                    it[0] as String?,
                    it[1] as ChatType,
                    it[2] as Long,
                    it[3] as Long,
                    it[4] as Boolean,
                    it[5] as Boolean,
                    it[6] as String?,
                    it[7] as Long,
                    it[8] as Map<String, Any>?,
                    it[9] as Long,
                    it[10] as Long,
                    it[11] as ConversationAtType,
                    it[12] as ChatMessage?,
                    it[13] as String?,
                    it[14] as MessageType,
                    it[15] as String?,
                    it[16] as String?,
                    it[17] as MessageStatus,
                    it[18] as String?,
                    it[19] as Long,
                    it[20] as Long,
                    it[21] as Long,
                    )
                    }

                }
                else -> super.readValueOfType(type, buffer)
            }
        } 
        else {
            // The status fallback (any other kind) stands built in src/main/java/unnamed/ComponentId.kt.
            super.readValueOfType(type, buffer)
        }
    }



    /**
     * Writes a tag and then the payload, recursing so that enums and records inside field lists
     * get their own tags too. Kinds without a table in this method pass every value to the
     * standard codec.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)  {
        return if (this@ComponentId.kind == 8) {
            when (value) {
                is CalmeRaEnvironment ->
                {
                    stream.write(129)
                    // CalmeRaEnvironment is written as its number, which the reader looks up again
                    // by value.
                    writeValue(stream, value.value)
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 2) {
            when (value) {
                is RequestInfo ->
                {
                    stream.write(129)
                    // RequestInfo goes out as six entries, in the order the reader casts them.
                    writeValue(stream, value.let { listOf<Any?>(it.requestId,it.method,it.timestamp,it.headers,it.bodySize,it.protocol,) })
                }
                is ResponseInfo ->
                {
                    stream.write(130)
                    writeValue(stream, value.let { listOf<Any?>(it.startTime,it.endTime,it.statusCode,it.headers,it.contentType,it.errorMessage,) })
                }
                is NetworkMetricsData ->
                {
                    stream.write(131)
                    // request and response are written through this method again, so they get tags
                    // 129 and 130 inside the list.
                    writeValue(stream, value.let { listOf<Any?>(it.request,it.response,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 0) {
            when (value) {
                is SDKMediaLiveAudioEffectPreset ->
                {
                    stream.write(129)
                    // Both kind 0 records send only enabled, wrapped in a one-element list.
                    writeValue(stream, value.let { listOf<Any?>(it.enabled,) })
                }
                is BidHelper ->
                {
                    stream.write(130)
                    writeValue(stream, value.let { listOf<Any?>(it.enabled,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else if (this@ComponentId.kind == 3) {
            when (value) {
                is ConversationAtType ->
                {
                    stream.write(129)
                    // Tags 129 to 144 must stay aligned with the read table; reordering a branch
                    // here without changing the reader changes which enum a number decodes to.
                    writeValue(stream, value.value)
                }
                is ConnectionStatus ->
                {
                    stream.write(130)
                    writeValue(stream, value.value)
                }
                is ChatType ->
                {
                    stream.write(131)
                    writeValue(stream, value.value)
                }
                is MessageType ->
                {
                    stream.write(132)
                    writeValue(stream, value.value)
                }
                is MessageStatus ->
                {
                    stream.write(133)
                    writeValue(stream, value.value)
                }
                is AtType ->
                {
                    stream.write(134)
                    writeValue(stream, value.value)
                }
                is CoordinateSystem ->
                {
                    stream.write(135)
                    writeValue(stream, value.value)
                }
                is HashAlgorithm ->
                {
                    stream.write(136)
                    writeValue(stream, value.value)
                }
                is ChatRole ->
                {
                    stream.write(137)
                    writeValue(stream, value.value)
                }
                is ServiceState ->
                {
                    stream.write(138)
                    writeValue(stream, value.value)
                }
                is FileType ->
                {
                    stream.write(139)
                    writeValue(stream, value.value)
                }
                is MessageDirection ->
                {
                    stream.write(140)
                    writeValue(stream, value.value)
                }
                is SyncStatus ->
                {
                    stream.write(141)
                    writeValue(stream, value.value)
                }
                is MatchTypeFilter ->
                {
                    stream.write(142)
                    writeValue(stream, value.value)
                }
                is MatchNullFilter ->
                {
                    stream.write(143)
                    writeValue(stream, value.value)
                }
                is ChatFlag ->
                {
                    stream.write(144)
                    writeValue(stream, value.value)
                }
                is ChatResult ->
                {
                    stream.write(145)
                    writeValue(stream, value.let { listOf<Any?>(it.success,it.message,) })
                }
                is MessageSendResult ->
                {
                    stream.write(146)
                    // error is written as a tagged PelleLixError, or as null.
                    writeValue(stream, value.let { listOf<Any?>(it.success,it.error,) })
                }
                is PelleLixError ->
                {
                    stream.write(147)
                    // Sent as code, message, detailCode; the reader hands index 2 to the
                    // constructor before index 1.
                    writeValue(stream, value.let { listOf<Any?>(it.code,it.message,it.detailCode,) })
                }
                is SyncHistoryResult ->
                {
                    stream.write(148)
                    // messages is written element by element, so each ChatMessage in it carries
                    // tag 150.
                    writeValue(stream, value.let { listOf<Any?>(it.messages,it.hasMore,it.anchor,) })
                }
                is ConversationFindListResult ->
                {
                    stream.write(149)
                    writeValue(stream, value.let { listOf<Any?>(it.items,it.anchor,it.hasMore,it.query,it.total,) })
                }
                is ChatMessage ->
                {
                    stream.write(150)
                    // The 28 entries go out in the reader's order, and the enums and bodies among
                    // them are each written with their own tags.
                    writeValue(stream, value.let { listOf<Any?>(it.id,it.chatWith,it.time,it.from,it.to,it.messageType,it.chatType,it.extra,it.content,it.status,it.tip,it.read,it.receiptRead,it.played,it.local,it.withdrawn,it.synced,it.atList,it.atType,it.extraList,it.incoming,it.textBody,it.imageBody,it.audioBody,it.videoBody,it.customBody,it.locationBody,it.fileBody,) })
                }
                is MessageTextBody ->
                {
                    stream.write(151)
                    writeValue(stream, value.let { listOf<Any?>(it.text,it.translation,it.link,it.extra,) })
                }
                is ImageMessageBody ->
                {
                    stream.write(152)
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.thumbUrl,it.localFile,it.localThumbFile,it.whRatio,it.original,) })
                }
                is AudioMessageBody ->
                {
                    stream.write(153)
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.localFile,it.mediaId,it.duration,it.played,) })
                }
                is MessageVideoBody ->
                {
                    stream.write(154)
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.localFile,it.mediaId,it.duration,it.played,it.coverUrl,it.whRatio,) })
                }
                is CustomMessageBody ->
                {
                    stream.write(155)
                    // data is a ByteArray, so it goes out as the standard codec's byte payload.
                    writeValue(stream, value.let { listOf<Any?>(it.customType,it.title,it.summary,it.primaryArg,it.secondaryArg,it.data,) })
                }
                is MessageLocationBody ->
                {
                    stream.write(156)
                    writeValue(stream, value.let { listOf<Any?>(it.address,it.detailedAddress,it.name,it.coordinateSystem,it.city,it.poiId,it.latitude,it.longitude,) })
                }
                is FileMessageBody ->
                {
                    stream.write(157)
                    writeValue(stream, value.let { listOf<Any?>(it.url,it.localFile,it.fileName,it.hashAlgorithm,it.hash,it.size,) })
                }
                is Conversation ->
                {
                    stream.write(158)
                    // lastMessage is a ChatMessage, so a Conversation's payload contains a
                    // complete tag-150 record at index 12.
                    writeValue(stream, value.let { listOf<Any?>(it.chatWith,it.chatType,it.unreadCount,it.lastTime,it.sticky,it.ignoreAlert,it.draft,it.draftTime,it.extra,it.createTime,it.updateTime,it.atType,it.lastMessage,it.lastMessageId,it.lastMessageType,it.lastMessageFrom,it.lastMessageTo,it.lastMessageStatus,it.lastMessageContent,it.lastMessageTime,it.orderTime,it.version,) })
                }
                else -> super.writeValue(stream, value)
            }
        } 
        else {
            // Any kind other than 8, 2, 0 and 3 writes through the standard codec unchanged.
            super.writeValue(stream, value)
        }
    }

}
