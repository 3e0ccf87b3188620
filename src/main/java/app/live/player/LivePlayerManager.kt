package app.live.player

import android.content.Context
import android.util.Log
import app.common3.LiveManager
import app.stats.LiveEngineWrapper
import engine.PlayerSurfaceCallback
import engine.PlayerWrapper
import io.flutter.view.TextureRegistry
import medialive.PlayerCallbackApi
import medialive.PlayerConfig
import medialive.SDKMediaLiveAudioEffectPreset
import medialive.ServiceConfigHolder
import medialive.UserConfig
import playerconfig.MMLivePlayerStatus
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manager of the live players behind `SDKMediaLivePlayerApi`: each id names a PlayerWrapper whose
 * LiveManager (player role) holds the native IjkMediaPlayer. Ids start at 1 and are never reused;
 * every method taking an id throws "Player not found" for an id that is not (or no longer) held.
 */
class LivePlayerManager(
    private val context: Context,
    private val callbackApi: PlayerCallbackApi,
    private val textureRegistry: TextureRegistry
) : ServiceConfigHolder {
    private val nextId = AtomicInteger(1)
    val players = ConcurrentHashMap<Int, PlayerWrapper>()

    fun createPlayer(userConfig: UserConfig): Long {
        val id = nextId.getAndIncrement()
        players[id] = PlayerWrapper(id, userConfig, context, callbackApi, textureRegistry)
        Log.d("LivePlayerManager", "Created player $id")
        return id.toLong()
    }

    /** The wrapper hands its native player to the task dispatcher for release. */
    fun releasePlayer(playerId: Long) {
        val id = playerId.toInt()
        (players.remove(id) ?: throw Exception("Player not found: $id")).release()
    }

    fun releaseAll() {
        players.values.forEach { it.release() }
        players.clear()
    }

    /** Gives the player a Flutter texture; its surface reaches the player now and whenever it is recreated. */
    fun setPlayerView(playerId: Long) {
        val wrapper = wrapper(playerId)
        if (wrapper.textureEntry != null) return
        val entry = textureRegistry.createSurfaceProducer()
        wrapper.textureEntry = entry
        wrapper.textureId = entry.id()
        val callback = PlayerSurfaceCallback(wrapper)
        entry.setCallback(callback)
        callback.onSurfaceAvailable()
    }

    fun startPlay(playerId: Long, config: PlayerConfig) {
        val live = live(playerId)
        live.startPlayer(LiveEngineWrapper().apply { target = config.url })
        live.store = MMLivePlayerStatus.MMLivePlayerStatusPlaying
    }

    fun stopPlay(playerId: Long) {
        val live = live(playerId)
        ijk(live)?.y()
        live.store = MMLivePlayerStatus.MMLivePlayerStatusStopped
    }

    fun pausePlay(playerId: Long) {
        val live = live(playerId)
        ijk(live)?.pause()
        live.store = MMLivePlayerStatus.MMLivePlayerStatusPaused
    }

    fun resumePlay(playerId: Long) {
        val live = live(playerId)
        ijk(live)?.start()
        live.store = MMLivePlayerStatus.MMLivePlayerStatusPlaying
    }

    fun seekTo(playerId: Long, positionSeconds: Long) {
        ijk(live(playerId))?.seekTo(positionSeconds * 1000)
    }

    fun setBusinessType(playerId: Long, businessType: Long) {
        ijk(live(playerId))?.setBusinessType(businessType.toInt())
    }

    fun setMute(playerId: Long, mute: Boolean) {
        ijk(live(playerId))?.setMute(mute)
    }

    fun setVolume(playerId: Long, volume: Double) {
        ijk(live(playerId))?.setVolume(volume.toFloat(), volume.toFloat())
    }

    fun setAudioEffect(playerId: Long, preset: SDKMediaLiveAudioEffectPreset) {
        ijk(live(playerId))?.setAudioEffect(preset.value)
    }

    fun getVideoWidth(playerId: Long): Long = (ijk(live(playerId))?.videoWidth ?: 0).toLong()

    fun getVideoHeight(playerId: Long): Long = (ijk(live(playerId))?.videoHeight ?: 0).toLong()

    fun resetPlayer(playerId: Long) {
        val live = live(playerId)
        ijk(live)?.reset()
        live.store = MMLivePlayerStatus.MMLivePlayerStatusStopped
    }

    /** The status ordinal: 0 stopped, 1 playing, 2 paused. */
    fun getPlayStatus(playerId: Long): Long = (live(playerId).store as MMLivePlayerStatus).ordinal.toLong()

    private fun wrapper(playerId: Long): PlayerWrapper {
        val id = playerId.toInt()
        return players[id] ?: throw Exception("Player not found: $id")
    }

    private fun live(playerId: Long): LiveManager =
        wrapper(playerId).player ?: throw Exception("Player released: $playerId")

    private fun ijk(live: LiveManager): IjkMediaPlayer? = live.holder as IjkMediaPlayer?
}
