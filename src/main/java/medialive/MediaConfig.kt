/*
 * Holds the nullable settings that the channel handler passes to startPush, and gives them value
 * semantics by hand. Two configs are equal only when all thirteen fields match, with null equal
 * only to null. hashCode folds the same fields in the same order, so equal configs hash alike.
 */
package medialive

class MediaConfig(
	val videoFPS: Long?,
	val encodeWidth: Long?,
	val encodeHeight: Long?,
	val videoBitRate: Long?,
	val audioBitrate: Long?,
	val audioSampleRate: Long?,
	val audioChannels: Long?,
	val url: String?,
	val videoCodecType: Long?,
	val mediaConfig: String?,
	val sei: String?,
	val cdnType: Long?,
	val businessType: Long?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MediaConfig) return false
		return videoFPS == other.videoFPS &&
				encodeWidth == other.encodeWidth &&
				encodeHeight == other.encodeHeight &&
				videoBitRate == other.videoBitRate &&
				audioBitrate == other.audioBitrate &&
				audioSampleRate == other.audioSampleRate &&
				audioChannels == other.audioChannels &&
				url == other.url &&
				videoCodecType == other.videoCodecType &&
				mediaConfig == other.mediaConfig &&
				sei == other.sei &&
				cdnType == other.cdnType &&
				businessType == other.businessType
	}

	/**
	 * Uses the 31-multiplier fold with 0 for null. If every field is null the hash is 0; if only
	 * businessType is 5 it is 5; if only cdnType is 2 it is 2 * 31 = 62, because each field is
	 * multiplied by 31 once for every field after it. Int overflow wraps silently, and the result
	 * need only agree with equals.
	 */
	override fun hashCode(): Int {
		var result = videoFPS?.hashCode() ?: 0
		result = 31 * result + (encodeWidth?.hashCode() ?: 0)
		result = 31 * result + (encodeHeight?.hashCode() ?: 0)
		result = 31 * result + (videoBitRate?.hashCode() ?: 0)
		result = 31 * result + (audioBitrate?.hashCode() ?: 0)
		result = 31 * result + (audioSampleRate?.hashCode() ?: 0)
		result = 31 * result + (audioChannels?.hashCode() ?: 0)
		result = 31 * result + (url?.hashCode() ?: 0)
		result = 31 * result + (videoCodecType?.hashCode() ?: 0)
		result = 31 * result + (mediaConfig?.hashCode() ?: 0)
		result = 31 * result + (sei?.hashCode() ?: 0)
		result = 31 * result + (cdnType?.hashCode() ?: 0)
		result = 31 * result + (businessType?.hashCode() ?: 0)
		return result
	}

	/**
	 * The label printed before the field list is not the class name, so log lines show these
	 * configs under that label.
	 */
	override fun toString(): String {
		return "SDKMediaLiveMediaConfig(videoFPS=$videoFPS, encodeWidth=$encodeWidth, encodeHeight=$encodeHeight, videoBitRate=$videoBitRate, audioBitrate=$audioBitrate, audioSampleRate=$audioSampleRate, audioChannels=$audioChannels, url=$url, videoCodecType=$videoCodecType, mediaConfig=$mediaConfig, sei=$sei, cdnType=$cdnType, businessType=$businessType)"
	}
}
