/*
 * Routes a call from one Flutter message channel to the matching ImRepository client method, with
 * the branch fixed per instance by methodIndex, which SendMessageApi.setUp sets when it registers
 * the channel. Every branch reads the message as a positional List and casts each slot to its
 * expected type before any work starts. The setter and packet branches run at once and reply with
 * listOf(null) on success or with FileReader2.wrapError's list on any Throwable. The send, recall,
 * read, delete and room branches never call reply themselves: they give it to a
 * ChannelMessageHandler, which goes with the repository into an a_2 object passed to the client
 * call.
 */
package pellelix

import androidx.media3.exoplayer.analytics.a_2
import converter.toPhotonCustomBody
import converter.toPhotonMessage
import app.im.ImRepository
import io.flutter.plugin.common.BasicMessageChannel
import util.FileReader2

/** Handles one method of the send-message API, selected by [methodIndex]. */
class ApiMessageHandler(val api: ImRepository, val methodIndex: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * The casts sit outside any try, so a list that is too short or a slot of the wrong type
     * throws from onMessage itself, as IndexOutOfBoundsException or ClassCastException, instead of
     * becoming a wrapped reply.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        // Indexes 0 to 13 each have a branch; 14, which setUp uses for sendQuitRoom, and any other
        // value fall to else, so an unknown index is served as a quit-room call.
        when (methodIndex) {
            0 -> {
                val args = message as List<Any?>
                // Slots are chat type, from, to, message id and lt, passed to the client in that
                // same order; the chat type goes over as its value, not as the object.
                val chatTypeArg = args[0] as ChatType
                val fromArg = args[1] as String
                val toArg = args[2] as String
                val msgIdArg = args[3] as String
                val ltArg = args[4] as Long
                val callback = ChannelMessageHandler(reply, 9)
                api.client.recallMessage(
                    chatTypeArg.value,
                    fromArg,
                    toArg,
                    msgIdArg,
                    ltArg,
                    a_2(api, callback, 22))
            }

            1 -> {
                val args = message as List<Any?>
                // The id list comes first in the message but is passed third, after from and to,
                // so the two orders must be kept apart when either side changes.
                val msgIdsArg = args[0] as List<String>
                val fromArg = args[1] as String
                val toArg = args[2] as String
                val callback = ChannelMessageHandler(reply, 10)
                api.client.sendReadMessage(
                    fromArg,
                    toArg,
                    msgIdsArg,
                    a_2(api, callback, 22))
            }

            2 -> {
                val args = message as List<Any?>
                // No sender is read here, unlike recall; a list of ids lets one call delete
                // several messages.
                val chatTypeArg = args[0] as ChatType
                val toArg = args[1] as String
                val deleteMsgIdsArg = args[2] as List<String>
                val callback = ChannelMessageHandler(reply, 3)
                api.client.sendDeleteMessage(
                    chatTypeArg.value,
                    toArg,
                    deleteMsgIdsArg,
                    a_2(api, callback, 22))
            }

            3 -> {
                val args = message as List<Any?>
                val fromArg = args[0] as String
                val toArg = args[1] as String
                val contentArg = args[2] as CustomMessageBody
                val saveArg = args[3] as Boolean
                val condenseArg = args[4] as Boolean
                // The Double is truncated toward zero with no scaling, so 2.9 becomes 2, unlike
                // the delay in case 12, which is multiplied by 1000 first.
                val expiredArg = args[5] as Double
                val callback = ChannelMessageHandler(reply, 5)
                // Kept in a local so the same object reaches both the client call and, on a null
                // return, the direct onSent call, giving one reply path either way.
                val sent = a_2(api, callback, 22)
                // A send the SDK refuses (null id) gets no callback: reply the failure as sendMessage does.
                api.client.sendChannelMessage(
                    fromArg,
                    toArg,
                    saveArg,
                    condenseArg,
                    expiredArg.toLong(),
                    contentArg.toPhotonCustomBody(),
                    sent) ?: sent.onSent(-101, "Send Msg Param is Null", 0)
            }

            4 -> {
                val args = message as List<Any?>
                val badgeCountArg = args[0] as Long
                // Success is a one-element list holding null; catching Throwable turns Errors as
                // well as Exceptions into a wrapped reply.
                val wrapped: List<Any?> = try {
                    // toInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1.
                    api.client.sendCurrentBadge(badgeCountArg.toInt())
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            5 -> {
                val args = message as List<Any?>
                // Same pattern as case 4, including the narrowing of the Long to Int.
                val pingIntervalArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.client.setCustomPingInterval(pingIntervalArg.toInt())
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            6 -> {
                val args = message as List<Any?>
                // A null message skips conversion through the safe call and is passed to
                // sendMessage as null.
                val msgArg = args[0] as ChatMessage?
                val callback = ChannelMessageHandler(reply, 6)
                api.client.sendMessage(
                    msgArg?.toPhotonMessage(),
                    a_2(api, callback, 22))
            }

            7 -> {
                val args = message as List<Any?>
                val customPongTimeOutArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    // Same pattern as case 4; a timeout above Int range wraps when narrowed.
                    api.client.setCustomPongTimeOut(customPongTimeOutArg.toInt())
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            8 -> {
                val args = message as List<Any?>
                val customPongTimeoutRetryNumArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.client.setCustomPongTimeoutRetryNum(customPongTimeoutRetryNumArg.toInt())
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            9 -> {
                val args = message as List<Any?>
                val autoConsumePacketArg = args[0] as Boolean
                val wrapped: List<Any?> = try {
                    // The Boolean goes through unchanged, so no narrowing applies here.
                    api.client.setAutoConsumePacket(autoConsumePacketArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            10 -> {
                val args = message as List<Any?>
                // The cast to Map<String, Long> is unchecked for keys and values, so a wrong entry
                // type shows up only where the client reads it.
                val jsonArg = args[0] as Map<String, Long>
                val wrapped: List<Any?> = try {
                    api.client.consumePacket(jsonArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            11 -> {
                val args = message as List<Any?>
                val ltArg = args[0] as String
                val lvArg = args[1] as Long
                val wrapped: List<Any?> = try {
                    // Uses the two-argument consumePacket overload, with a String and a Long, not
                    // case 10's map form.
                    api.client.consumePacket(ltArg, lvArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            12 -> {
                val args = message as List<Any?>
                // A null message is passed through as in case 6.
                val msgArg = args[0] as ChatMessage?
                val delaySecondsArg = args[1] as Double
                val callback = ChannelMessageHandler(reply, 7)
                // The seconds are scaled before truncation, so 1.7 gives 1700 ms.
                api.client.sendMessage(
                    msgArg?.toPhotonMessage(),
                    (delaySecondsArg * 1000).toLong(),
                    a_2(api, callback, 22))
            }

            13 -> {
                val args = message as List<Any?>
                val roomIdArg = args[0] as String
                // The timeout is truncated from Double with no scaling, so 5.8 becomes 5.
                val timeOutArg = args[1] as Double
                val callback = ChannelMessageHandler(reply, 8)
                api.client.sendJoinRoom(
                    roomIdArg,
                    timeOutArg.toLong(),
                    a_2(api, callback, 22))
            }

            else -> {
                // Reached for 14 and for any index without its own branch; reads the same room id
                // and timeout slots as case 13.
                val args = message as List<Any?>
                val roomIdArg = args[0] as String
                val timeOutArg = args[1] as Double
                val callback = ChannelMessageHandler(reply, 4)
                api.client.sendQuitRoom(
                    roomIdArg,
                    timeOutArg.toLong(),
                    a_2(api, callback, 22))
            }
        }
    }
}
