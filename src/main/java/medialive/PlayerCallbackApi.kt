/*
 * Sends player error events from the native side to Dart. onPlayerError packs the player id, code
 * and message into a list on a fresh channel. It then calls back with the Dart reply if that reply
 * is a list, and otherwise with an Exception naming the channel.
 */
package medialive

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class PlayerCallbackApi(private val binaryMessenger: BinaryMessenger)  {

    fun onPlayerError(
        playerIdArg: Long,
        codeArg: Long,
        errorMessageArg: String,
        callback: (Any?) -> Unit
    ) {
        val channelName =
            "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerCallbackApi.onPlayerError"
        val channel = BasicMessageChannel(
            binaryMessenger, channelName, codec.value
        )
        channel.send(
            listOf(
                playerIdArg,
                codeArg,
                errorMessageArg
            )
        ) {
            if (it is List<*>) {
                callback(it)
            } else {
                callback(Exception("Unable to establish connection on channel: $channelName"))
            }
        }
    }

    companion object {
        private val codec: Lazy<MessageCodec<Any?>> = lazy { unnamed.ComponentId(13) }
    }
}
