/*
 * Forwards each finished seek from MediaPlayer as an audio.onSeekComplete event with an empty
 * payload.
 */
package app.audio2

import android.media.MediaPlayer

class SeekCompleteListener(val player: PlaybackController) : MediaPlayer.OnSeekCompleteListener {

    override fun onSeekComplete(mediaPlayer: MediaPlayer) {
        player.events.emit("audio.onSeekComplete", HashMap<String, Any>())
    }
}
