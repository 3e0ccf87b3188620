/*
 * Holds optional settings, each a nullable field defaulting to null, so a caller sets any subset
 * by name, and data-class equality and copy cover every field. Nothing here checks that the values
 * fit together or limits Long fields such as blueToothType or degradationPrefer.
 */
package medialive

data class RoomParams(
    val linkType: LinkType? = null,
    val confId: String? = null,
    val role: ClientRole? = null,
    val isHost: Boolean? = null,
    val userId: String? = null,
    val channel: String? = null,
    val channelKey: String? = null,
    val userSig: String? = null,
    val renderViewType: RenderViewType? = null,
    val blueToothType: Long? = null,
    val audioScenario: AudioScenario? = null,
    val audioProfile: AudioProfile? = null,
    val onlyAudio: Boolean? = null,
    val fullTimeMode: Boolean? = null,
    val enableConferenceReconnect: Boolean? = null,
    val degradationPrefer: Long? = null,
    val sourceLanguage: String? = null,
    val agoraRtcKeepAlive: Long? = null,
    val volcRtcKeepAlive: Long? = null,
    val enableRtcPlaybackCallback: Boolean? = null
)
