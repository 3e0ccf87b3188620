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

/** Voice presets; LiveEngineManager maps them by position onto app.callback2.LiveAudioEffect, the player passes the value. */
enum class SDKMediaLiveAudioEffectPreset(val value: Int) {
    AUDIO_EFFECT_OFF(0),
    ROOM_ACOUSTICS_KTV(1),
    ROOM_ACOUSTICS_VOCAL_CONCERT(2),
    ROOM_ACOUSTICS_STUDIO(3),
    ROOM_ACOUSTICS_PHONOGRAPH(4),
    ROOM_ACOUSTICS_VIRTUAL_STEREO(5),
    ROOM_ACOUSTICS_SPACIAL(6),
    ROOM_ACOUSTICS_ETHEREAL(7),
    ROOM_ACOUSTICS_3D_VOICE(8),
    VOICE_CHANGER_EFFECT_UNCLE(9),
    VOICE_CHANGER_EFFECT_OLDMAN(10),
    VOICE_CHANGER_EFFECT_BOY(11),
    VOICE_CHANGER_EFFECT_SISTER(12),
    VOICE_CHANGER_EFFECT_GIRL(13),
    VOICE_CHANGER_EFFECT_PIGKING(14),
    VOICE_CHANGER_EFFECT_HULK(15),
    STYLE_TRANSFORMATION_RNB(16),
    STYLE_TRANSFORMATION_POPULAR(17),
    PITCH_CORRECTION(18);
}

// Further enums of the sdk_medialive codec (kind 13 of unnamed.ComponentId, tags 130, 135-138, 140,
// 141); the tree names none of their values.
enum class MediaEvent(val value: Int)

enum class AudioCodec(val value: Int)

enum class ScreenShareType(val value: Int)

enum class ReportType(val value: Int)

enum class LayoutMode(val value: Int)

enum class RtcMode(val value: Int)

enum class LogLevel(val value: Int)
