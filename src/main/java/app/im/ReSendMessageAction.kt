package app.im

import io.flutter.plugin.common.BasicMessageChannel
import pellelix.ChatType
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

class ReSendMessageAction(
    private val api: PelleLixInitApi,
    private val time: Int,
    private val sender: String,
    private val chatTypeCode: Int,
    private val chatWith: String?,
    private val msgId: String
) {
    // Forwards the resend event to the Flutter listener channel.
    suspend fun run() {
        val listener = api.listener
        // Unknown codes map to ChatType.UNKNOWN instead of failing.
        val chatType = ChatType.findFlowByValue(chatTypeCode) ?: ChatType.UNKNOWN
        // A null chatWith ends the call here, before any channel is created or sent.
        val target = chatWith ?: return
        val id = msgId.toString()
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.onImReSend"
        val channel = BasicMessageChannel<Any?>(listener.binaryMessenger, channelName, PelleLixApi.codec)
        // The list is positional and time is widened to Long.
        channel.send(
            listOf(time.toLong(), sender, chatType, target, id),
            ResultReplyHandler(api.eventCallback, channelName, 7)
        )
    }
}
