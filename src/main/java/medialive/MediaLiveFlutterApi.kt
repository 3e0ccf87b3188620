/*
 * Forwards engine events from the platform side to Dart by sending each event's arguments on a
 * pigeon BasicMessageChannel whose name joins the method name with messageChannelSuffix.
 * onEngineError builds its channel inline, while the push and volume events go through
 * sendEngineEvent. Both paths use the same codec and turn the reply into a Result that is handed
 * to the caller's callback.
 */
package medialive

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Sends room callbacks from the platform side to Flutter over pigeon message channels. */
class MediaLiveFlutterApi(
    val binaryMessenger: BinaryMessenger, 
    private val messageChannelSuffix: String = "",
) {
    companion object {
        val codecHolder = lazy {
            StandardMessageCodec()
        }

        /** The sdk_medialive codec every callback channel uses. */
        val codec: MessageCodec<Any?> by lazy { unnamed.ComponentId(13) }
    }
    
    fun onEngineError(
        code: Long,
        uid: Long,
        index: Long,
        errorMessageArg: String,
        
        callback: (Result<Unit>) -> Unit
    ) {
        // The suffix is appended with no separator, so a suffix of ".r1" gives a name ending in
        // "onEngineError.r1", and an empty suffix leaves the plain name.
        val channelName = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onEngineError$messageChannelSuffix"
        val channel = BasicMessageChannel<Any?>(
            binaryMessenger, 
            channelName,
            codec
        )
        // The arguments go as one positional list in this order.
        channel.send(listOf(
                code,
                uid,
                index,
                errorMessageArg
                
            )) {
            // A list reply of one element or fewer counts as success. A longer list is an error
            // whose elements 0, 1 and 2 become the code, message and details.
            if (it is List<*>) {
                if (it.size > 1) {
                    callback(Result.failure(MediaLiveException(it[0] as String, it[1] as String, it[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // Any reply that is not a list is reported as a connection failure that names the
                // channel.
                callback(Result.failure(createConnectionError(channelName)))
            } 
        }
    }

    fun onEnginePushStarted(engineId: Long, linkType: LinkType, callback: (Result<Unit>) -> Unit) =
        sendEngineEvent("onEnginePushStarted", listOf(engineId, linkType), callback)

    fun onEnginePushReplaced(engineId: Long, linkType: LinkType, callback: (Result<Unit>) -> Unit) =
        sendEngineEvent("onEnginePushReplaced", listOf(engineId, linkType), callback)

    /** The speakers' volumes the room's RTC engine reports (the channel is named after the engine's listener call). */
    fun onAudioVolumeIndication(engineId: Long, volumes: List<AudioVolumeInfo>, callback: (Result<Unit>) -> Unit) =
        sendEngineEvent("onAudioVolumeIndication", listOf(engineId, volumes), callback)

    /**
     * Opens a fresh channel on each call. The method name selects the channel, args are sent
     * unchanged, and the reply is decoded the same way as in onEngineError.
     */
    private fun sendEngineEvent(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) {
        val channelName = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.$method$messageChannelSuffix"
        BasicMessageChannel<Any?>(binaryMessenger, channelName, codec).send(args) {
            if (it is List<*>) {
                if (it.size > 1) {
                    callback(Result.failure(MediaLiveException(it[0] as String, it[1] as String, it[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(createConnectionError(channelName)))
            }
        }
    }
}
