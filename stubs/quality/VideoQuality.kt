package quality

/**
 * Stands in for the video compressor library's quality setting (not served); Configuration only
 * holds one, so no value is named here.
 */
enum class VideoQuality
