/*
 * Converts chat data in both directions between the PelleLixMessage and PelleLixSession objects
 * and the pellelix ChatMessage and Conversation entities. It also pulls values out of URL query
 * strings and out of multi-line process report text. Message conversion maps each enum through its
 * stored value and falls back to a constant when nothing matches. It copies one typed body per
 * message. Session conversion reuses the message converters for the last message, and the list
 * helpers apply the single-item converters in input order. The object keeps no state, so its
 * functions can be called in any order.
 */
package app.sql

import android.net.Uri
import android.os.Process
import ok.ApmGlobals
import android.text.TextUtils
import com.galravan.photon.im.PelleLixMessage
import com.galravan.photon.im.PelleLixSession
import com.galravan.photon.im.messagebody.PelleLixAudioBody
import com.galravan.photon.im.messagebody.PelleLixCustomBody
import com.galravan.photon.im.messagebody.PelleLixFileBody
import com.galravan.photon.im.messagebody.PelleLixImageBody
import com.galravan.photon.im.messagebody.PelleLixLocationBody
import com.galravan.photon.im.messagebody.PelleLixTextBody
import com.galravan.photon.im.messagebody.PelleLixVideoBody
import pellelix.AtType
import pellelix.AudioMessageBody
import pellelix.ChatMessage
import pellelix.ChatType
import pellelix.CoordinateSystem2
import pellelix.CustomMessageBody
import pellelix.FileMessageBody
import pellelix.HashAlgorithm
import pellelix.ImageMessageBody
import pellelix.LastMsgStatus
import pellelix.MessageLocationBody
import pellelix.MessageTextBody
import pellelix.MessageType
import pellelix.MessageVideoBody

// The rest of this object waits in src/pending/java/app/sql/MkUtils.kt (a grab-bag of other parts).
object MkUtils {

