package com.talvetra.mediacore.coninf;

/** Room and stream events of the RTC engine. */
public interface MRtcEventHandler {
    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    void onJoinChannelfail(String channel, long uid, int elapsed);

    void onWarning(int code);

    void onError(int code);

    void onConnectionLost();

    void onUserOffline(long uid, int reason);

    void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onAudioMixingFinished();
}
