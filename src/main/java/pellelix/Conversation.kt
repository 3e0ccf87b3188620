package pellelix

/** Pigeon model of an IM session (conversation) on the Dart side, in the field order of its codec list. */
data class Conversation(
    val chatWith: String?, val chatType: ChatType, val createTimeStamp: Long, val lastMsgTimeStamp: Long,
    val sticky: Boolean, val ignoreAlert: Boolean, val draft: String?, val unReadCount: Long,
    val extra: Map<String, String>?, val customArg1: Long, val customArg2: Long, val atType: AtType,
    val lastMessage: ChatMessage?, val lastMsgId: String?, val lastMsgType: MessageType, val lastMsgFr: String?,
    val lastMsgTo: String?, val lastMsgStatus: LastMsgStatus, val lastMsgContent: String?, val lastMsgArg1: Long,
    val lastMsgArg2: Long, val ftsResultCount: Long,
)
