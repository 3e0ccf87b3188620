package medialive

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import util.FileReader2 as EventTracker

/**
 * Registers one BasicMessageChannel per engine host method (`SDKMediaLiveVelveLorApi`), the engine
 * counterpart of PlayerApiSetup. Each name maps to the handler and route whose branch calls the
 * LiveEngineManager member of that name.
 */
object EngineApiSetup {
    private val codec: Lazy<MessageCodec<Any?>> = lazy { unnamed.ComponentId(13) }

    fun getCodec(): MessageCodec<Any?> = codec.value

    /** MediaLiveMessageHandler routes 0..29 (29 is its else branch). */
    private val messageRoutes = listOf(
        "muteAllRemoteAudio", "muteAllRemoteVideo", "releaseEngine", "switchCamera", "setRecordVolume",
        "getRecordVolume", "setPlaybackVolume", "getPlaybackVolume", "sendStreamMessage", "sendStreamMessageV2",
        "createEngine", "setAudioEffectPreset", "stopWatermarkTimer", "getTextureId", "getSdkVersion",
        "stopCamera", "pauseCamera", "resumeCamera", "playMusic", "stopMusic", "pauseMusic", "stopPush",
        "resumeMusic", "seekMusic", "setMusicVolume", "getMusicVolume", "updateUserConfig", "getMusicPosition",
        "getMusicDuration", "playEffect")

    /** ChannelMessageHandler routes 0..19 (19 is its else branch). */
    private val channelRoutes = listOf(
        "updateUserId", "setVideoEncoderConfig", "startCamera", "getVideoEncoderConfig", "setEffectValue",
        "updateChannelKey", "removeMakeup", "setMakeup", "setByteDanceLicensePath", "setByteDanceModelPath",
        "setResourcePath", "enableEffect", "setStreamReplaceMode", "setStreamReplaceModeOnEngine", "getVideoStats",
        "updateCameraConfig", "setClientRole", "startPush", "muteLocalVideo", "muteLocalAudio")

    /** LiveCallHandler routes 0..29 (29 is its else branch). */
    private val callRoutes = listOf(
        "stopEffect", "stopAllEffects", "joinRoom", "setEffectVolume", "setAllEffectsVolume",
        "setEnableSpeakerphone", "setInEarMonitoring", "getEffectPosition", "setAudioVolumeConfig", "setBeautyType",
        "getBeautyType", "updateBeautyValue", "selectFilter", "enableLocalAudio", "setIntensity", "setWatermark",
        "restartWithUrl", "muteRemoteAudioStream", "setStreamReplace", "joinOtherRoom", "getUserConfig",
        "leaveOtherRoom", "setBusinessType", "pausePush", "setLiveTranscoding", "resumePush", "getCameraCount",
        "getLinkType", "getRemoteUid", "setRemoteViewSize")

    /** Sets up `SDKMediaLiveVelveLorApi` on [binaryMessenger]; a null api clears every handler. */
    fun setUp(binaryMessenger: BinaryMessenger, api: ConfigHolder?) {
        fun register(name: String, handler: () -> BasicMessageChannel.MessageHandler<Any?>) {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi.$name", getCodec()
            )
            channel.setMessageHandler(if (api != null) handler() else null)
        }
        messageRoutes.forEachIndexed { route, name -> register(name) { MediaLiveMessageHandler(api!!, route) } }
        channelRoutes.forEachIndexed { route, name -> register(name) { ChannelMessageHandler(api, route) } }
        callRoutes.forEachIndexed { route, name -> register(name) { LiveCallHandler(api!!, route) } }
        // The host methods no handler route serves, each handled as a route is.
        register("leaveRoom") {
            BasicMessageChannel.MessageHandler { message, reply ->
                val args = message as List<Any?>
                val engineHandleArg = args[0] as Long
                val enableAsyncArg = args[1] as Boolean
                reply.reply(wrap { api!!.leaveRoom(engineHandleArg, enableAsyncArg); null })
            }
        }
        register("getPushState") {
            BasicMessageChannel.MessageHandler { message, reply ->
                val engineHandleArg = (message as List<Any?>)[0] as Long
                reply.reply(wrap { api!!.getPushState(engineHandleArg) })
            }
        }
        register("releaseAllEngines") {
            BasicMessageChannel.MessageHandler { _, reply -> reply.reply(wrap { api!!.releaseAllEngines(); null }) }
        }
    }

    /** The reply of a route: the call's result in a one-element list, or the wrapped error. */
    private fun wrap(call: () -> Any?): List<Any?> =
        try {
            listOf(call())
        } catch (exception: Throwable) {
            EventTracker.wrapError(exception)
        }
}
