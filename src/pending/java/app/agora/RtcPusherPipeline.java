/*
 * Adapts the RtcEngine2 calls onto the BasePusherPipeline, forwarding most configuration to an
 * AgoraEngine held in a public field and passing some calls on to the base class as well. Nothing
 * in this class assigns agoraEngine, so code outside this class must set it before the forwarding
 * calls have any effect. A few settings (record fps, bitrate) are also stored on this object so
 * that getRecordedFrameCount can push them into the engine when recording starts. That method also
 * hands the engine to the MediaPipeline and sets up the AudioProcessor for recording, and
 * stopRecord undoes both, so the two are meant to be called as a pair.
 */
package app.agora;

import ads.AdEventRouter;
import ads.CallbackHandler;

import agora.common.ConfigRequest;
import agora.common.Log2;

import android.content.Context;

import app.agoraengine.AgoraEngine;
import app.audio3.AudioProcessor;
import app.audio4.MediaEngine;
import app.callback2.AudioListener;
import app.callback2.PusherListener;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.capture.EngineControl;
import app.core.CoreHolder;
import app.core.CoreInfo;
import app.frame.FrameListener;
import app.options.MediaOptions;
import app.playback.PlaybackControl;
import app.render.AudioFrameObserver;
import rtc.RtcEngine2;
import app.session.MediaPipeline;
import app.stats.LiveEngineWrapper;

import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;

import java.util.Objects;

/**
 * Nearly every call goes to agoraEngine when it is set and is silently dropped when it is null.
 * Several interface methods are empty here, and the join methods and getConnectionState always
 * return 0.
 */
public final class RtcPusherPipeline extends BasePusherPipeline implements RtcEngine2 {

    /**
     * Public and never assigned in this class. Each method reads it into a local first, so one
     * null check covers the call that follows.
     */
    public AgoraEngine agoraEngine;

    /**
     * Kept here as well as in the engine config, so a rate set while agoraEngine is null is still
     * applied later by getRecordedFrameCount; it is 0 until setRecordFps runs.
     */
    public int recordFps;

    /**
     * Copied into the engine by getRecordedFrameCount; nothing in this class writes it, so it
     * stays 0 unless set from outside.
     */
    public int captureMode;

    /**
     * Only read in getRecordedFrameCount, where it is compared against -1.
     */
    public int streamType;

    /**
     * Written by setEventHandler; this class never reads it.
     */
    public CallbackHandler eventHandler;

    /**
     * All arguments go straight to the base class; agoraEngine starts out null here.
     */
    public RtcPusherPipeline(Context context, MediaPipeline mediaPipeline, FrameListener frameListener, MediaOptions mediaOptions, AudioProcessor audioProcessor) {
        super(context, mediaPipeline, frameListener, mediaOptions, audioProcessor);
    }

