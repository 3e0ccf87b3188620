package io.agora.rtc2;

/**
 * Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here.
 * The stand-in engine calls back only the events its own calls lead to (join, leave, role, CDN
 * push, audio mixing, volume indication); every callback does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int txVideoBytes;
        public int rxAudioBytes;
        public int rxVideoBytes;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int targetBitrate;
        public int targetFrameRate;
        public int encodedFrameCount;
        public int sentFrameRate;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int audioLossRate;
        public int jitterBufferDelay;
        public int networkTransportDelay;
        public int frozenRateByCustomPlcCount;
        public int plcCount;
        public int receivedBitrate;
        public long rxAudioBytes;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int packetLossRate;
        public int totalFrozenTime;
        public long rxVideoBytes;
        public int delay;
        public int e2eDelay;
        public int rendererOutputFrameRate;
        public int rxStreamType;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public double voicePitch;
    }

    public void onAudioEffectFinished(int effectId) {
    }

    public void onAudioMixingFinished() {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onLocalVideoStats(Constants.VideoSourceType source, LocalVideoStats stats) {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
    }

    public void onRequestToken() {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onVideoSizeChanged(Constants.VideoSourceType source, int uid, int width, int height, int rotation) {
    }
}
