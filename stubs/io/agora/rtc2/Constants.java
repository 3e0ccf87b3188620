package io.agora.rtc2;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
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

    public enum AudioMixingDualMonoMode {
        AUDIO_MIXING_DUAL_MONO_AUTO
    }

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY
    }
}
