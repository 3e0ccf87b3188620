/*
 * Relays one received room message to Flutter by converting it with toMessageEntity and sending it
 * on a channel built for each call.
 */
package app.im

import app.sql.toMessageEntity
import com.galravan.photon.im.PelleLixMessage
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

/**
 * 【消息通知器】房间消息
 * 收到房间消息时，转换为消息实体后调用 Flutter 侧的 SDKPelleLixMessageListener.didReceiveRoomMessage。
 */
class RoomMessageNotifier(
    private val api: PelleLixInitApi,
    private val message: PelleLixMessage
) {
    fun notifyListener() {
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.didReceiveRoomMessage"
        // The payload is still a one-element list, since the Flutter side reads its arguments by
        // position.
        BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec).send(
            listOf(message.toMessageEntity()),
            ResultReplyHandler(api.eventCallback, channelName, 3),
        )
    }
}
