/*
 * Sends one SDK exception, code and message, to the Flutter listener on a channel built for each
 * call; send returns at once and the reply is handled later.
 */
package app.im

import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

/**
 * 【消息通知器】IM 异常
 * SDK 上报异常时，调用 Flutter 侧的 SDKPelleLixMessageListener.onAndroidImException。
 *
 * 参数: 异常码 [code] / 异常描述 [msg]（不能为空）
 */
class ImExceptionNotifier(
    private val api: PelleLixInitApi,
    private val code: Int,
    private val msg: String?
) {
    fun notifyListener() {
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.onAndroidImException"
        val channel = BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec)
        // msg!! throws NullPointerException when msg is null, so nothing is sent; the Int code
        // widens to Long without loss.
        channel.send(
            listOf(code.toLong(), msg!!),
            ResultReplyHandler(api.eventCallback, channelName, 8),
        )
    }
}