    @Override
    public final void addPublishUrl(int index, String url, boolean enable) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.addPublishUrl(index, url, enable);
        }
    }

    @Override
    public final void addRecordAudio(AudioListener audioListener, int inputVolume, int outputVolume) {
        // The caller's volumes are ignored; 100 is always passed for both input and output.
        super.addRecordAudio(audioListener, 100, 100);
    }

    @Override
    public final void destroy() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.destroyed = true;
        }
    }

    @Override
    public final int getConnectionState(int id) {
        return 0;
    }

    @Override
    public final long getDuration() {
        AgoraEngine agoraEngine = this.agoraEngine;
        return agoraEngine != null ? agoraEngine.getEngineDuration() : super.getDuration();
    }

    @Override
    public final long getPosition() {
        // Unlike getDuration, there is no fallback to the base class: no engine gives 0.
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            return agoraEngine.getEnginePosition();
        }
        return 0;
    }

    @Override
    public final int getRecordedFrameCount() {
        int version = CoreInfo.version;
        CoreHolder.instance.getClass();
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            ((EngineControl) agoraEngine).config.fps = this.recordFps;
            agoraEngine.captureMode = this.captureMode;
            agoraEngine.applyBitrate(this.bitrate);
        }
        if (this.streamType != -1 && agoraEngine != null) {
            Objects.requireNonNull(agoraEngine);
        }
        // Runs even when agoraEngine is null, so the pipeline then gets a null stream.
        this.mediaPipeline.setStream(agoraEngine);
        MediaEngine mediaEngine = this.engine;
        // Returns -5 without calling super when there is no media engine.
        if (mediaEngine == null) {
            return -5;
        }
        // The processor is made the media engine's listener before it is configured, so recorded
        // audio is routed to it once super starts recording.
        mediaEngine.setListener(this.audioProcessor);
        AudioProcessor audioProcessor = this.audioProcessor;
        // The processor is set to 2048 frames and one channel while recording. stopRecord sets it
        // back to mediaOptions.channelCount.
        if (audioProcessor != null) {
            audioProcessor.configure(2048, this.mediaOptions.sampleRate, 1, "MomoRtc");
        }
        return super.getRecordedFrameCount();
    }

    @Override
    public final PlaybackControl getRecordStatus() {
        return this.agoraEngine;
    }

    @Override
    public final int joinChannel(String channel, String token, String extra) {
        return 0;
    }

    @Override
    public final int joinChannelWithToken(String token) {
        return 0;
    }

    @Override
    public final void leaveChannel(String channel) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.leaveChannel(channel);
        }
    }

    @Override
    public final void pauseRecord() {
    }

    @Override
    public final void play() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.startPlayback();
        }
        super.play();
    }

    @Override
    public final void release() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.releaseEngine();
        }
    }

    @Override
    public final void seekTo(long positionMs) {
        AgoraEngine agoraEngine = this.agoraEngine;
        // The long is narrowed to int for the engine, while super gets the full value.
        if (agoraEngine != null) {
            agoraEngine.seekToPosition((int) positionMs);
        }
        super.seekTo(positionMs);
    }

    @Override
    public final void sendStreamData(byte[] data) {
    }

    @Override
    public final int sendSei(byte[] data) {
        Log2.logger.d("MoMoRtcPusherPipeline.sendConferenceDateV2", "Not supported");
        return -1;
    }

    @Override
    public final void setAudioFrameObserver(LiveEngineWrapper liveEngineWrapper) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            Objects.requireNonNull(agoraEngine);
        }
    }

    @Override
    public final void setAudioProfile(int profile, int scenario) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.audioProfile = profile;
        }
    }

    @Override
    public final void setAudioProcessor(SeiListener seiListener) {
    }

    @Override
    public final void setCameraId(String cameraId) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.cameraId = cameraId;
        }
    }

    @Override
    public final void setChannelHandler(MRtcChannelHandler mRtcChannelHandler) {
    }

    @Override
    public final void setClientRole(int role) {
    }

    @Override
    public final void setEnableAudio(boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.enableAudio(enabled);
        }
    }

    @Override
    public final int setEnableSpeakerphone(boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            return agoraEngine.applySpeakerphone(enabled);
        }
        return -1;
    }

    @Override
    public final void setEnableVideo(boolean enabled) {
    }

    @Override
    public final void setEventHandler(MRtcEventHandler mRtcEventHandler) {
        this.eventHandler = (CallbackHandler) mRtcEventHandler;
    }

    @Override
    public final void setLogFile(String path) {
        AgoraEngine agoraEngine = this.agoraEngine;
        // A null path is ignored, so an earlier log file setting stays in place.
        if (agoraEngine != null && path != null) {
            agoraEngine.applyLogFile(path);
        }
    }

    @Override
    public final void setLogLevel(int level) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyLogLevel(level);
        }
    }

    @Override
    public final void setMirror(boolean mirror) {
        int version = CoreInfo.version;
        CoreHolder.instance.getClass();
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.mirror = mirror;
        }
    }

    @Override
    public final void setMuteLocalAudio(boolean muted) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.muteLocalAudio(muted);
        }
    }

    @Override
    public final void setMuteRemoteAudio(boolean muted) {
    }

    @Override
    public final void setPlayProcessEnable(int enable) {
    }

    @Override
    public final void setPublishVideo(boolean publish) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyPublishVideo(publish);
        }
    }

    @Override
    public final void setPushUrl(String url) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyPushUrl(url);
        }
    }

    @Override
    public final void setPusherHandler(MRtcPusherHandler mRtcPusherHandler) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.pusherListener = (PusherListener) mRtcPusherHandler;
        }
    }

    @Override
    public final void setRecordAudio(boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordAudio(enabled);
        }
    }

    @Override
    public final void setRecordBitrate(int bitrate) {
        ConfigRequest configRequest = this.configRequest;
        if (configRequest != null) {
            configRequest.bitrate = bitrate;
        }
        this.bitrate = bitrate;
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyBitrate(bitrate);
        }
    }

    @Override
    public final void setRecordEnabled(boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordEnabled(enabled);
        }
    }

    @Override
    public final void setRecordFps(int fps) {
        this.recordFps = fps;
        EngineControl engineControl = this.agoraEngine;
        if (engineControl != null) {
            engineControl.config.fps = fps;
        }
    }

    @Override
    public final void setRecordMirror(boolean mirror) {
    }

    @Override
    public final void setRecordOffset(long offset, boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordOffset(offset, enabled);
        }
    }

    @Override
    public final void setRecordPath(String path) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordPath(path);
        }
    }

    @Override
    public final void setRecordQuality(int quality) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordQuality(quality);
        }
    }

    @Override
    public final void setRecordTimeRange(long time, boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordTimeRange(time, enabled);
        }
    }

    @Override
    public final void setRecordVideo(boolean enabled) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyRecordVideo(enabled);
        }
    }

    @Override
    public final void setRenderer(AudioFrameObserver audioFrameObserver) {
        int version = CoreInfo.version;
        CoreInfo coreInfo = CoreHolder.instance;
        Objects.toString(audioFrameObserver);
        coreInfo.getClass();
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            if (audioFrameObserver != null) {
                // The engine prepares its renderer before the controller that uses it is
                // installed.
                agoraEngine.prepareRenderer();
                // The observer must be an AdEventRouter, or the cast throws ClassCastException.
                this.mediaPipeline.setController(new AdEventRouter((AdEventRouter) audioFrameObserver, 6));
            } else {
                this.mediaPipeline.setController(null);
            }
            super.setRenderer(null);
        }
    }

    @Override
    public final void setSeiHandler(MRtcReceiveSeiHandler mRtcReceiveSeiHandler) {
    }

    @Override
    public final void setTokenWillExpireHandler(MRtcTokenWillExpireHander mRtcTokenWillExpireHander) {
    }

    @Override
    public final void setVideoFrameObserver(RtcFrameNotifier rtcFrameNotifier) {
    }

    @Override
    public final void setVideoObserver(RtcFrameNotifier rtcFrameNotifier) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            Objects.requireNonNull(agoraEngine);
        }
    }

    @Override
    public final void setVideoProcessor(TokenListener2 tokenListener2) {
    }

    @Override
    public final int setVideoProfile(int profile) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            return agoraEngine.applyVideoProfile(profile);
        }
        return -1;
    }

    @Override
    public final void setVideoSize(int width, int height) {
        // Needs an engine with a pusher and a width of 0 or more. Only the width goes into
        // resolveVideoSize, and the long result is stored in the engine config.
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null && agoraEngine.pusher != null && width >= 0) {
            long videoSize = agoraEngine.resolveVideoSize(width);
            ((EngineControl) agoraEngine).config.videoSize = videoSize;
        }
    }

    @Override
    public final void setVolume(float volume) {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.applyVolume(volume);
        }
        super.setVolume(volume);
    }

    @Override
    public final void startPreview() {
    }

    @Override
    public final void stop() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.stopPlayback();
        }
        super.stop();
    }

    @Override
    public final void stopPreview() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.stopPreview();
        }
    }

    @Override
    public final void stopRecord() {
        int version = CoreInfo.version;
        CoreHolder.instance.getClass();
        MediaPipeline mediaPipeline = this.mediaPipeline;
        if (mediaPipeline != null) {
            mediaPipeline.detachEngine(this.engine);
        }
        super.stopRecord();
        AudioProcessor audioProcessor = this.audioProcessor;
        if (audioProcessor != null) {
            this.mediaOptions.getClass();
            // Flushed before the reconfigure, which uses mediaOptions.channelCount in place of the
            // single channel set in getRecordedFrameCount.
            audioProcessor.flush();
            this.audioProcessor.configure(2048, this.mediaOptions.sampleRate, this.mediaOptions.channelCount, "Momo");
        }
    }

    @Override
    public final void stopSurroundMusic() {
        AgoraEngine agoraEngine = this.agoraEngine;
        if (agoraEngine != null) {
            agoraEngine.stopSurroundMusic();
        }
        super.stopSurroundMusic();
    }

    @Override
    public final void switchCamera() {
    }
}
