/*
 * Forwards one session change to the Flutter listener over a Pigeon message channel. The
 * constructor captures the event, the raw chat type and the peer. notifyListener maps the type and
 * sends all three as one positional list, and the reply goes to a ResultReplyHandler built from
 * the api's eventCallback.
 */
package app.im

import io.flutter.plugin.common.BasicMessageChannel
import pellelix.SessionChangeType
import pellelix.ChatType
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

/**
 * 【消息通知器】会话变化
 * 会话发生变化时，调用 Flutter 侧的 SDKPelleLixMessageListener.onConversationChange。
 *
 * 参数: 变更事件 [event] / 聊天类型 [chatType]（未知时为 UNKNOWN） / 聊天对象 [chatWith]
 */
class ConversationChangeNotifier(
    private val api: PelleLixInitApi,
    private val event: SessionChangeType,
    private val chatType: Int,
    private val chatWith: String
) {
    fun notifyListener() {
        // A chat type value that findFlowByValue does not match is sent as ChatType.UNKNOWN, so
        // Flutter never receives a null type from here.
        val type = ChatType.findFlowByValue(chatType) ?: ChatType.UNKNOWN
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.onConversationChange"
        BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec).send(
            listOf(event, type, chatWith),
            ResultReplyHandler(api.eventCallback, channelName, 2),
        )
    }
}
