package io.agora.rtc2;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
    public static final int AUDIO_MIXING_REASON_OK = 0;
    public static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    public static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;
    public static final int REMOTE_AUDIO_STATE_STARTING = 1;
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int RTMP_STREAM_PUBLISH_STATE_IDLE = 0;
    public static final int RTMP_STREAM_PUBLISH_STATE_RUNNING = 2;
    public static final int RTMP_STREAM_PUBLISH_STATE_FAILURE = 4;
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    public static final int RELAY_STATE_IDLE = 0;
    public static final int RELAY_STATE_CONNECTING = 1;
    public static final int RELAY_STATE_RUNNING = 2;
    public static final int RELAY_STATE_FAILURE = 3;
    public static final int RELAY_OK = 0;
    public static final int RELAY_ERROR_FAILED_JOIN_DEST = 5;
    public static final int AUDIO_EFFECT_OFF = 0x00000000;
    public static final int ROOM_ACOUSTICS_KTV = 0x02010100;
    public static final int ROOM_ACOUSTICS_VOCAL_CONCERT = 0x02010200;
    public static final int ROOM_ACOUSTICS_STUDIO = 0x02010300;
    public static final int ROOM_ACOUSTICS_PHONOGRAPH = 0x02010400;
    public static final int ROOM_ACOUSTICS_VIRTUAL_STEREO = 0x02010500;
    public static final int ROOM_ACOUSTICS_SPACIAL = 0x02010600;
    public static final int ROOM_ACOUSTICS_ETHEREAL = 0x02010700;
    public static final int ROOM_ACOUSTICS_3D_VOICE = 0x02010800;
    public static final int VOICE_CHANGER_EFFECT_UNCLE = 0x02020100;
    public static final int VOICE_CHANGER_EFFECT_OLDMAN = 0x02020200;
    public static final int VOICE_CHANGER_EFFECT_BOY = 0x02020300;
    public static final int VOICE_CHANGER_EFFECT_SISTER = 0x02020400;
    public static final int VOICE_CHANGER_EFFECT_GIRL = 0x02020500;
    public static final int VOICE_CHANGER_EFFECT_PIGKING = 0x02020600;
    public static final int VOICE_CHANGER_EFFECT_HULK = 0x02020700;
    public static final int STYLE_TRANSFORMATION_RNB = 0x02030100;
    public static final int STYLE_TRANSFORMATION_POPULAR = 0x02030200;
    public static final int PITCH_CORRECTION = 0x02040100;

    public enum AudioMixingDualMonoMode {
        AUDIO_MIXING_DUAL_MONO_AUTO
    }

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY
    }
}
