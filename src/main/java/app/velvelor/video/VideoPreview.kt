/*
 * Plays a stream into a Flutter SurfaceTexture. prepare builds a LiveManager from the plugin's
 * context, sets the texture buffer size and points the IjkMediaPlayer holder at a Surface over the
 * texture; start passes sourceUrl to the streamer; stop and release shut it down. prepare runs in
 * the constructor and again for each new source, each time tearing down the previous streamer and
 * surface first. pendingStart lets a start that was requested before preparation finished run at
 * the end of prepare. Once released is set, start, stop and release do nothing.
 */
package app.velvelor.video

import android.util.Log
import android.view.Surface
import app.common3.LiveManager
import app.stats.LiveEngineWrapper
import io.flutter.view.TextureRegistry
import settings.StreamerStatsLevel
import playerconfig.StreamerConfig
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Texture-backed preview controlled over the method channel. SdkVelveLorPlugin keys it by its
 * texture id.
 */
class VideoPreview(
    private val owner: SdkVelveLorPlugin,
    private val textureEntry: TextureRegistry.SurfaceTextureEntry,
) {
    private var streamer: LiveManager? = null
    private var surface: Surface? = null
    /**
     * Public, like pendingStart, because setVideoSource resets both before calling prepare.
     */
    var prepared = false
    private var streamStarted = false
    var pendingStart = false
    /**
     * Null until setVideoSource assigns it; start passes whatever value it holds at that moment.
     */
    var sourceUrl: String? = null
    var released = false

    init {
        textureEntry.id()
        prepare()
    }

    fun prepare() {
        val entry = textureEntry
        val engine = owner
        try {
            val config = StreamerConfig("mlive", "YOUR_APP_KEY", "105", "1", "99.8.4.2", "100", false)
            // Stops and frees the previous streamer and surface before replacing them. On the
            // first run from the constructor both are null, so these calls do nothing.
            stop()
            streamer?.releasePlayer()
            surface?.release()
            streamer = LiveManager(engine.context, config)

            val statsLevel = StreamerStatsLevel.NORMAL

            entry.surfaceTexture().setDefaultBufferSize(720, 1280)
            streamer?.let { s ->
                val texture = entry.surfaceTexture()
                val player = s.holder as IjkMediaPlayer?
                surface = Surface(texture)
                // The surface is kept in a field so the next prepare or release can free it.
                player?.setSurface(surface)
            }
            prepared = true
            if (pendingStart) start()
        } catch (e: Exception) {
            Log.e("SdkVelveLorPlugin", "Error preparing media streamer", e)
            // After a failure, start only records a pending start, and a later successful prepare
            // runs it.
            prepared = false
            pendingStart = false
        }
    }

    fun start() {
        if (released) return
        try {
            // The else branch also runs when the stream has already started, setting pendingStart
            // again.
            if (prepared && streamer != null && !streamStarted) {
                streamer?.startPlayer(LiveEngineWrapper().apply { target = sourceUrl })
                streamStarted = true
                pendingStart = false
                Log.d("SdkVelveLorPlugin", "MediaStreamer started successfully")
            } else {
                pendingStart = true
                Log.d("SdkVelveLorPlugin", "MediaStreamer not ready, marking for pending start")
            }
        } catch (e: Exception) {
            Log.e("SdkVelveLorPlugin", "Error starting media streamer", e)
        }
    }

    fun stop() {
        if (released) return
        try {
            if (streamStarted && streamer != null) {
                val statsLevel = StreamerStatsLevel.NORMAL
                val player = streamer?.holder as IjkMediaPlayer?
                player?.y()
                streamStarted = false
                Log.d("SdkVelveLorPlugin", "MediaStreamer stopped")
            }
        } catch (e: Exception) {
            Log.e("SdkVelveLorPlugin", "Error stopping media streamer", e)
        }
    }

    fun release() {
        if (released) return
        try {
            stop()
            streamer?.releasePlayer()
            surface?.release()
            textureEntry.release()
            // Set only after every step succeeds. If any step throws, released stays false and a
            // later release tries again.
            released = true
            Log.d("SdkVelveLorPlugin", "MediaStreamer released")
        } catch (e: Exception) {
            Log.e("SdkVelveLorPlugin", "Error releasing resources", e)
        }
    }
}
