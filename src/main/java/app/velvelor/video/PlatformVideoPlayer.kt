/*
 * Shows a LiveManager streamer as a Flutter platform view, with its video drawn into a
 * SurfaceTexture from the Flutter texture registry. The constructor builds the streamer and points
 * its IjkMediaPlayer holder at a Surface over that texture. startStreamer then starts playback
 * once, or records a pending start if preparation is not done, and dispose stops the player and
 * releases the streamer and the texture entry. The flags prepared, started, disposed and
 * pendingStart track this lifecycle, and each step logs its exceptions instead of throwing them.
 */
package app.velvelor.video

import android.content.Context
import android.util.Log
import android.view.Surface
import android.view.View
import app.common3.LiveManager
import app.stats.LiveEngineWrapper
import io.flutter.plugin.platform.PlatformView
import io.flutter.view.TextureRegistry
import settings.StreamerStatsLevel
import playerconfig.StreamerConfig
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class PlatformVideoPlayer(
    private val context: Context,
    private val textureEntry: TextureRegistry.SurfaceTextureEntry,
) : PlatformView {

    private var streamer: LiveManager? = null
    private var prepared = false
    private var started = false
    private var disposed = false
    private var pendingStart = false

    init {
        try {
            val config = StreamerConfig("mlive", "YOUR_APP_KEY", "105", "1", "99.8.4.2", "100", false)
            streamer = LiveManager(context, config)
            val texture = textureEntry.surfaceTexture()
            val statsLevel = StreamerStatsLevel.NORMAL
            // The holder is cast to IjkMediaPlayer. A holder of any other type throws
            // ClassCastException, which the catch below turns into prepared = false.
            val player = streamer?.holder as IjkMediaPlayer?
            player?.setSurface(Surface(texture))
            prepared = true
            if (pendingStart) startStreamer()
        } catch (e: Exception) {
            Log.e("PlatformVideoPlayer", "Error preparing media streamer", e)
            prepared = false
            pendingStart = false
        }
    }

    fun startStreamer() {
        if (disposed) return
        try {
            // Starts only when prepared, holding a streamer and not yet started. Every other
            // state, including one that has already started, takes the else branch and sets
            // pendingStart.
            if (prepared && streamer != null && !started) {
                streamer?.startPlayer(LiveEngineWrapper().apply { target = null })
                started = true
                pendingStart = false
                Log.d("PlatformVideoPlayer", "MediaStreamer started successfully")
            } else {
                pendingStart = true
                Log.d("PlatformVideoPlayer", "MediaStreamer not ready, marking for pending start")
            }
        } catch (e: Exception) {
            Log.e("PlatformVideoPlayer", "Error starting media streamer", e)
        }
    }

    override fun getView(): View {
        return View(context)
    }

    override fun dispose() {
        val s = streamer
        val d = disposed
        if (!d) {
            try {
                // This inner try keeps a failure while stopping from skipping the releases below.
                try {
                    if (!d && started && s != null) {
                        val statsLevel = StreamerStatsLevel.NORMAL
                        val player = s.holder as IjkMediaPlayer?
                        player?.y()
                        started = false
                        Log.d("PlatformVideoPlayer", "MediaStreamer stopped")
                    }
                } catch (e: Exception) {
                    Log.e("PlatformVideoPlayer", "Error stopping media streamer", e)
                }
                s?.releasePlayer()
                textureEntry.release()
                // Set only after both releases succeed, so if either one throws, the flag stays
                // false and a later dispose runs the teardown again.
                disposed = true
            } catch (e: Exception) {
                Log.e("PlatformVideoPlayer", "Error releasing resources", e)
            }
        }
        Log.d("PlatformVideoPlayer", "PlatformVideoPlayer disposed")
    }
}
