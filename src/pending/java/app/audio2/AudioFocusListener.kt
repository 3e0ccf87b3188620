/*
 * Receives focus changes from AudioManager and dispatches them on handlerType, which decides how
 * the untyped controller is cast. Types 0 and 1 forward to AudioFocusController, type 2 pauses and
 * resumes a recorder's encoder, and any other type stops a FocusChannel on permanent loss and
 * forwards every change to it. A controller that does not match its type fails with
 * ClassCastException.
 */
package app.audio2

import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import app.prefs.AudioInterruptionMode
import channel.FocusChannel
import task.RecordStateHolder

class AudioFocusListener(val controller: Any, val handlerType: Int) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        when (handlerType) {
            0 -> (controller as AudioFocusController).handleFocusChange(focusChange)
            1 -> (controller as AudioFocusController).handleFocusChange(focusChange)
            2 -> {
                val recorder = controller as RecordStateHolder
                when {
                    // Any loss, including a duckable one, flags both pause and resume on an active
                    // encoder, so a later gain knows a resume is pending.
                    focusChange in arrayOf(
                        AUDIOFOCUS_LOSS,
                        AUDIOFOCUS_LOSS_TRANSIENT,
                        AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    ) -> {
                        val mt = recorder.encoderListener ?: return
                        if (mt.isActive) {
                            mt.pauseRequested.set(true)
                            mt.resumeRequested.set(true)
                        }
                    }

                    focusChange == AUDIOFOCUS_GAIN -> {
                        // Resumes only in PAUSE_RESUME mode with a non-null recorder and a pending
                        // resume flag; the !! throws if audioConfig is null when focus is gained.
                        if (recorder.audioConfig!!.interruptionMode === AudioInterruptionMode.PAUSE_RESUME) {
                            val mt = recorder.encoderListener
                            if (mt != null && mt.recorder != null && mt.resumeRequested.get()) {
                                mt.resume()
                            }
                        }
                    }
                }
            }

            else -> {
                val channel = controller as FocusChannel
                // Stop runs before the change is forwarded, so the channel is notified of a
                // permanent loss after it has already stopped.
                if (focusChange == AUDIOFOCUS_LOSS) channel.stop()
                channel.invokeMethod("onAudioFocusChanged", focusChange)
            }
        }
    }
}
