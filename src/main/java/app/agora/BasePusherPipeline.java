package app.agora;

import agora.common.ConfigRequest;

import android.content.Context;

import app.audio3.AudioProcessor;
import app.audio4.MediaEngine;
import app.callback2.AudioListener;
import app.callback2.RtcFrameNotifier;
import app.frame.FrameListener;
import app.options.MediaOptions;
import app.render.AudioFrameObserver;
import app.session.MediaPipeline;
import app.stats.LiveEngineWrapper;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import java.lang.ref.WeakReference;

import media.MediaListener;

import app.device.ContextHolder;

import rtc.RtcEngine2;

/**
 * The pusher of a live room: the media pipeline it records from, its frame source, options and
 * audio processor, and the media engine the RTC back-end attaches. The back-ends (Agora, ByteRTC,
 * MomoRtc) fill the RTC engine slots; the room's calls (music, push, streams, roles, other rooms)
 * go to the slot each back-end fills for them.
 */
public abstract class BasePusherPipeline implements RtcEngine2 {
    public final WeakReference<Context> contextRef;
    public final MediaPipeline mediaPipeline;
    public final FrameListener frameListener;
    public final MediaOptions mediaOptions;
    public AudioProcessor audioProcessor;
    /** The media engine the back-end attaches to the pipeline while recording. */
    public MediaEngine mediaEngine;
    public ConfigRequest configRequest;
    public int businessType;
    /** The object the pipeline's push events name their pusher by. */
    public Object handle;
    public AudioListener volumeListener;
    public AudioFrameObserver renderer;
    public float volume = 1.0f;
    public boolean recording;
    /** The state of the pipeline's CDN push, as the back-end that carries it reads it; null without one. */
    public StateSource stateSource;

    /** A push state, read by ordinal (0 started, 1 stopped). */
    public interface StateSource {
        enum State { STARTED, STOPPED }

        State getState();
    }

    public BasePusherPipeline(Context context, MediaPipeline mediaPipeline, FrameListener frameListener,
                              MediaOptions mediaOptions, AudioProcessor audioProcessor) {
        this.contextRef = new WeakReference<>(context);
        this.mediaPipeline = mediaPipeline;
        this.frameListener = frameListener;
        this.mediaOptions = mediaOptions;
        this.audioProcessor = audioProcessor;
        this.handle = this;
    }

    public final Context getContext() {
        Context context = contextRef.get();
        return context != null ? context : ContextHolder.appContext;
    }

    /** Starts recording into the attached media engine; -5 without one. */
    @Override
    public int getRecordedFrameCount() {
        if (mediaEngine == null) {
            return -5;
        }
        mediaEngine.prepare();
        mediaEngine.start();
        recording = true;
        return 0;
    }

    @Override
    public void stopRecord() {
        if (mediaEngine != null && recording) {
            mediaEngine.stopRecord();
        }
        recording = false;
    }

    @Override
    public void addRecordAudio(AudioListener audioListener, int interval, int smooth) {
        this.volumeListener = audioListener;
    }

    @Override
    public void addRecordFrame(AudioListener audioListener, int interval, int smooth, int reportVad) {
        this.volumeListener = audioListener;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public void play() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void setRenderer(AudioFrameObserver audioFrameObserver) {
        this.renderer = audioFrameObserver;
    }

    @Override
    public void stopSurroundMusic() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void reset() {
    }

    public void resumeRecord() {
    }

    public void renewToken(String token) {
    }

    public void adjustAudioMixingVolume(int volume) {
    }

    public void setAudioMixingEnabled(boolean mute) {
    }

    public void updatePushURL(String url) {
    }

    public void setParameters(String parameters) {
    }

    public void setToken(String token) {
    }

    public void switchAudio(boolean enable) {
    }

    public void setPublishFrameNotifier(RtcFrameNotifier notifier) {
    }

    public void setBackgroundImageUrl(String url) {
    }

    public void setRole(int role) {
    }

    public void disableWebSdkInteroperability() {
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void setRoom24hMode() {
    }

    /** Releases the media engine; the back-end's RTC engine goes with it. */
    @Override
    public void release() {
        if (mediaEngine != null) {
            mediaEngine.release();
        }
    }

    @Override
    public void destroy() {
        release();
    }

    // The slots a back-end does not fill do nothing.

    @Override
    public void leaveChannel(String channel) {
    }

    @Override
    public void setAudioFrameObserver(LiveEngineWrapper liveEngineWrapper) {
    }

    @Override
    public void setCameraId(String cameraId) {
    }

    @Override
    public void setLogFile(String path) {
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public void setPublishVideo(boolean enabled) {
    }

    @Override
    public void setPushUrl(String url) {
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
    }

    @Override
    public void setRecordPath(String path) {
    }

    @Override
    public void setRenderObserver(Object observer) {
    }

    @Override
    public void setVideoObserver(RtcFrameNotifier notify) {
    }

    @Override
    public void setViewFrameListener(Object listener) {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void switchCamera() {
    }

    // The room's calls, on the slots the back-ends fill for them.

    public final void resumeMusic() {
        play();
    }

    public final void pauseMusic() {
        stop();
    }

    public final void seekMusic(long position) {
        seekTo(position);
    }

    public final void playMusic(int loopCount, String filePath, boolean playoutOnly) {
        addPublishUrl(loopCount, filePath, playoutOnly);
    }

    public final int getMusicPosition() {
        return (int) getPosition();
    }

    public final int getMusicDuration() {
        return (int) getDuration();
    }

    public final void setMusicVolume(int volume) {
        adjustAudioMixingVolume(volume);
    }

    public final void setPlaybackVolume(int volume) {
        setRecordQuality(volume);
    }

    public final void resumePush() {
        resumeRecord();
    }

    public final void pausePush() {
        pauseRecord();
    }

    public final void restartWithUrl(String url) {
        updatePushURL(url);
    }

    public final void sendStreamMessage(byte[] data) {
        sendStreamData(data);
    }

    public final int sendStreamMessageV2(byte[] data) {
        return sendSei(data);
    }

    public final void muteAllRemoteAudio(boolean mute) {
        setRecordAudio(mute);
    }

    public final void muteAllRemoteVideo(boolean mute) {
        setAudioMixingEnabled(mute);
    }

    public final void muteRemoteAudioStream(int uid, boolean mute) {
        setRecordOffset(uid, mute);
    }

    public final void muteRemoteVideoStream(int uid, boolean mute) {
        setRecordTimeRange(uid, mute);
    }

    public final void muteLocalAudioStream(boolean mute) {
        setEnableAudio(mute);
    }

    public final void muteLocalVideoStream(boolean mute) {
        setRecordVideo(mute);
    }

    public final int setAudioEffectPreset(int preset) {
        return getConnectionState(preset);
    }

    public final void enableAudioVolumeIndication(MRtcAudioHandler handler, int interval, int smooth, int reportVad) {
        addRecordFrame((AudioListener) handler, interval, smooth, reportVad);
    }

    public final void setBusinessType(int businessType) {
        setRecordBitrate(businessType);
    }

    public final int setClientRole(int role) {
        return setVideoProfile(role);
    }

    public final int joinOtherRoom(String roomId, String userId, String token) {
        return joinChannel(roomId, userId, token);
    }

    public final int leaveOtherRoom(String roomId) {
        return joinChannelWithToken(roomId);
    }

    public final void updateChannelKey(String channelKey) {
        renewToken(channelKey);
    }
}
