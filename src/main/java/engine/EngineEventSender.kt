/*
 * Forwards events from the native engine to Flutter through the wrapper's messenger, tagging each
 * with the wrapper's engine id as a Long. EngineWrapper installs an instance as the engine's
 * errorListener. A failed Flutter call is only logged and never rethrown. The two frame events
 * reach no Flutter call and go only to MMLiveEngine.log.
 */
package engine

import app.callback2.MMLiveEngine

import android.util.Log
import com.google.android.gms.internal.measurement.b4
import com.talvetra.mediacore.audio.AudioVolumeWeight
import medialive.AudioVolumeInfo
import medialive.LinkType
import app.liveconfig.LinkType as ConfigLinkType

class EngineEventSender(val wrapper: EngineWrapper) {
    /**
     * 通知engine推流替换
     */
    /** The frame-rate reports of the sent and received video; no Flutter channel carries them, so they are logged. */
    fun onVideoSentFramesEvent() {
        MMLiveEngine.log("onVideoSentFramesEvent")
    }

    fun onVideoReceivedFramesEvent() {
        MMLiveEngine.log("onVideoReceivedFramesEvent")
    }

    /** Tells Flutter the volumes of the room's speakers, one entry a speaker. */
    fun notifyAudioVolumes(volumes: Array<AudioVolumeWeight>) {
        wrapper.apply {
            // Each AudioVolumeWeight becomes one AudioVolumeInfo: uid as a string, volume as a
            // Double, vad widened to Long, and voicePitch as it is. An empty array sends an empty
            // list.
            val infos = volumes.map { AudioVolumeInfo(it.uid.toString(), it.volume.toDouble(), it.vad.toLong(), it.voicePitch) }
            messenger.onAudioVolumeIndication(engineId.toLong(), infos) { result ->
                result.onFailure {
                    Log.e("MMLiveEngineWrapper", "Failed to notify audio volumes: ${it.message}")
                }
            }
        }
    }

    fun notifyEnginePushReplaced(rtcType: ConfigLinkType?) {
        wrapper.apply {
            Log.d("MMLiveEngineWrapper", "onEnginePushReplaced: rtcType=$rtcType")
            // A null rtcType is sent as LinkType.CONF_NONE; any other value is sent as whatever
            // b4.n returns for it.
            messenger.onEnginePushReplaced(
                engineId.toLong(),
                rtcType?.let { b4.n(it) }
                    ?: LinkType.CONF_NONE) { result ->
                result.onFailure {
                    Log.e(
                        "MMLiveEngineWrapper",
                        "Failed to notify engine push replaced: ${it.message}"
                    )
                }
            }
        }
    }

    /**
     * 通知engine推流开始
     */
    fun notifyEnginePushStarted(pushType: ConfigLinkType?) {
        wrapper.apply {
            Log.d("MMLiveEngineWrapper", "onEnginePushStarted: pushType=$pushType")
            // Uses the same mapping as notifyEnginePushReplaced, so a null pushType also becomes
            // CONF_NONE.
            messenger.onEnginePushStarted(engineId.toLong(),
                pushType?.let { b4.n(it) }
                    ?: LinkType.CONF_NONE) { result ->
                result.onFailure {
                    Log.e(
                        "MMLiveEngineWrapper",
                        "Failed to notify engine push started: ${it.message}"
                    )
                }
            }
        }
    }
}
