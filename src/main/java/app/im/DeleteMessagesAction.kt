/*
 * Packs one deletion event from a PelleLixMessage into a five-element list and sends it over a
 * named Flutter message channel. Replies go to a ResultReplyHandler built from the API's event
 * callback, and a new channel object is made on each run call.
 */
package app.im

import com.galravan.photon.im.PelleLixMessage
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.ChatType
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

class DeleteMessagesAction(
    private val api: PelleLixInitApi,
    private val message: PelleLixMessage,
    private val conversationId: String,
    private val timestamp: Long,
) {
    // Forwards the deleted message ids to the Flutter listener channel.
    suspend fun run() {
        val listener = api.listener
        // An unmatched chat type code falls back to UNKNOWN rather than failing.
        val chatType = ChatType.findFlowByValue(message.chatType)
            ?: ChatType.UNKNOWN
        val chatWith = message.chatWith
        val msgIds = message.msgIds
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.didReceiveDeleteMessage"
        val channel = BasicMessageChannel<Any?>(listener.binaryMessenger, channelName, PelleLixApi.codec)
        channel.send(
            listOf(chatType, chatWith, msgIds, conversationId, timestamp),
            ResultReplyHandler(api.eventCallback, channelName, 6)
        )
    }
}
