package pellelix

/*
 * Pigeon models of the sdk_photon_im API (the SDK's message model on the Dart side). Enums carry
 * their Pigeon index as raw and the IM SDK's int as entityValue.
 */

enum class ChatType(val raw: Int, val entityValue: Int) {
    UNKNOWN(0, 0), SINGLE(1, 1), GROUP(2, 2), ROOM(3, 4);

    val value: Int get() = entityValue

    companion object {
        fun findFlowByValue(value: Int): ChatType? = values().firstOrNull { it.entityValue == value }
    }
}

/** The IM SDK's sync events (PelleLixClient.SYNC_START / SYNC_END). */
enum class SyncStatus(val raw: Int, @JvmField val code: Int) { SYNC_START(0, 0), SYNC_END(1, 1) }

/** A session (conversation) event of the IM database: created, updated or deleted. */
enum class SessionChangeType(val raw: Int) { CREATE(0), UPDATE(1), DELETE(2) }

enum class MessageType(val raw: Int, val entityValue: Int) {
    UNKNOWN(0, 0), RAW(1, 1), TEXT(2, 2), IMAGE(3, 3), AUDIO(4, 4), VIDEO(5, 5), FILE(6, 6), LOCATION(7, 7)
}

enum class LastMsgStatus(val raw: Int, val entityValue: Int) {
    DEFAULT_STATUS(0, 0), RECALL(1, 1), SENDING(2, 2), SEND_FAILED(3, 3), SENT(4, 4), SENT_READ(5, 5), RECV_READ(6, 6)
}

enum class AtType(val raw: Int, val entityValue: Int) { NO_AT(0, 0), AT_SOMEONE(1, 1), AT_ALL(2, 2) }

enum class CoordinateSystem2(val raw: Int, val entityValue: Int) { WGS84(0, 0), GCJ02(1, 1), BD09(2, 2) }

enum class HashAlgorithm(val raw: Int, val entityValue: Int) { NONE(0, 0), MD5(1, 1), SHA1(2, 2), SHA256(3, 3) }

data class MessageTextBody(val url: String?, val localFile: String?, val srcDescription: String?, val content: String?)

data class ImageMessageBody(val url: String?, val localFile: String?, val srcDescription: String?, val thumbUrl: String?,
                            val whRatio: Double, val localMediaPlayed: Boolean)

data class AudioMessageBody(val url: String?, val localFile: String?, val srcDescription: String?, val audioTime: Long,
                            val localMediaPlayed: Boolean)

data class MessageVideoBody(val url: String?, val localFile: String?, val srcDescription: String?, val videoTime: Long,
                            val localMediaPlayed: Boolean, val coverUrl: String?, val whRatio: Double)

class CustomMessageBody(val url: String?, val localFile: String?, val srcDescription: String?, val arg1: Long,
                        val arg2: Long, val data: ByteArray)

data class MessageLocationBody(val url: String?, val localFile: String?, val srcDescription: String?,
                               val coordinateSystem: CoordinateSystem2, val address: String?, val detailedAddress: String?,
                               val lng: Double, val lat: Double)

data class FileMessageBody(val url: String?, val localFile: String?, val srcDescription: String?, val hashAlg: HashAlgorithm,
                           val hash: String?, val size: Long)

data class ChatMessage(
    val id: String?, val chatWith: String?, val time: Long, val from: String?, val to: String?,
    val messageType: MessageType, val chatType: ChatType, val extra: Map<String, String>?, val snippetContent: String?,
    val status: LastMsgStatus, val notic: String?, val saveMessage: Boolean?, val saveMessageOnServer: Boolean?,
    val sendPush: Boolean?, val increaseUnRead: Boolean?, val updateSessionOrderId: Boolean?, val markResendMsg: Boolean?,
    val msgIds: List<String>?, val atType: AtType, val msgAtList: List<String>?, val remainHistory: Boolean,
    val textBody: MessageTextBody?, val imageBody: ImageMessageBody?, val audioBody: AudioMessageBody?,
    val videoBody: MessageVideoBody?, val customBody: CustomMessageBody?, val locationBody: MessageLocationBody?,
    val fileBody: FileMessageBody?
)

/** The reply of every send: success when the SDK's error code is 0, with the code, time and server statistics. */
data class MessageSendResult(val success: Boolean, val error: PelleLixError?)

/** The reply of a history sync: the synced messages, whether a page came back, and the new anchor. */
data class SyncHistoryResult(val messages: List<ChatMessage?>?, val hasMore: Boolean, val anchor: String)
