/*
 * Turns a received PelleLixMessage into a message entity and sends it over a named Flutter message
 * channel as a three-element list with the conversation id and timestamp. Replies go to a
 * ResultReplyHandler built from the API's event callback.
 */
package app.im

import app.sql.toMessageEntity
import com.galravan.photon.im.PelleLixMessage
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

class ReceiveMessageAction(
    private val api: PelleLixInitApi,
    private val message: PelleLixMessage,
    private val conversationId: String,
    private val timestamp: Long
) {
    // Forwards the received message to the Flutter listener channel.
    suspend fun run() {
        val listener = api.listener
        // The converted entity is sent, not the raw PelleLixMessage.
        val entity = message.toMessageEntity()
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.didReceiveMessage"
        // A fresh channel wrapper is built over the listener's binary messenger on every run.
        val channel = BasicMessageChannel<Any?>(listener.binaryMessenger, channelName, PelleLixApi.codec)
        channel.send(
            listOf(entity, conversationId, timestamp),
            ResultReplyHandler(api.eventCallback, channelName, 0)
        )
    }
}
