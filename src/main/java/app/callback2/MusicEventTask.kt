/*
 * Turns a numeric mode into one music-playback notification sent from the live engine to the
 * Flutter side. run resolves the engine from the holder, and modes 3 to 6 each log, then send the
 * wrapper's engineId and the converted push type over a BasicMessageChannel, for paused, started,
 * failed and stopped respectively. Nothing is sent when the engine has no errorListener or the
 * mode is outside 3 to 6. The callback handed along with each send does nothing with its Result.
 */
package app.callback2

import android.util.Log
import com.google.android.gms.internal.measurement.b4
import com.sigmob.sdk.newInterstitial.j_2
import app.stats.LiveEngineWrapper
import io.flutter.plugin.common.BasicMessageChannel
import medialive.MediaLiveFlutterApi

/**
 * The instance keeps no state besides holder and mode, so running it again sends the same
 * notification again.
 */
class MusicEventTask(
    private val holder: LiveEngineWrapper, private val mode: Int
): Runnable{

    /**
     * The extra argument is dropped; only holder and mode reach the primary constructor.
     */
    constructor(holder: LiveEngineWrapper, extra: Int, mode: Int) : this(holder, mode)

    /**
     * Both extra arguments are dropped, so every constructor gives the same behaviour for a given
     * mode.
     */
    constructor(holder: LiveEngineWrapper, extra: Int, extra2: Int, mode: Int) : this(holder, mode)

    override fun run() {
        // The holder's target must be an MMLiveEngine, otherwise the cast throws
        // ClassCastException before any mode is checked.
        val engine = holder.target as MMLiveEngine
        when (mode) {
            3 -> {
                // errorListener supplies the wrapper that owns the messenger and engineId; when it
                // is null this branch does nothing.
                engine.errorListener?.also {
                    MMLiveEngine.log("MMLiveEngine onPlayMusicPaused")
                    val rtcType = engine.roomConfig.pushType
                    val wrapper = it.wrapper
                    Log.d("MMLiveEngineWrapper", "onPlayMusicPaused: rtcType=$rtcType")
                    val api = wrapper.messenger
                    val engineId = wrapper.engineId
                    val pushTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channel = BasicMessageChannel<Any?>(
                        api.binaryMessenger,
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicPaused",
                        MediaLiveFlutterApi.codec
                    )
                    // The message list is positional: engineId first, then the converted push
                    // type.
                    channel.send(
                        listOf(engineId, pushTypeArg),
                        j_2(25,
                            "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicPaused", callback)
                    )
                }
            }

            4 -> {
                engine.errorListener?.also {
                    MMLiveEngine.log("MMLiveEngine onPlayMusicStared")
                    val rtcType = engine.roomConfig.pushType
                    val wrapper = it.wrapper
                    Log.d("MMLiveEngineWrapper", "onPlayMusicStarted: rtcType=$rtcType")
                    val api = wrapper.messenger
                    val engineId = wrapper.engineId
                    val pushTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channel = BasicMessageChannel<Any?>(
                        api.binaryMessenger,
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicStarted",
                        MediaLiveFlutterApi.codec
                    )
                    channel.send(
                        listOf(engineId, pushTypeArg),
                        j_2(22,
                            "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicStarted", callback)
                    )
                }
            }

            5 -> {
                engine.errorListener?.also {
                    MMLiveEngine.log("MMLiveEngine onPlayMusicFailed")
                    val rtcType = engine.roomConfig.pushType
                    val wrapper = it.wrapper
                    Log.d("MMLiveEngineWrapper", "onPlayMusicFailed: rtcType=$rtcType")
                    val api = wrapper.messenger
                    val engineId = wrapper.engineId
                    val pushTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channel = BasicMessageChannel<Any?>(
                        api.binaryMessenger,
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicFailed",
                        MediaLiveFlutterApi.codec
                    )
                    // Unlike the other modes, the failure message carries two more fields, a fixed
                    // code of -1L and a fixed description, because the task is given no actual
                    // error details.
                    channel.send(
                        listOf(engineId, pushTypeArg, -1L, "Music play failed"),
                        j_2(23,
                            "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicFailed", callback)
                    )
                }
            }

            6 -> {
                engine.errorListener?.also {
                    MMLiveEngine.log("MMLiveEngine onPlayMusicStopped")
                    val rtcType = engine.roomConfig.pushType
                    val wrapper = it.wrapper
                    Log.d("MMLiveEngineWrapper", "onPlayMusicStopped: rtcType=$rtcType")
                    val api = wrapper.messenger
                    val engineId = wrapper.engineId
                    val pushTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channel = BasicMessageChannel<Any?>(
                        api.binaryMessenger,
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicStopped",
                        MediaLiveFlutterApi.codec
                    )
                    channel.send(
                        listOf(engineId, pushTypeArg),
                        j_2(11,
                            "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicStopped", callback)
                    )
                }
            }
            // 其他事件不做处理
            else -> {
                // Mode 7, for example, ends here after only reading errorListener, with no log and
                // no message.
                engine.errorListener
            }
        }
    }
}
