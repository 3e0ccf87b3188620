/*
 * Holds the AudioManager, the filtered set of input devices that AudioDeviceListener kind 0
 * maintains, and the GenerationListener set told about SCO audio changes. As a broadcast receiver,
 * it turns SCO state updates into connected or disconnected calls on each listener.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager

class BluetoothScoMonitor(
    val context: Context
) : BroadcastReceiver() {
    var callback: AudioDeviceListener? = null
    var registered = false

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val callbacks = HashSet<GenerationListener>()

    val intentFilter = IntentFilter()

    val devices = HashSet<AudioDeviceInfo>()

    init {
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1, and it is ignored like any state other than connected or
        // disconnected.
        when (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                callbacks.forEach { it.connected() }
            }
            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                callbacks.forEach { it.disconnected() }
            }
        }
    }
}
