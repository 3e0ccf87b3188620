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
        // A negative pendingSeek means no seek. A live stream cannot seek, so it skips the
        // pending seek; playback started just above still seeks to it.
        if (player.pendingSeek >= 0 && player.player2?.isLiveStream() != true) {
            player.player2?.seekTo(player.pendingSeek)
        }
    }
}
