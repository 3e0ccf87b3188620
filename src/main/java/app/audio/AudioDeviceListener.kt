/*
 * Keeps audio-device callbacks in step with one of two owners, chosen by kind. Kind 0 updates a
 * BluetoothScoMonitor's set of input devices and starts or stops Bluetooth SCO to match. Any other
 * kind passes each device through d.h and emits the results on an EventEmitter under the
 * callback's own name. The owner is cast on every callback, so it must be a BluetoothScoMonitor
 * for kind 0 and an EventEmitter for any other kind, or the cast throws.
 */
package app.audio

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.events.EventEmitter
import com.bumptech.glide.d

class AudioDeviceListener(
    val owner: Any?,
    val kind: Int
) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(infos: Array<out AudioDeviceInfo>) {
        when (kind) {
            0 -> {
                val monitor = owner as BluetoothScoMonitor
                // Keep only real input devices
                monitor.devices.addAll(infos.asList().filter {
                    // Only sources count, minus telephony, remote-submix and echo-reference types.
                    // The removal path applies the same test, so the same devices leave the set
                    // that entered it.
                    it.isSource &&
                        it.type != AudioDeviceInfo.TYPE_TELEPHONY &&
                        it.type != AudioDeviceInfo.TYPE_REMOTE_SUBMIX &&
                        it.type != AudioDeviceInfo.TYPE_ECHO_REFERENCE
                })
                // An empty set after adding means no input device is known, so SCO is left alone.
                if (monitor.devices.isEmpty()) {
                    return
                }
                if (monitor.devices.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }) {
                    val audioManager = monitor.audioManager
                    // SCO starts only when it is usable outside a call and not already on, so a
                    // second SCO arrival does not start it again.
                    if (audioManager.isBluetoothScoAvailableOffCall && !audioManager.isBluetoothScoOn) {
                        audioManager.startBluetoothSco()
                    }
                }
            }
            else -> {
                // Arguments keep the order in which the platform delivered the devices.
                val args = ArrayList<Any?>(infos.size)
                for (info in infos) {
                    args.add(d.h(info))
                }
                val androidLifecycleEventSink = owner as EventEmitter
                androidLifecycleEventSink.emit("onAudioDevicesAdded", args)
            }
        }
    }

    override fun onAudioDevicesRemoved(infos: Array<out AudioDeviceInfo>) {
        when (kind) {
            0 -> {
                val monitor = owner as BluetoothScoMonitor
                // Keep only real input devices
                monitor.devices.removeAll(infos.asList().filter {
                    it.isSource &&
                        it.type != AudioDeviceInfo.TYPE_TELEPHONY &&
                        it.type != AudioDeviceInfo.TYPE_REMOTE_SUBMIX &&
                        it.type != AudioDeviceInfo.TYPE_ECHO_REFERENCE
                }.toSet())
                // Removal matches by AudioDeviceInfo equality against the set. SCO is stopped once
                // no SCO input remains, which covers an empty set too, and only if it is currently
                // on.
                if (monitor.devices.isEmpty() || !monitor.devices.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }) {
                    val audioManager = monitor.audioManager
                    if (audioManager.isBluetoothScoOn) {
                        audioManager.stopBluetoothSco()
                    }
                }
            }
            else -> {
                val args = ArrayList<Any?>(infos.size)
                for (info in infos) {
                    args.add(d.h(info))
                }
                val androidLifecycleEventSink = owner as EventEmitter
                androidLifecycleEventSink.emit("onAudioDevicesRemoved", args)
            }
        }
    }
}
