/*
 * A real-time communication engine that extends MediaRecorderEngine, so one implementation also
 * covers recording and the PlayerApi playback contract. Its methods fall into groups: joining and
 * leaving channels, by name parts or by token; publishing, through push and publish URLs, SEI and
 * raw stream data; local capture, through camera choice, preview, mirror, video size, profile and
 * bitrate range; audio routing and muting; and logging setup. Several calls return an int whose
 * meaning the implementation sets. A caller registers handlers and observers here to get events,
 * frames and token-expiry notices back from the engine.
 */
package rtc;

import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.stats.LiveEngineWrapper;

import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;

public interface RtcEngine2 extends MediaRecorderEngine {
    void addPublishUrl(int index, String url, boolean enabled);

    void destroy();

    int getConnectionState(int channel);

    int joinChannel(String first, String second, String third);

    int joinChannelWithToken(String token);

    void leaveChannel(String channel);

    void release();

    int sendSei(byte[] data);

    void sendStreamData(byte[] data);

    void setAudioFrameObserver(LiveEngineWrapper liveEngineWrapper);

    void setAudioProcessor(SeiListener seiListener);

    void setBitrateRange(int min, int max);

    void setCameraId(String cameraId);

    /**
     * The channel, event, pusher, SEI and token-expiry handlers use the media core callback types,
     * while the frame, audio and processor observers take app-side callback types, so both layers
     * are wired through this one interface.
     */
    void setChannelHandler(MRtcChannelHandler channelHandler);

    int setClientRole(int role);

    void setEnableAudio(boolean enabled);

    int setEnableSpeakerphone(boolean enabled);

    void setEnableVideo(boolean enabled);

    void setEventHandler(MRtcEventHandler eventHandler);

    void setLogFile(String path);

    void setLogLevel(int level);

    void setMirror(boolean enabled);

    void setMuteLocalAudio(boolean muted);

    void setMuteRemoteAudio(boolean muted);

    void setPublishVideo(boolean enabled);

    void setPushUrl(String url);

    void setPusherHandler(MRtcPusherHandler pusherHandler);

    void setSeiHandler(MRtcReceiveSeiHandler seiHandler);

    void setTokenWillExpireHandler(MRtcTokenWillExpireHander tokenWillExpireHandler);

    void setVideoFrameObserver(RtcFrameNotifier notify);

    void setVideoObserver(RtcFrameNotifier notify2);

    void setVideoProcessor(TokenListener2 tokenListener2);

    int setVideoProfile(int profile);

    void setViewFrameListener(Object listener);

    void setRenderObserver(Object observer);

    void setVideoSize(int width, int height);

    void startPreview();

    void stopPreview();

    void switchCamera();
}
