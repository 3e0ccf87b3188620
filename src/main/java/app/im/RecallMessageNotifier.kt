/*
 * Sends a recalled message to Flutter. The SDK message is converted with toMessageEntity, then
 * sent with the user ID and timestamp from the constructor as one positional list over a new
 * channel.
 */
package app.im

import app.sql.toMessageEntity
import com.galravan.photon.im.PelleLixMessage
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

/**
 * 【消息通知器】消息撤回
 * 有消息被撤回时，调用 Flutter 侧的 SDKPelleLixMessageListener.didReceiveRecallMessage。
 *
 * 参数: 被撤回的消息实体 / [userId] / [timestamp]
 */
class RecallMessageNotifier(
    private val api: PelleLixInitApi,
    private val message: PelleLixMessage,
    private val userId: String,
    private val timestamp: Long
) {
    fun notifyListener() {
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.didReceiveRecallMessage"
        val channel = BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec)
        // Conversion happens inside notifyListener, so the entity reflects the message's fields
        // when this runs, not when the notifier was built.
        channel.send(
            listOf(message.toMessageEntity(), userId, timestamp),
            ResultReplyHandler(api.eventCallback, channelName, 4),
        )
    }
}
