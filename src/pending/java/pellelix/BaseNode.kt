/*
 * Routes calls arriving on a Flutter message channel to message-database operations. Each handler
 * is built with a fixed opcode, and onMessage passes the positional argument list to the handler
 * method that opcode selects. Each handler casts the list entries by position, calls either the
 * gateway's database or the gateway itself, and replies with a one-element list holding the
 * result, or null for operations without one. Exceptions thrown by that call are caught and
 * replied as ErrorWrapper.wrapError output instead. Two handlers do not reply themselves; they
 * hand the reply to a ReplyCallback given to fetchMessages.
 */
package pellelix

import app.channel.ErrorWrapper
import app.im.MessageDatabaseGateway
import app.sql.MkUtils
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Dispatches a Flutter channel message to the message database operation selected by [opcode].
 */
class BaseNode(
    val `$manager`: MessageDatabaseGateway,
    val opcode: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    /**
     * Expects ix as [chatType, chatWith, id, extra]. The whole extra map goes to the database in
     * one call, keyed by chatType.raw rather than the ChatType object. A successful update replies
     * listOf(null), a one-element list.
     */
    private fun updateMessageExtra_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val extra = ix[3] as Map<String, String>
        // The casts above run before this try, so only failures raised inside the database call
        // become a wrapped error reply. A wrong argument type throws out of the handler instead.
        val result = try {
            `$manager`.database.updateMessageExtra(chatType.raw, chatWith, id, extra)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Reads four entries, the last being the extra key to look up for message id in the
     * chatType.raw/chatWith conversation.
     */
    private fun getMessageExtraValue_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val key = ix[3] as String
        val result = try {
            val `$result` = `$manager`.database.getMessageExtraValue(chatType.raw, chatWith, id, key)
            // A null from the database is replied as an empty string. For example, a key that was
            // never set gives the reply [""], not [null].
            listOf(`$result` ?: "")
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Converts the channel MessageData with MkUtils.toPhotonMessage before storing it. The
     * conversion sits inside the try, so a conversion failure is also replied as a wrapped error.
     */
    private fun saveOrUpdateMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val message = ix[0] as MessageData
        val result = try {
            val message_ = MkUtils.toPhotonMessage(message)
            `$manager`.database.saveOrUpdateMessage(message_)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Takes five entries, with key at index 3 and value at index 4. Both are plain strings.
     */
    private fun setMessageExtraValue_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val key = ix[3] as String
        val value = ix[4] as String
        val result = try {
            `$manager`.database.setMessageExtraValue(chatType.raw, chatWith, id, key, value)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Same four-entry layout as getMessageExtraValue_, but it removes the key and replies
     * listOf(null) on success.
     */
    private fun removeMessageExtraValue_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val key = ix[3] as String
        val result = try {
            `$manager`.database.removeMessageExtraValue(chatType.raw, chatWith, id, key)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Reads twelve positional entries and forwards them unchanged to the gateway's own
     * loadMessages, not to its database. This includes the ChatType object itself rather than its
     * raw value. Entries 4 and 7 to 11 may be null; the gateway's return value becomes the single
     * reply element.
     */
    private fun loadMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messageId = ix[2] as Long
        val sender = ix[3] as Boolean
        val mobileList = ix[4] as List<String>?
        val fromUid = ix[5] as Long
        val sendTime = ix[6] as Long
        val fromResource = ix[7] as String?
        val nickname = ix[8] as String?
        val fromUserName = ix[9] as String?
        val contentType = ix[10] as ConversationParams?
        val content = ix[11] as MessageOptions?
        val result = try {
            listOf(`$manager`.loadMessages(chatType, chatWith, messageId, sender, mobileList, fromUid, sendTime, fromResource, nickname, fromUserName, contentType, content))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Forwards twelve entries the same way as loadMessages_, but with different types at several
     * positions. For example, entry 2 is a nullable string list and entry 7 a Boolean. Entries 2,
     * 3, 6 and 8 to 11 may be null.
     */
    private fun loadMessagesFiltered_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messageId = ix[2] as List<String>?
        val sender = ix[3] as List<String>?
        val mobileList = ix[4] as Long
        val fromUid = ix[5] as Long
        val sendTime = ix[6] as String?
        val fromResource = ix[7] as Boolean
        val nickname = ix[8] as String?
        val fromUserName = ix[9] as String?
        val contentType = ix[10] as ConversationParams?
        val content = ix[11] as MessageOptions?
        val result = try {
            listOf(`$manager`.loadMessagesFiltered(chatType, chatWith, messageId, sender, mobileList, fromUid, sendTime, fromResource, nickname, fromUserName, contentType, content))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Queries by status.raw only, across all conversations. The database result is mapped with
     * MkUtils.toSdkMessageList inside the try, so mapping failures are also wrapped.
     */
    private fun findMessageListByStatus_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val status = ix[0] as LastMsgStatus
        val result = try {
            val `$result` = `$manager`.database.findMessageListByStatus(status.raw)
            listOf(MkUtils.toSdkMessageList(`$result`))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * The order in ix differs from the database call's order. matchQuery is entry 0 here but
     * becomes the fourth database argument, after startIdentifier, endIdentifier and before.
     */
    private fun searchAllMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val matchQuery = ix[0] as String
        val startIdentifier = ix[1] as String
        val endIdentifier = ix[2] as String
        val before = ix[3] as Long
        val from = ix[4] as String?
        val searchType = ix[5] as Long
        val result = try {
            // before and searchType arrive as Long and are narrowed with toInt, which keeps only
            // the low 32 bits. For example, 4294967297L becomes 1.
            val `$result` = `$manager`.database.searchAllMessages(startIdentifier, endIdentifier, before.toInt(), matchQuery, from, searchType.toInt())
            listOf(MkUtils.toSdkMessageList(`$result`))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Takes eight entries, of which only index 6 may be null, and passes them to the gateway
     * directly with the ChatType object. The Long entries are not narrowed here, unlike in
     * searchAllMessages_.
     */
    private fun searchMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val fromResource = ix[2] as String
        val nickname = ix[3] as String
        val fromUserName = ix[4] as Long
        val sendTime = ix[5] as String
        val mobileList = ix[6] as String?
        val contentType = ix[7] as Long
        val result = try {
            listOf(`$manager`.searchMessages(chatType, chatWith, fromResource, nickname, fromUserName, sendTime, mobileList, contentType))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Same conversion and error handling as saveOrUpdateMessage_, but it calls the database's
     * saveMessage.
     */
    private fun saveMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val message = ix[0] as MessageData
        val result = try {
            val message_ = MkUtils.toPhotonMessage(message)
            `$manager`.database.saveMessage(message_)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Sends no reply itself. The reply is wrapped in a ReplyCallback together with the number 2
     * and handed to fetchMessages, so the Dart side waits until that callback replies. No try
     * surrounds the call, so an exception thrown directly by fetchMessages is not passed through
     * ErrorWrapper here.
     */
    private fun getConversationMessageListBefore(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messageId = ix[2] as Long
        val mobileList = ix[3] as Long
        val fromUid = ReplyCallback(reply, 2)
        // The current time stands in for the upper time bound.
        `$manager`.fetchMessages(chatType, chatWith, messageId, mobileList, System.currentTimeMillis(), fromUid)
    }

    /**
     * Works like getConversationMessageListBefore, with two differences: fetchMessages gets ix[5]
     * in the position where that method passes the current time, and ReplyCallback is built with 1
     * instead of 2. No reply is sent from this method.
     */
    private fun getConversationMessageListAfter(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messageId = ix[2] as Long
        val sender = ix[3] as String?
        val mobileList = ix[4] as Long
        val fromUid = ix[5] as Long
        val fromResource = ReplyCallback(reply, 1)
        `$manager`.fetchMessages(chatType, chatWith, messageId, mobileList, fromUid, fromResource)
    }

    /**
     * Passes the MessageData list to the gateway without MkUtils conversion, unlike the
     * single-message handlers, which convert before calling the database. An empty list is
     * forwarded as is.
     */
    private fun saveMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messages = ix[2] as List<MessageData>
        val result = try {
            `$manager`.saveMessages(chatType, chatWith, messages)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Batch counterpart of updateMessage_. Like saveMessages_, it leaves conversion to the gateway
     * and forwards the ChatType object.
     */
    private fun updateMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val messages = ix[2] as List<MessageData>
        val result = try {
            `$manager`.updateMessages(chatType, chatWith, messages)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Converts with MkUtils.toPhotonMessage inside the try, then updates the stored message
     * through the database.
     */
    private fun updateMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val message = ix[0] as MessageData
        val result = try {
            val message_ = MkUtils.toPhotonMessage(message)
            `$manager`.database.updateMessage(message_)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Both enum-like arguments reach the database as their raw values, chatType.raw and
     * status.raw.
     */
    private fun updateMessageStatus_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val status = ix[3] as LastMsgStatus
        val result = try {
            `$manager`.database.updateMessageStatus(chatType.raw, chatWith, id, status.raw)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Replaces the content of one message identified by chatType.raw, chatWith and id with the
     * string at index 3.
     */
    private fun updateMessageContent_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val content = ix[3] as String
        val result = try {
            `$manager`.database.updateMessageContent(chatType.raw, chatWith, id, content)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * The Long length is passed through as Long, with no toInt narrowing.
     */
    private fun updateMessageMediaTime_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val length = ix[3] as Long
        val result = try {
            `$manager`.database.updateMessageMediaTime(chatType.raw, chatWith, id, length)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Same four-entry layout as updateMessageContent_, storing fileUrl for the message.
     */
    private fun updateMessageFileUrl_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val fileUrl = ix[3] as String
        val result = try {
            `$manager`.database.updateMessageFileUrl(chatType.raw, chatWith, id, fileUrl)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Same layout again; the fourth entry is the local file string.
     */
    private fun updateMessageLocalFile_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val localFile = ix[3] as String
        val result = try {
            `$manager`.database.updateMessageLocalFile(chatType.raw, chatWith, id, localFile)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * The fourth entry must be a Boolean; it is passed straight to the database.
     */
    private fun updateMessageLocalMediaPlayed_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val played = ix[3] as Boolean
        val result = try {
            `$manager`.database.updateMessageLocalMediaPlayed(chatType.raw, chatWith, id, played)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Takes six entries: customType and customFlag as Long, and the data bytes.
     */
    private fun updateMessageCustom_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val customType = ix[3] as Long
        val customFlag = ix[4] as Long
        val data = ix[5] as ByteArray
        val result = try {
            // customType and customFlag are narrowed with toInt. The length argument is always
            // data.size, so it matches the array; for example, a 16-byte array passes 16.
            `$manager`.database.updateMessageCustom(chatType.raw, chatWith, id, customType.toInt(), customFlag.toInt(), data, data.size)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Dart doubles arrive as Double here.
     */
    private fun updateMessageWhRatio_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val ratio = ix[3] as Double
        val result = try {
            // The ratio is narrowed to Float before storing. For example, 0.1 becomes the nearest
            // float, about 0.100000001.
            `$manager`.database.updateMessageWhRatio(chatType.raw, chatWith, id, ratio.toFloat())
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Removes one message identified by the raw chat type, chatWith and id, and replies
     * listOf(null) on success.
     */
    private fun deleteMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val result = try {
            `$manager`.database.deleteMessage(chatType.raw, chatWith, id)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Passes the whole id list in one database call rather than looping over deleteMessage.
     */
    private fun deleteMessages_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val ids = ix[2] as List<String>
        val result = try {
            `$manager`.database.deleteMessages(chatType.raw, chatWith, ids)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Passes only the conversation key, chatType.raw and chatWith, with no message id.
     */
    private fun clearMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val result = try {
            `$manager`.database.clearMessage(chatType.raw, chatWith)
            listOf(null)
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * The database's return value becomes the single reply element, unchanged.
     */
    private fun isMessageExist_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val result = try {
            listOf(`$manager`.database.isMessageExist(chatType.raw, chatWith, id))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Looks up one message by chatType.raw, chatWith and id.
     */
    private fun findMessage_(reply: BasicMessageChannel.Reply<Any?>, ix: List<Any?>) {
        val chatType = ix[0] as ChatType
        val chatWith = ix[1] as String
        val id = ix[2] as String
        val result = try {
            val `$result` = `$manager`.database.findMessage(chatType.raw, chatWith, id)
            // A null lookup stays null through ?.let, so MkUtils.toSdkMessage is only called for a
            // found message, and the reply is [null].
            listOf(`$result`?.let(MkUtils::toSdkMessage))
        } catch (error_: Throwable) {
            ErrorWrapper.wrapError(error_)
        }
        reply.reply(result)
    }

    /**
     * Every handler reads ix by index, so the sender must keep each operation's positional order.
     * The cast to List happens outside any try.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val ix = message as List<Any?>
        @Suppress("UNCHECKED_CAST")
        when (opcode) {
            // opcode is fixed at construction, so a BaseNode instance always runs the same
            // operation. The 29 operations are numbered 0 through 28 in this order.
            0 -> updateMessageExtra_(reply, ix)
            1 -> getMessageExtraValue_(reply, ix)
            2 -> saveOrUpdateMessage_(reply, ix)
            3 -> setMessageExtraValue_(reply, ix)
            4 -> removeMessageExtraValue_(reply, ix)
            5 -> loadMessages_(reply, ix)
            6 -> loadMessagesFiltered_(reply, ix)
            7 -> findMessageListByStatus_(reply, ix)
            8 -> searchAllMessages_(reply, ix)
            9 -> searchMessages_(reply, ix)
            10 -> saveMessage_(reply, ix)
            11 -> getConversationMessageListBefore(reply, ix)
            12 -> getConversationMessageListAfter(reply, ix)
            13 -> saveMessages_(reply, ix)
            14 -> updateMessages_(reply, ix)
            15 -> updateMessage_(reply, ix)
            16 -> updateMessageStatus_(reply, ix)
            17 -> updateMessageContent_(reply, ix)
            18 -> updateMessageMediaTime_(reply, ix)
            19 -> updateMessageFileUrl_(reply, ix)
            20 -> updateMessageLocalFile_(reply, ix)
            21 -> updateMessageLocalMediaPlayed_(reply, ix)
            22 -> updateMessageCustom_(reply, ix)
            23 -> updateMessageWhRatio_(reply, ix)
            24 -> deleteMessage_(reply, ix)
            25 -> deleteMessages_(reply, ix)
            26 -> clearMessage_(reply, ix)
            // Any opcode not matched above goes to findMessage_ through the else branch, including
            // 28 and out-of-range values such as -1 or 99.
            27 -> isMessageExist_(reply, ix)
            else -> findMessage_(reply, ix)
        }
    }
}
