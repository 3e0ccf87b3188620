package androidx.media3.exoplayer.analytics

import app.im.ImRepository
import com.galravan.photon.im.PelleLixClient
import kotlinx.coroutines.launch
import pellelix.MessageSendResult
import pellelix.PelleLixError

/**
 * The app's own send callback under this name (kind 22): hands the IM SDK's send result, as a
 * kotlin Result, to the Pigeon reply callback (pellelix.ChannelMessageHandler) on the repository's
 * scope. Success is error code 0; the error carries the code, the sent time and the server statistics.
 */
class a_2(
    private val api: ImRepository,
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : PelleLixClient.PelleLixSendCallback {
    override fun onSent(errorCode: Int, serverStatistics: String?, sentTimestamp: Long) {
        check(kind == 22) { "kind $kind" }
        api.scope.launch {
            callback(Result.success(MessageSendResult(errorCode == 0,
                PelleLixError(errorCode.toLong(), sentTimestamp, serverStatistics))))
        }
    }
}
