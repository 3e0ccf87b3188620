package app.im

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler
import pellelix.SyncStatus

/**
 * 【消息通知器】同步状态
 * 只有 SYNC_START 会调用 Flutter 侧的 SDKPelleLixMessageListener.onSync，
 * 其他状态只打印日志。
 *
 * 参数: 同步状态 [status]
 */
class SyncStatusNotifier(
    private val status: SyncStatus,
    private val api: PelleLixInitApi
) {
    /**
     * Only SYNC_START reaches Flutter; every other status is only written to the debug log under
     * the SDKPelleLixInitAPIImpl tag.
     */
    fun notifyListener() = if (status == SyncStatus.SYNC_START) {
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.onSync"
        BasicMessageChannel<Any?>(api.listener.binaryMessenger, channelName, PelleLixApi.codec).send(
            listOf(status),
            ResultReplyHandler(api.eventCallback, channelName, 1),
        )
    }
    else Log.d("SDKPelleLixInitAPIImpl", "onSync $status")
}
