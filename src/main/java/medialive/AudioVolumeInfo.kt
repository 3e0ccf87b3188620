/*
 * Holds one speaker's reported values; onAudioVolumeIndication sends a list of these.
 */
package medialive

data class AudioVolumeInfo(
    val uid: String,
    val volume: Double,
    val vad: Long,
    val voicePitch: Double
)
