package app.rtc;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;

/**
 * The RTC pusher of a live room: the conference link (join, roles, streams, music, messages) that
 * an RTC back-end carries for {@link app.callback2.MMLiveEngine}.
 */
public interface RtcPusher {
    void resumeMusic();

    void pauseMusic();

    void seekMusic(long position);

    void playMusic(int loopCount, String filePath, boolean playoutOnly);

    void stopSurroundMusic();

    int getMusicPosition();

    int getMusicDuration();

    void setMusicVolume(int volume);

    void setPlaybackVolume(int volume);

    void resumePush();

    void pausePush();

    void restartWithUrl(String url);

    void sendStreamMessage(byte[] data);

    int sendStreamMessageV2(byte[] data);

    void muteAllRemoteAudio(boolean mute);

    void muteAllRemoteVideo(boolean mute);

    void muteRemoteAudioStream(int uid, boolean mute);

    void muteRemoteVideoStream(int uid, boolean mute);

    void muteLocalAudioStream(boolean mute);

    void muteLocalVideoStream(boolean mute);

    int setAudioEffectPreset(int preset);

    void enableAudioVolumeIndication(MRtcAudioHandler handler, int interval, int smooth, int reportVad);

    void setBusinessType(int businessType);

    int setClientRole(int role);

    void setEnableSpeakerphone(boolean enable);

    int joinOtherRoom(String roomId, String userId, String token);

    int leaveOtherRoom(String roomId);

    void updateChannelKey(String channelKey);
}
