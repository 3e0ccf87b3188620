package engine

import agora.common.BuildInfo
import android.content.Context
import app.common3.LiveManager
import app.tasks.TaskRunnable
import com.google.android.gms.internal.measurement.b4
import hg.TaskDispatcher
import io.flutter.view.TextureRegistry
import medialive.PlayerCallbackApi
import medialive.UserConfig

/**
 * 原生LivePlayer的包装器
 * 管理每个播放器实例的生命周期并提供Flutter集成
 */
class PlayerWrapper(
    private val playerId: Int,
    userConfig: UserConfig,
    context: Context,
    private val api: PlayerCallbackApi,
    private val textureRegistry: TextureRegistry,
) {
    // The actual native LivePlayer instance
    @JvmField var player: LiveManager? = null

    // Player state
    var textureId: Long? = null
    @JvmField var textureEntry: TextureRegistry.SurfaceProducer? = null

    init {
        android.util.Log.d("MMLivePlayerWrapper", "Initializing MMLivePlayerWrapper with playerId: $playerId")

        try {
            android.util.Log.d("MMLivePlayerWrapper", "Creating native MMLivePlayer with config: ${userConfig.appId}")
            // The native player is built from the same UserConfig conversion (b4.t) that
            // EngineWrapper uses.
            player = LiveManager(context, b4.t(userConfig))
            // The player role's error listener tells Dart through this wrapper's api.
            (player!!.state as callbacks.PlayerCallback).owner = this

            // Triggers BuildInfo's initialisation
            BuildInfo.value

            android.util.Log.d("MMLivePlayerWrapper", "Native MMLivePlayer created successfully")
        } catch (e: Exception) {
            android.util.Log.e("MMLivePlayerWrapper", "Failed to create native MMLivePlayer: ${e.message}", e)
            // Rethrow so no PlayerWrapper exists without a native player.
            throw e
        }
    }


    /** A player error to Dart (SDKMediaLivePlayerCallbackApi.onPlayerError); the text is chosen. */
    fun onPlayerError(what: Int, extra: Int) {
        api.onPlayerError(playerId.toLong(), what.toLong(), "player error $what/$extra") {}
    }

    /**
     * 释放播放器并清理资源
     */
    fun release() {
        android.util.Log.d("MMLivePlayerWrapper", "Releasing MMLivePlayer wrapper: $playerId")

        // The dispatcher task captures the player reference before the field is cleared. Swapping
        // these two steps would post a null player.
        try {
            // Hand the native player to the task dispatcher
            TaskDispatcher.post(1,TaskRunnable(player,12))

            // Release the native player
            player = null

            // Clean up texture
            textureEntry?.release()

            android.util.Log.d("MMLivePlayerWrapper", "MMLivePlayer wrapper released: $playerId")
        } catch (e: Exception) {
            // Errors are only logged. A failure skips the remaining steps, including the texture
            // release.
            android.util.Log.e("MMLivePlayerWrapper", "Failed to release MMLivePlayer: ${e.message}", e)
        }
    }

}
