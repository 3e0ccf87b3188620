package medialive

// Pigeon enums of the sdk_medialive API. On the wire each travels as its `value` (see kind 13 of unnamed.ComponentId).

enum class LinkType(val value: Int) {
    CONF_NONE(0),
    CONF_AG(1);
}

enum class ClientRole(val value: Int) {
    BROADCASTER(0),
    AUDIENCE(1);
}

enum class RenderViewType(val value: Int)

enum class AudioScenario(val value: Int)

enum class AudioProfile(val value: Int)

enum class BeautyType(val value: Int) {
    OLD(0),
    DOKI(1),
    BYTE_DANCE(2),
    SELF_DEVELOP(3);
}

enum class PushStatus(val value: Int) {
    STARTING(0),
    STARTED(1),
    PAUSE(2),
    STOPPED(3);
}

/** Background music: played locally only, or played and published to the room. */
enum class SDKMediaLivePlayMusicType(val value: Int) {
    PLAYOUT(0),
    PLAYOUT_AND_PUBLISH(1);
}

enum class SDKMediaLiveAudioEffectPreset(val value: Int)

// Further enums of the sdk_medialive codec (kind 13 of unnamed.ComponentId, tags 130, 135-138, 140,
// 141); the tree names none of their values.
enum class MediaEvent(val value: Int)

enum class AudioCodec(val value: Int)

enum class ScreenShareType(val value: Int)

enum class ReportType(val value: Int)

enum class LayoutMode(val value: Int)

enum class RtcMode(val value: Int)

enum class LogLevel(val value: Int)
