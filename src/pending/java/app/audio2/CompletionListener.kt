/*
 * Handles playback completion: unless the release mode is LOOP the player is finished, and in
 * every mode an audio.onComplete event with an empty map is emitted.
 */
package app.audio2

import android.media.MediaPlayer
import audio.ReleaseMode

class CompletionListener(val player: PlaybackController) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (player.releaseMode != ReleaseMode.LOOP) {
            player.finish()
        }
        player.events.emit("audio.onComplete", HashMap<String, Any>())
    }
}
