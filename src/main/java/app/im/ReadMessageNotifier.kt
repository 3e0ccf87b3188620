/*
 * Reports read receipts to Flutter. notifyListener takes the chat type, peer and message IDs from
 * the SDK message, then adds the reader and time passed to the constructor. All five values go out
 * as one positional list.
 */
package app.im

import com.galravan.photon.im.PelleLixMessage
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.ChatType
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

/**
 * 【消息通知器】消息已读
 * 有消息被标记已读时，调用 Flutter 侧的 SDKPelleLixMessageListener.didReceiveReadMessage。
 *
 * 参数: 聊天类型 / 聊天对象 / 已读消息ID列表 / [userId] / [timestamp]
 * 未知的聊天类型按 [ChatType.UNKNOWN] 处理。
 */
class ReadMessageNotifier(
    private val api: PelleLixInitApi,
    private val message: PelleLixMessage,
    private val userId: String,
    private val timestamp: Long
) {
    fun notifyListener() {
        // A message.chatType that findFlowByValue does not match is sent as ChatType.UNKNOWN.
        val chatType = ChatType.findFlowByValue(message.chatType) ?: ChatType.UNKNOWN
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.didReceiveReadMessage"
        val channel = BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec)
        // The list order is the order in which the Flutter handler reads its arguments, so it
        // cannot change here alone.
        channel.send(
            listOf(chatType, message.chatWith, message.msgIds, userId, timestamp),
            ResultReplyHandler(api.eventCallback, channelName, 9),
        )
    }
}