    /**
     * Returns the "_bid" query parameter of url. Null or empty input gives "", and so does any
     * exception while parsing. A URL without that parameter gives null, so callers can see two
     * different results for a missing value.
     */
    @JvmStatic
    fun getBidFromUrl(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        } else {
            // Uri.getQueryParameter throws UnsupportedOperationException for an opaque URI such as
            // "mailto:x". The catch turns that into "".
            return try {
                Uri.parse(url).getQueryParameter("_bid")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Builds a ChatMessage field by field. Each enum is found by comparing every constant's
     * entityValue with the stored raw value, and an unmatched value falls back to UNKNOWN,
     * DEFAULT_STATUS or NO_AT. An unrecognized raw type therefore does not survive a round trip
     * through toPhotonMessage, which writes back the fallback's entityValue.
     */
    @JvmStatic
    fun toMessageEntity(chatMessage: PelleLixMessage): ChatMessage {
        val messageId: String? = chatMessage.id
        val chatId: String? = chatMessage.chatWith
        val timeStamp: Long = chatMessage.time
        val fromId: String? = chatMessage.from
        val toId: String? = chatMessage.to
        var messageType: MessageType? = MessageType.values().firstOrNull { it.entityValue == chatMessage.messageType }
        if (messageType == null) {
            messageType = MessageType.UNKNOWN
        }
        var chatType: ChatType? = ChatType.findFlowByValue(chatMessage.chatType)
        if (chatType == null) {
            chatType = ChatType.UNKNOWN
        }
        val messageExt: Map<String, String>? = chatMessage.extra
        val snippetContent: String? = chatMessage.snippetContent
        var status: LastMsgStatus? = LastMsgStatus.values().firstOrNull { it.entityValue == chatMessage.status }
        if (status == null) {
            status = LastMsgStatus.DEFAULT_STATUS
        }
        val notic: String? = chatMessage.notic
        // These nullable Booleans pass through unchanged. toPhotonMessage acts only on an explicit
        // true or false.
        val isSaveMessage: Boolean? = chatMessage.getSaveMessageValue()
        val isSaveMessageOnServer: Boolean? = chatMessage.getSaveMessageOnServerValue()
        val isSendPush: Boolean? = chatMessage.getSendPushValue()
        val isIncreaseUnRead: Boolean? = chatMessage.getIncreaseUnReadValue()
        val isUpdateSessionOrderId: Boolean? = chatMessage.getUpdateSessionOrderIdValue()
        val isMarkResendMsg: Boolean? = chatMessage.getMarkResendMsgValue()
        val msgIds: List<String>? = chatMessage.msgIds
        var atType: AtType? = null
        // This is a linear search over the AtType constants that stops at the first match, the
        // same lookup firstOrNull does for the other enums. If two constants shared an
        // entityValue, the earlier one would win.
        val atTypes: Array<AtType> = AtType.values()
        val atTypeCount: Int = atTypes.size

        var index = 0
        while (index < atTypeCount) {
            val item: AtType = atTypes[index]
            if (item.entityValue == chatMessage.atType) {
                atType = item
                break
            }
            ++index
        }

        if (atType == null) {
            atType = AtType.NO_AT
        }

        val msgAtList: List<String>? = chatMessage.msgAtList
        val remainHistory: Boolean = chatMessage.remainHistory
        // Each body check is independent. The slot matching the runtime class of chatMessage.body
        // is filled and the others stay null. A null body, or one of any other class, leaves all
        // seven body slots null.
        var textBody: MessageTextBody? = null
        if (chatMessage.body is PelleLixTextBody) {
            val chatBody: PelleLixTextBody = chatMessage.body as PelleLixTextBody
            // The first two constructor arguments are passed as null for text bodies, and the same
            // holds for the custom and location bodies below.
            textBody = MessageTextBody(null, null, chatBody.srcDescription, chatBody.content)
        }

        var imageBody: ImageMessageBody? = null
        if (chatMessage.body is PelleLixImageBody) {
            val chatBody: PelleLixImageBody = chatMessage.body as PelleLixImageBody
            imageBody = ImageMessageBody(chatBody.url, chatBody.localFile, chatBody.srcDescription, chatBody.thumbUrl, chatBody.whRatio, chatBody.localMediaPlayed)
        }

        var audioBody: AudioMessageBody? = null
        if (chatMessage.body is PelleLixAudioBody) {
            val chatBody: PelleLixAudioBody = chatMessage.body as PelleLixAudioBody
            audioBody = AudioMessageBody(chatBody.url, chatBody.localFile, chatBody.srcDescription, chatBody.audioTime, chatBody.localMediaPlayed)
        }

        var videoBody: MessageVideoBody? = null
        if (chatMessage.body is PelleLixVideoBody) {
            val chatBody: PelleLixVideoBody = chatMessage.body as PelleLixVideoBody
            videoBody = MessageVideoBody(chatBody.url, chatBody.localFile, chatBody.srcDescription, chatBody.videoTime, chatBody.localMediaPlayed, chatBody.coverUrl, chatBody.whRatio)
        }

        var customBody: CustomMessageBody? = null
        if (chatMessage.body is PelleLixCustomBody) {
            val chatBody: PelleLixCustomBody = chatMessage.body as PelleLixCustomBody
            // arg1 and arg2 are widened from Int to Long here. toPhotonCustomBody narrows them
            // back to Int.
            customBody = CustomMessageBody(null, null, chatBody.srcDescription, chatBody.arg1.toLong(), chatBody.arg2.toLong(), chatBody.data)
        }

        var locationBody: MessageLocationBody? = null
        if (chatMessage.body is PelleLixLocationBody) {
            val chatBody: PelleLixLocationBody = chatMessage.body as PelleLixLocationBody
            // An unmatched coordinateSystem value becomes WGS84 instead of failing the conversion.
            val coordinateSystem: CoordinateSystem2? = CoordinateSystem2.values().firstOrNull { it.entityValue == chatBody.coordinateSystem }
            locationBody = MessageLocationBody(null, null, chatBody.srcDescription, coordinateSystem ?: CoordinateSystem2.WGS84, chatBody.address, chatBody.detailedAddress, chatBody.lng, chatBody.lat)
        }

        var fileBody: FileMessageBody? = null
        if (chatMessage.body is PelleLixFileBody) {
            val chatBody: PelleLixFileBody = chatMessage.body as PelleLixFileBody
            // An unmatched hashAlg value becomes HashAlgorithm.NONE, while the hash itself is
            // copied unchanged.
            val hashAlgorithm: HashAlgorithm? = HashAlgorithm.values().firstOrNull { it.entityValue == chatBody.hashAlg }
            fileBody = FileMessageBody(chatBody.url, chatBody.localFile, chatBody.srcDescription, hashAlgorithm ?: HashAlgorithm.NONE, chatBody.hash, chatBody.size)
        }

        // The arguments are positional, so their order must match the parameter order of
        // ChatMessage. Swapping two neighbours of the same type, such as fromId and toId, would
        // still compile.
        return ChatMessage(messageId, chatId, timeStamp, fromId, toId, messageType, chatType, messageExt, snippetContent, status, notic, isSaveMessage, isSaveMessageOnServer, isSendPush, isIncreaseUnRead, isUpdateSessionOrderId, isMarkResendMsg, msgIds, atType, msgAtList, remainHistory, textBody, imageBody, audioBody, videoBody, customBody, locationBody, fileBody)
    }

    /**
     * Converts each message with toMessageEntity, keeping input order, into a list presized to the
     * input count. Empty input gives an empty list.
     */
    @JvmStatic
    fun toMessageEntities(messages: List<PelleLixMessage>): ArrayList<ChatMessage> {
        val entityList: ArrayList<ChatMessage> = ArrayList<ChatMessage>(messages.size)

        for (msg in messages) {
            entityList.add(toMessageEntity(msg))
        }

        return entityList
    }

    /**
     * Builds a PelleLixMessage from a ChatMessage, the reverse of toMessageEntity, writing each
     * enum back as its entityValue.
     */
    @JvmStatic
    fun toPhotonMessage(entity: ChatMessage): PelleLixMessage {
        val message: PelleLixMessage = PelleLixMessage()
        message.id = entity.id
        message.chatWith = entity.chatWith
        message.from = entity.from
        message.to = entity.to
        message.time = entity.time
        message.messageType = entity.messageType.entityValue
        message.status = entity.status.entityValue
        message.chatType = entity.chatType.entityValue
        message.snippetContent = entity.snippetContent
        message.notic = entity.notic
        message.extra = entity.extra
        message.msgIds = entity.msgIds
        // Only an explicit false turns a flag off. Null or true leaves whatever a new
        // PelleLixMessage starts with. markResendMsg works the other way round: only an explicit
        // true calls it.
        if (entity.saveMessageOnServer == false) {
            message.unSaveMessageOnServer()
        }

        if (entity.saveMessage == false) {
            message.unSaveMessage()
        }

        if (entity.sendPush == false) {
            message.unSendPush()
        }

        if (entity.increaseUnRead == false) {
            message.unIncreaseUnRead()
        }

        if (entity.updateSessionOrderId == false) {
            message.unUpdateSessionOrderId()
        }

        if (entity.markResendMsg == true) {
            message.markResendMsg()
        }

        message.remainHistory = entity.remainHistory
        message.atType = entity.atType.entityValue
        message.msgAtList = entity.msgAtList
        // Body slots are checked in a fixed priority: text, image, audio, video, custom, location,
        // file. The first non-null one is used and the rest are ignored, so an entity holding both
        // imageBody and fileBody gets an image body. If every slot is null, message.body keeps the
        // value the PelleLixMessage constructor gave it.
        val textEntity: MessageTextBody? = entity.textBody
        if (textEntity != null) {
            val textBody: PelleLixTextBody = PelleLixTextBody()
            textBody.srcDescription = textEntity.srcDescription
            textBody.content = textEntity.content
            message.body = textBody
        } else {
            val imageEntity = entity.imageBody
            if (imageEntity != null) {
                val imageBody: PelleLixImageBody = PelleLixImageBody()
                imageBody.srcDescription = imageEntity.srcDescription
                imageBody.url = imageEntity.url
                imageBody.thumbUrl = imageEntity.thumbUrl
                imageBody.whRatio = imageEntity.whRatio
                imageBody.localFile = imageEntity.localFile
                imageBody.localMediaPlayed = imageEntity.localMediaPlayed
                message.body = imageBody
            } else {
                val audioEntity = entity.audioBody
                if (audioEntity != null) {
                    val audioBody: PelleLixAudioBody = PelleLixAudioBody()
                    audioBody.srcDescription = audioEntity.srcDescription
                    audioBody.url = audioEntity.url
                    audioBody.audioTime = audioEntity.audioTime
                    audioBody.localFile = audioEntity.localFile
                    audioBody.localMediaPlayed = audioEntity.localMediaPlayed
                    message.body = audioBody
                } else {
                    val videoEntity = entity.videoBody
                    if (videoEntity != null) {
                        val videoBody: PelleLixVideoBody = PelleLixVideoBody()
                        videoBody.srcDescription = videoEntity.srcDescription
                        videoBody.url = videoEntity.url
                        videoBody.videoTime = videoEntity.videoTime
                        videoBody.whRatio = videoEntity.whRatio
                        videoBody.coverUrl = videoEntity.coverUrl
                        videoBody.localFile = videoEntity.localFile
                        videoBody.localMediaPlayed = videoEntity.localMediaPlayed
                        message.body = videoBody
                    } else {
                        val customEntity = entity.customBody
                        if (customEntity != null) {
                            // Custom bodies go through toPhotonCustomBody, so their size field is
                            // filled the same way as in that function.
                            val customBody: PelleLixCustomBody = toPhotonCustomBody(customEntity)
                            message.body = customBody
                        } else {
                            val locationEntity = entity.locationBody
                            if (locationEntity != null) {
                                val locationBody: PelleLixLocationBody = PelleLixLocationBody()
                                locationBody.srcDescription = locationEntity.srcDescription
                                locationBody.coordinateSystem = locationEntity.coordinateSystem.entityValue
                                locationBody.lng = locationEntity.lng
                                locationBody.lat = locationEntity.lat
                                locationBody.address = locationEntity.address
                                locationBody.detailedAddress = locationEntity.detailedAddress
                                message.body = locationBody
                            } else {
                                val fileEntity = entity.fileBody
                                if (fileEntity != null) {
                                    val fileBody: PelleLixFileBody = PelleLixFileBody()
                                    fileBody.srcDescription = fileEntity.srcDescription
                                    fileBody.url = fileEntity.url
                                    fileBody.localFile = fileEntity.localFile
                                    fileBody.size = fileEntity.size
                                    fileBody.hash = fileEntity.hash
                                    // hashAlg is stored as the enum's entityValue, the same value
                                    // toMessageEntity matches against when reading it back.
                                    fileBody.hashAlg = fileEntity.hashAlg.entityValue
                                    message.body = fileBody
                                }
                            }
                        }
                    }
                }
            }
        }

        return message
    }

    /**
     * Converts each session with toConversation.
     */
    @JvmStatic
    fun toConversations(list : List<PelleLixSession>): ArrayList<pellelix.Conversation> {
        // The list is presized to the input, and the input order is kept.
        val result = ArrayList<pellelix.Conversation>(list.size)
        for(key in list) {
            result.add(toConversation(key))
        }
        return result
    }

    /**
     * Maps a PelleLixSession to a Conversation with named arguments. lastMsgTimeStamp takes
     * orderId only when lastMsgTime is 0. For example, lastMsgTime 0 with orderId 42 gives 42,
     * while lastMsgTime 5 gives 5 whatever orderId is. atType is matched on raw while the other
     * enums use entityValue, and an unmatched lastMsgStatus becomes DEFAULT_STATUS. A non-null
     * lastMsg is converted with toMessageEntity, otherwise lastMessage is null.
     */
    @JvmStatic
    fun toConversation(key: PelleLixSession): pellelix.Conversation {
        // Null numeric fields become 0. An unmatched chatType, atType or lastMsgType falls
        // back to UNKNOWN or NO_AT.
        return pellelix.Conversation(
            chatWith=key.chatWith,
            chatType= pellelix.ChatType.findFlowByValue(key.chatType) ?: pellelix.ChatType.UNKNOWN,
            createTimeStamp=key.createTime,
            lastMsgTimeStamp= if (key.lastMsgTime == 0L) key.orderId else key.lastMsgTime,
            sticky=key.sticky,
            ignoreAlert=key.ignoreAlert,
            draft=key.draft,
            unReadCount= key.unreadCount.toLong(),
            extra=key.extra,
            customArg1=(key.customArg1 ?: 0).toLong(),
            customArg2=(key.customArg2 ?: 0).toLong(),
            atType= pellelix.AtType.values().firstOrNull { a -> a.raw==key.atType } ?: pellelix.AtType.NO_AT,
            lastMessage= if(key.lastMsg != null) toMessageEntity(key.lastMsg!!) else null,
            lastMsgId= key.lastMsgId,
            lastMsgType= pellelix.MessageType.values().firstOrNull { it.entityValue == key.lastMsgType } ?: pellelix.MessageType.UNKNOWN,
            lastMsgFr = key.lastMsgFr,
            lastMsgTo = key.lastMsgTo,
            lastMsgStatus= pellelix.LastMsgStatus.values().firstOrNull { it.entityValue == key.lastMsgStatus } ?:
            pellelix.LastMsgStatus.DEFAULT_STATUS,
            lastMsgContent= key.lastMsgContent,
            lastMsgArg1=(key.lastMsgArg1 ?: 0).toLong(),
            lastMsgArg2=(key.lastMsgArg2 ?: 0).toLong(),
            ftsResultCount=(key.ftsCount ?: 0).toLong(),
        )
    }

    /**
     * Reverse of toConversation. It fills a new PelleLixSession inside with, whose last expression
     * this makes the block return the session. Enums are written back through their raw values.
     */
    @JvmStatic
    fun toPhotonSession(conversation: pellelix.Conversation): PelleLixSession {
        return with(PelleLixSession()) {
            // orderId and lastMsgTime both take lastMsgTimeStamp. A session converted to a
            // Conversation and back does not keep a separate orderId.
            orderId = conversation.lastMsgTimeStamp
            chatWith = conversation.chatWith
            chatType = conversation.chatType.raw
            createTime = conversation.createTimeStamp
            sticky = conversation.sticky
            ignoreAlert = conversation.ignoreAlert
            draft = conversation.draft
            unreadCount = conversation.unReadCount.toInt()
            extra = conversation.extra
            // Long to Int keeps only the low 32 bits. For example, 2147483648 becomes
            // -2147483648. The same applies to the other toInt() fields here.
            customArg1 = conversation.customArg1.toInt()
            customArg2 = conversation.customArg2.toInt()
            atType = conversation.atType.raw
            // A null lastMessage leaves lastMsg null; otherwise the message goes through
            // toPhotonMessage.
            lastMsg = conversation.lastMessage?.let {
                toPhotonMessage(it)
            }
            lastMsgId = conversation.lastMsgId
            lastMsgType = conversation.lastMsgType.raw
            lastMsgFr = conversation.lastMsgFr
            lastMsgTo = conversation.lastMsgTo
            lastMsgStatus = conversation.lastMsgStatus.raw
            lastMsgTime = conversation.lastMsgTimeStamp
            lastMsgContent = conversation.lastMsgContent
            lastMsgArg1 = conversation.lastMsgArg1.toInt()
            lastMsgArg2 = conversation.lastMsgArg2.toInt()
            ftsCount = conversation.ftsResultCount.toInt()
            this
        }
    }

    /**
     * Builds a PelleLixCustomBody from a CustomMessageBody. arg1 and arg2 are narrowed from Long
     * to Int, keeping only the low 32 bits.
     */
    @JvmStatic
    fun toPhotonCustomBody(entity: CustomMessageBody): PelleLixCustomBody {
        val body: PelleLixCustomBody = PelleLixCustomBody()
        body.srcDescription = entity.srcDescription
        body.arg1 = entity.arg1.toInt()
        body.arg2 = entity.arg2.toInt()
        body.data = entity.data
        // size is read from the data just assigned, so it must come after that assignment. Setting
        // it earlier would record the size of the data the new body started with.
        body.size = body.data.size
        return body
    }

    /**
     * Extracts a reason and two percentages for the current process from multi-line report text.
     * It returns three slots: [0] is the first matching percentage as a Double, [1] the last one,
     * and [2] the reason string, each null when not found. Any exception makes the whole result
     * null. Causes include null content, an unset ApmGlobals instance or context, a matching line
     * without "%", or a non-numeric prefix.
     */
    @JvmStatic
    fun parseAnrTrace(content: String?): Array<Any?>? {
        System.currentTimeMillis()
        var finalContent: Array<Any?>? = null
        try {
            val currentPid = "" + Process.myPid()
            // "\\n" is the regex \n, so the text splits on newline characters only. A trailing
            // "\r" from CRLF text stays on each line, but the later trims remove it because it is
            // below ' '.
            val split = content!!.split("\\n".toRegex()).toTypedArray()
            // A matching line must contain the pid, a slash and the package name, for example
            // "1234/com.example.app".
            val processTag = currentPid + "/" + ApmGlobals.instance!!.context!!.packageName
            var reason: String? = null
            var value1: String? = null
            var value2: String? = null
            var reasonFlag = false
            var firstValueFound = false

            for (line in split) {
                // Only the first "Reason:" line is used. Process lines before it are skipped
                // because reasonFlag is still false.
                if (!reasonFlag && line.startsWith("Reason:")) {
                    // Takes the text after the first colon, trimmed: "Reason: Input dispatching
                    // timed out" gives "Input dispatching timed out".
                    reason = line.substring(line.indexOf(":") + 1).trim { it <= ' ' }
                    reasonFlag = true
                } else if (reasonFlag && line.contains(processTag)) {
                    if (!firstValueFound) {
                        val trimmed = line.trim { it <= ' ' }
                        // The number is the text before the first "%": "12.5%
                        // 1234/com.example.app" gives "12.5". Without a "%", indexOf returns -1,
                        // substring throws, and the whole result becomes null.
                        value1 = trimmed.substring(0, trimmed.indexOf("%"))
                        firstValueFound = true
                    } else {
                        val trimmed = line.trim { it <= ' ' }
                        // Every later matching line overwrites value2, so it holds the last match,
                        // not the second one.
                        value2 = trimmed.substring(0, trimmed.indexOf("%"))
                    }
                }
            }

            val finalValue = arrayOfNulls<Any>(3)
            if (value1 != null) {
                finalValue[0] = Math.max(0.0, value1.toDouble())
            }

            if (value2 != null) {
                finalValue[1] = Math.max(0.0, value2.toDouble())
            }

            if (reason != null) {
                finalValue[2] = reason
            }

            finalContent = finalValue
        } catch (e: Exception) {
        }

        System.currentTimeMillis()
        return finalContent
    }
}
