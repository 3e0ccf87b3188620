/*
 * Owns one native MMLiveEngine for an engine id, together with the Flutter textures it renders
 * into, and frees them in release. The constructor builds the engine from the user config, passes
 * the engine's listeners to its RTC helper, sets an EngineEventSender as the error listener, and
 * creates the camera's surface producer. Any failure there is logged and rethrown, so no wrapper
 * is returned. Remote users' textures sit in the textures map, keyed by user id. After release,
 * engine is null, so every later engine?. call does nothing.
 */
package engine

import android.content.Context
import android.util.Log
import app.callback2.MMLiveEngine
import com.google.android.gms.internal.measurement.b4
import io.flutter.view.TextureRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import rtc.RtcEngine2
import medialive.MediaLiveFlutterApi
import medialive.UserConfig

/**
 * Android原生MMLiveEngine的包装器
 * 管理每个引擎实例的生命周期并提供Flutter集成
 */
class EngineWrapper(
    val engineId: Int,
    var userConfig: UserConfig,
    context: Context,
    val messenger: MediaLiveFlutterApi,
    val textureRegistry: TextureRegistry,
) {
    /**
     * Work on this scope runs on the IO pool. SupervisorJob stops one failing child from
     * cancelling the others, and release cancels them all.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Each entry's surface producer is released when the entry leaves the map, either through
     * releaseTexture or through release.
     */
    val textures = mutableMapOf<String, TextureInfo>()
    /**
     * Assigned once in init. release frees its producer but keeps the field.
     */
    @JvmField val cameraTexture: TextureInfo

    // The actual native MMLiveEngine instance
    @JvmField var engine: MMLiveEngine? = null

    init {
        try {
            Log.d("MMLiveEngineWrapper", "Creating native MMLiveEngine with config: ${userConfig}")

            // The engine is built from b4.t(userConfig); updateUserId later replaces that config
            // on the engine.
            engine = MMLiveEngine(context, b4.t(userConfig))
            // Pass the engine's listeners on to its RTC helper and RTC engine
            engine?.let { liveEngine ->
                liveEngine.rtcHelper?.let { helper ->
                    helper.viewFrameListener = liveEngine.viewFrameListener
                    helper.frameObserver = liveEngine.frameObserver
                    helper.stateObserver = liveEngine.stateObserver
                    // The cast to RtcEngine2 throws if the helper's RTC engine is some other type,
                    // and the catch below logs and rethrows it.
                    helper.rtcEngine?.let { (it as RtcEngine2).setViewFrameListener(liveEngine.viewFrameListener) }
                    helper.renderObserver = liveEngine.renderObserver
                    helper.rtcEngine?.let { (it as RtcEngine2).setRenderObserver(liveEngine.renderObserver) }
                }
            }
            // Engine callbacks therefore reach Flutter through this wrapper's messenger and
            // engineId.
            engine?.errorListener = EngineEventSender(this)
            // The producer's id becomes the texture id, stored with its current surface and no
            // surface-ready listener.
            cameraTexture = textureRegistry.createSurfaceProducer().let {
                Log.d("MMLiveEngineWrapper", "Starting camera ${it.id()}")
                TextureInfo(
                    it.id(),
                    it.surface,
                    it,
                    null
                )
            }

            Log.d("MMLiveEngineWrapper", "Native MMLiveEngine created successfully")
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to create native MMLiveEngine: ${e.message}", e)
            throw e
        }
    }

    /**
     * Release the engine and clean up resources
     */
    fun release() {
        Log.d("MMLiveEngineWrapper", "Releasing MMLiveEngine wrapper: $engineId")

        try {
            // Cancelled first, so coroutines still running on scope are told to stop before the
            // textures and engine are freed.
            scope.cancel()
            // Clean up textures
            textures.forEach { (_, textureInfo) ->
                textureInfo.textureEntry.release()
            }
            textures.clear()

            // Release the native engine
            engine?.release()
            // Cleared so that later calls through engine?. become no-ops.
            engine = null

            // Clean up texture
            cameraTexture.textureEntry.release()

            Log.d("MMLiveEngineWrapper", "MMLiveEngine wrapper released: $engineId")
        } catch (e: Exception) {
            // An exception at any step skips the steps after it and is only logged, so release
            // never throws to its caller.
            Log.e("MMLiveEngineWrapper", "Failed to release MMLiveEngine: ${e.message}", e)
        }
    }

    /** Sets the user id of this engine's user config and hands the config to the engine. */
    fun updateUserId(userId: String) {
        // copy keeps every other field; the engine then gets a freshly converted config.
        userConfig = userConfig.copy(userId = userId)
        engine?.userConfig = b4.t(userConfig)
    }

    fun releaseTexture(userId: String) {
        // An unknown user id does nothing.
        textures[userId]?.let {
            it.textureEntry.release()
            textures.remove(userId)
            Log.d("MMLiveEngineWrapper", "Released texture for user: $userId")
        }
    }


    /**
     * 设置流替换模式
     * @param enable 是否启用流替换
     */

    fun setStreamReplaceMode(enable: Boolean) {
        try {
            Log.d("MMLiveEngineWrapper", "Setting stream replace mode: $enable")
            engine?.apply {
                log("enableStreamReplace", enable)
                // With a null engine nothing is set. Exceptions are logged and then rethrown to
                // the caller.
                streamReplaceMode = enable
            }
        } catch (e: Exception) {
            Log.e(
                "MMLiveEngineWrapper",
                "Failed to set stream replace mode: ${e.message}",
                e
            )
            throw e
        }
    }
}
