package app.audio2

import android.media.MediaPlayer

class PreparedListener(val player: PlaybackController) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        player.isPrepared = true
        // A missing player reports a duration of 0.
        val duration: Int? = if (player.hasPlayer) player.player2?.getDuration() else null
        val params = HashMap<String, Any>().apply {
            put("value", duration ?: 0)
        }
        player.events.emit("audio.onDuration", params)
        if (player.startOnPrepare) {
            player.startPlayback()
        }
        // A negative pendingSeek means no seek. If startPlayback already set playback going, the
        // pending seek is skipped.
        if (player.pendingSeek >= 0 && player.player2?.isPlaying() != true) {
            player.player2?.seekTo(player.pendingSeek)
        }
    }
}
