/*
 * Sends one state transition over a Flutter message channel: the previous and new states widened
 * to Long, plus a detail string.
 */
package app.im

import io.flutter.plugin.common.BasicMessageChannel
import pellelix.PelleLixApi
import pellelix.ResultReplyHandler

class IMStateChangedAction(
    private val api: PelleLixInitApi,
    private val previousState: Int,
    private val state: Int,
    private val detail: String?
) {
    // Forwards the state change to the Flutter listener channel.
    suspend fun run() {
        val listener = api.listener
        // A null detail throws NullPointerException here, before any channel is made or anything
        // is sent.
        val message = detail!!
        val channelName = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.onAndroidIMStateChanged"
        val channel = BasicMessageChannel<Any?>(listener.binaryMessenger, channelName, PelleLixApi.codec)
        channel.send(
            listOf(previousState.toLong(), state.toLong(), message),
            ResultReplyHandler(api.eventCallback, channelName, 5)
        )
    }
}
