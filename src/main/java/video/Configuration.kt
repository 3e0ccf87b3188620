/*
 * Immutable video options: quality, bitrate check and value, audio flag, resolution settings and a
 * list of names.
 */
package video

import quality.VideoQuality

data class Configuration(
    val quality: VideoQuality,
    val isMinBitrateCheckEnabled: Boolean,
    val videoBitrateInMbps: Int?,
    val disableAudio: Boolean,
    val keepOriginalResolution: Boolean,
    val videoHeight: Double?,
    val videoWidth: Double?,
    val videoNames: List<*>,
)
