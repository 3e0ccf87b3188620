/*
 * Adapts the shared pipeline base class to an Agora `RtcEngine` held inside an `RtcClient`
 * wrapper. Each constructor builds and configures the wrapper, registers its key with
 * `EngineRegistry`, and stores it as both the base's `mediaEngine` and the final `engine` field.
 * Most overrides null-check the wrapper and its `rtcEngine` before forwarding a call, so calls
 * made before `rtcEngine` exists mostly just record state on the wrapper. The token, frame and
 * event handlers are also kept on this object and re-applied in `getRecordedFrameCount`, which
 * then hands the wrapper to the media pipeline. `play`, `stop`, `seekTo`, `getPosition` and
 * `getDuration` drive Agora's audio mixing.
 */
package app.agora;

import common.EngineRegistry;
import agora.common.Log2;
import agora.common.ReportData;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.agoraengine.RtcClient;
import media.MediaListener;
import session.SessionManager;
import app.audio3.AudioProcessor;
import cache.CacheSerializer;
import app.callback2.AudioListener;
import app.callback2.PusherListener;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.device.DefaultHttpRequester;
import app.audio4.MediaEngine;
import ads.AdEventRouter;
import app.frame.FrameListener;
import app.render.AudioFrameObserver;
import app.options.MediaOptions;
import app.playback.PlaybackControl;
import rtc.RtcEngine2;
import app.session.MediaPipeline;
import app.collection.TimedList;

import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.mediacore.sink.CongressUtil;

import app.recording.AppConfig;
import app.recording.Callback2;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.AgoraImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AgoraPusherPipeline extends BasePusherPipeline implements RtcEngine2 {
    /**
     * Handler copies kept on the pipeline itself so `getRecordedFrameCount` can write them onto
     * the wrapper again, whatever order the setters ran in.
     */
    public TokenListener2 tokenExpireHandler;
    public RtcFrameNotifier pushStateHandler;
    public MRtcEventHandler eventHandler;
    /**
     * Default audio profile for reports. `setRecordFps` replaces it, and `getRecordedFrameCount`
     * copies it into `reportData.audioProfile`.
     */
    public int audioProfile = 2;
    /**
     * Written into `recorder.recordMode` by `getRecordedFrameCount`, the same -1 the constructors
     * start with.
     */
    public final int noneValue = -1;
    public final int noneFlag = -1;
    /**
     * Both constructors assign a newly built `RtcClient` here, and the field is final, so it is
     * the same wrapper for the pipeline's whole life.
     */
    public final RtcClient engine;

    /**
     * Builds the wrapper exactly as the other constructor does, except that it also stores
     * `channelName` on the wrapper.
     */
    public AgoraPusherPipeline(Context context, MediaPipeline room, FrameListener callback,
                               MediaOptions config, AudioProcessor audio, String channelName) {

        super(context, room, callback, config, audio);
        new TimedList();
        Context engineContext = getContext();
        // Reads the app config from the base class's `mediaPipeline`. It must be non-null by now,
        // or construction throws `NullPointerException`.
        AppConfig appConfig = mediaPipeline.engine;
        Callback2 engineCallback = appConfig.key;
        RtcClient engine = new RtcClient(engineContext);
        // Every wrapper field is reset explicitly here. Later methods test several of these
        // starting values, such as `dataStreamId` -1 and `audioMixingStarted` false.
        engine.enableStats = true;
        // -1 means no data stream exists yet. `sendStreamData` creates one on first use and caches
        // its id here.
        engine.dataStreamId = -1;
        engine.recordingResumed = false;
        engine.channelProfile = 2;
        engine.encoderScenario = 3;
        // Both stay -1 until `setVideoSize` stores a profile and scenario.
        engine.audioProfile = -1;
        engine.audioScenario = -1;
        engine.autoPublish = true;
        engine.startTime = 0L;
        engine.retryCount = 0;
        engine.lastReportTime = 0L;
        engine.audioStats = new TimedList();
        engine.videoStats = new TimedList();
        engine.remoteWidth = 0;
        engine.remoteHeight = 0;
        engine.channelName = null;
        engine.tokenListener = null;
        engine.frameNotifier = null;
        engine.textureViewListener = null;
        engine.audioFrameObserverRegistered = false;
        engine.externalAudio = false;
        engine.audioMixingVolume = 1.0F;
        engine.sampleRate = 44100;
        engine.frameCount = 0;
        engine.droppedFrameCount = 0;
        engine.errorCount = 0;
        engine.recordMode = -1;
        engine.token = null;
        // Starting role 1. `setVideoProfile` compares the requested role with this, so a first
        // call with role 1 is not treated as a change.
        engine.clientRole = 1;
        engine.roleLock = new Object();
        engine.reconnectCount = 0;
        engine.channelJoined = false;
        engine.stateLock = new Object();
        engine.pendingEvents = new TimedList();
        engine.audioMixingStarted = false;
        engine.congressUtil = null;
        // Default mixer bitrate. `setBitrateRange` overwrites it with the caller's value divided
        // by 1000.
        engine.mixerBitrate = 750;
        engine.mixerFps = 0;
        engine.mixerConfig = null;
        engine.cacheSerializer = new CacheSerializer();
        engine.streamReplaceMode = false;
        engine.firstPublish = true;
        engine.transcoding = null;
        engine.pendingMediaRelay = false;
        engine.relayStartTime = 0L;
        engine.recentMessages = new ArrayList<>(20);
        engine.lastTimestamp = Long.MIN_VALUE;
        engine.reportInterval = 1000L;
        engine.h264SeiListener = null;
        System.currentTimeMillis();
        engine.extraInfo = null;
        engine.firstFrameReport = true;
        engine.eventQueue = new TimedList();
        engine.timestampHistory = new ArrayList<>(20);
        engine.mediaRelayStarted = false;
        engine.conferenceReconnectEnabled = false;
        engine.joinStartTime = -1L;
        engine.joinEndTime = -1L;
        engine.localWidth = 0;
        engine.localHeight = 0;
        // Handler bound to the main looper, so anything the wrapper posts through it runs on the
        // UI thread.
        engine.mainHandler = new Handler(Looper.getMainLooper());
        engine.localVideoMuted = false;
        engine.localAudioMuted = false;
        engine.pushRetryCount = 0;
        engine.pullRetryCount = 0;
        engine.pushing = false;
        engine.pushStartTime = 0L;
        engine.released = false;
        engine.networkQuality = 0;
        engine.remoteUserCount = 0;
        engine.surroundEnabled = false;
        engine.mirrorEnabled = false;
        engine.channelName = channelName;
        // Callback, options and config are attached before `applyOptions`, so the wrapper can read
        // them while applying the options.
        engine.callback = engineCallback;
        engine.mediaOptions = config;
        engine.appConfig = appConfig;
        engine.congressUtil = new CongressUtil();
        // Runs after every default above, so none of the resets can overwrite what it sets from
        // `config`.
        engine.applyOptions(config);
        // Registers this wrapper's key in the process-wide `EngineRegistry` singleton.
        EngineRegistry.getInstance().register(engine.getEngineKey());
        ReportData reportData = engine.reportData;
        reportData.duration = 258L;
        // The report id is the wrapper's identity hash code, so each pipeline reports under its
        // own engine id.
        reportData.engineId = String.valueOf(engine.hashCode());
        new IntentFilter().addAction("android.intent.action.HEADSET_PLUG");
        // The base class and this subclass share one wrapper: base methods work through
        // `mediaEngine`, and the overrides here work through `engine`.
        mediaEngine = engine;
        this.engine = engine;
    }

    public AgoraPusherPipeline(Context context, MediaPipeline room, FrameListener callback,
                               MediaOptions config, AudioProcessor audio) {

        super(context, room, callback, config, audio);
        new TimedList();
        Context engineContext = getContext();
        AppConfig appConfig = mediaPipeline.engine;
        Callback2 engineCallback = appConfig.key;
        RtcClient engine = new RtcClient(engineContext);
        engine.enableStats = true;
        engine.dataStreamId = -1;
        engine.recordingResumed = false;
        engine.channelProfile = 2;
        engine.encoderScenario = 3;
        engine.audioProfile = -1;
        engine.audioScenario = -1;
        engine.autoPublish = true;
        engine.startTime = 0L;
        engine.retryCount = 0;
        engine.lastReportTime = 0L;
        engine.audioStats = new TimedList();
        engine.videoStats = new TimedList();
        engine.remoteWidth = 0;
        engine.remoteHeight = 0;
        engine.channelName = null;
        engine.tokenListener = null;
        engine.frameNotifier = null;
        engine.textureViewListener = null;
        engine.audioFrameObserverRegistered = false;
        engine.externalAudio = false;
        engine.audioMixingVolume = 1.0F;
        engine.sampleRate = 44100;
        engine.frameCount = 0;
        engine.droppedFrameCount = 0;
        engine.errorCount = 0;
        engine.recordMode = -1;
        engine.token = null;
        engine.clientRole = 1;
        engine.roleLock = new Object();
        engine.reconnectCount = 0;
        engine.channelJoined = false;
        engine.stateLock = new Object();
        engine.pendingEvents = new TimedList();
        engine.audioMixingStarted = false;
        engine.congressUtil = null;
        engine.mixerBitrate = 750;
        engine.mixerFps = 0;
        engine.mixerConfig = null;
        engine.cacheSerializer = new CacheSerializer();
        engine.streamReplaceMode = false;
        engine.firstPublish = true;
        engine.transcoding = null;
        engine.pendingMediaRelay = false;
        engine.relayStartTime = 0L;
        engine.recentMessages = new ArrayList<>(20);
        engine.lastTimestamp = Long.MIN_VALUE;
        engine.reportInterval = 1000L;
        engine.h264SeiListener = null;
        System.currentTimeMillis();
        engine.extraInfo = null;
        engine.firstFrameReport = true;
        engine.eventQueue = new TimedList();
        engine.timestampHistory = new ArrayList<>(20);
        engine.mediaRelayStarted = false;
        engine.conferenceReconnectEnabled = false;
        engine.joinStartTime = -1L;
        engine.joinEndTime = -1L;
        engine.localWidth = 0;
        engine.localHeight = 0;
        engine.mainHandler = new Handler(Looper.getMainLooper());
        engine.localVideoMuted = false;
        engine.localAudioMuted = false;
        engine.pushRetryCount = 0;
        engine.pullRetryCount = 0;
        engine.pushing = false;
        engine.pushStartTime = 0L;
        engine.released = false;
        engine.networkQuality = 0;
        engine.remoteUserCount = 0;
        engine.surroundEnabled = false;
        engine.mirrorEnabled = false;
        engine.callback = engineCallback;
        engine.mediaOptions = config;
        engine.appConfig = appConfig;
        engine.congressUtil = new CongressUtil();
        engine.applyOptions(config);
        // Registers the wrapper key just as the other constructor does.
        EngineRegistry.getInstance().register(engine.getEngineKey());
        ReportData reportData = engine.reportData;
        reportData.duration = 258L;
        reportData.engineId = String.valueOf(engine.hashCode());
        new IntentFilter().addAction("android.intent.action.HEADSET_PLUG");
        mediaEngine = engine;
        this.engine = engine;
    }

    /**
     * Stores the listener as the wrapper's texture-view listener and sets `useTexture` to whether
     * one was given. Passing null switches `useTexture` back to false.
     */
    @Override
    public void setAudioProcessor(SeiListener listener) {
        if (engine != null) {
            if (null != listener) {
                mediaOptions.useTexture = true;
            } else {
                mediaOptions.useTexture = false;
            }

            Object[] args = new Object[]{"setVideoChannelTextureViewListener", "listner:" + listener, "useTexture:" + engine.mediaOptions.useTexture};
            engine.logger.i(args);
            engine.textureViewListener = listener;
        }

    }

    /**
     * Converts the bitrate to a thousandth using integer division before storing it. For example,
     * 1,500,000 becomes 1500 and 999 becomes 0. `fps` is stored unchanged.
     */
    @Override
    public void setBitrateRange(int bitrate, int fps) {
        if (engine != null) {
            engine.mixerBitrate = (bitrate / 1000);
            engine.mixerFps = fps;
            Object[] args = new Object[]{"setVideoMixerBitrate:" + engine.mixerBitrate + ", fps:" + fps};

            engine.logger.i(args);
        }
    }

    /**
     * Sends `volume` to Agora's `adjustPlaybackSignalVolume`. Nothing happens until the Agora
     * engine exists, and the value is not stored for later.
     */
    @Override
    public void setRecordQuality(int volume) {
        if (engine != null) {
            if (engine.rtcEngine != null) {
                engine.rtcEngine.adjustPlaybackSignalVolume(volume);
            }
        }

    }

    /**
     * Forwards a raw parameter string to the Agora engine. Null strings are ignored.
     */
    @Override
    public void setParameters(String parameters) {
        if (engine != null && parameters != null) {
            // Parameters that carry an audio profile are not passed to the engine.
            boolean hasAudioProfile;
            try {
                hasAudioProfile = new JSONObject(parameters).has("che.audio.profile");
            } catch (Exception e) {
                e.printStackTrace();
                hasAudioProfile = false;
            }
            RtcEngine rtcEngine = engine.rtcEngine;
            if (rtcEngine != null && !hasAudioProfile) {
                rtcEngine.setParameters(parameters);
            }
        }
    }

    /**
     * Records the business type in three places: the optional config request, this pipeline's
     * field, and the wrapper's `reportData.startupCost`. `getRecordedFrameCount` later copies the
     * pipeline field into the report again.
     */
    @Override
    public void setRecordBitrate(int type) {
        if (this.configRequest != null) {
            this.configRequest.businessType = type;
        }
        this.businessType = type;
        RtcClient recorder = this.engine;
        if (recorder != null) {
            recorder.reportData.startupCost = type;
            Object[] logInfos = new Object[]{"setBusinessType agora", type};
            recorder.logger.i(logInfos);
        }

    }

    @Override
    public void setChannelHandler(MRtcChannelHandler handler) {
        if (engine != null) {
            engine.channelHandler = handler;
        }
    }

    /**
     * Final setup before delegating to the base. It copies the report fields, `recordMode` and the
     * kept handlers onto the wrapper, gives the wrapper to the media pipeline, and attaches the
     * audio processor. It returns -5 without calling the base when `mediaEngine` is null.
     */
    @Override
    public int getRecordedFrameCount() {
        RtcClient recorder = engine;

        if (recorder != null) {
            ReportData reportData = recorder.reportData;
            reportData.audioProfile = audioProfile;
            recorder.recordMode = noneValue;
            int type = this.businessType;
            reportData.startupCost = type;
            Object[] logInfos = new Object[]{"setBusinessType agora", type};
            recorder.logger.i(logInfos);
            recorder.tokenListener = tokenExpireHandler;
            recorder.frameNotifier = pushStateHandler;
            // Frame callbacks are switched on only when a frame notifier is present; a null
            // notifier leaves them as they were.
            if (null != recorder.frameNotifier) {
                recorder.enableFrameCallback(1);
            }

            recorder.eventCallback = eventHandler;
        }

        if (this.mediaPipeline != null) {
            // Hands the wrapper to the media pipeline as its stream before the base class starts
            // its own work.
            this.mediaPipeline.setStream(recorder);
        }
        MediaEngine mediaEngine = this.mediaEngine;

        if (mediaEngine == null) {
            return -5;
        } else {
            if (null != audioProcessor) {
                mediaEngine.setListener(audioProcessor);
                // Configures the processor with the "Agora" tag while this engine is active.
                // `stopRecord` resets it and configures it with "Native".
                audioProcessor.configure(2048, mediaOptions.sampleRate, mediaOptions.channelCount, "Agora");
            }

            return super.getRecordedFrameCount();
        }
    }

    /**
     * Kept in `pushStateHandler` as well, so `getRecordedFrameCount` applies it again. A null
     * notifier clears the wrapper's notifier but does not change the frame-callback setting.
     */
    @Override
    public void setVideoFrameObserver(RtcFrameNotifier notifier) {
        pushStateHandler = notifier;
        if (engine != null) {
            engine.frameNotifier = notifier;
            if (notifier != null) {
                engine.enableFrameCallback(1);
            }
        }
    }

    /**
     * Stored on the pipeline too, so `getRecordedFrameCount` can apply it to the wrapper again.
     */
    @Override
    public void setVideoProcessor(TokenListener2 listener) {
        tokenExpireHandler = listener;
        if (engine != null) {
            engine.tokenListener = listener;
        }
    }

    @Override
    public void setMuteLocalAudio(boolean mute) {
        if (engine != null) {
            engine.setLocalAudioMuted(mute);
        }

    }

    /**
     * The mute flag is saved on the wrapper even when the Agora engine is missing. The engine call
     * happens only when it exists.
     */
    @Override
    public void setRecordVideo(boolean mute) {
        if (engine != null) {
            engine.localVideoMuted = mute;
            Object[] args = new Object[]{"muteLocalVideoStream", mute};
            engine.logger.i(args);

            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.muteLocalVideoStream(mute);
            }
        }
    }

    /**
     * Starts audio mixing from `filePath` at most once. `audioMixingStarted` becomes true only
     * when the Agora engine was present, so a call made before the engine exists can start mixing
     * later.
     */
    @Override
    public void addPublishUrl(int cycle, String filePath, boolean loopback) {
        if (engine != null && !engine.audioMixingStarted) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                // `cycle` becomes Agora's last argument; the caller's first two arguments are
                // reordered here.
                recorder.startAudioMixing(filePath, loopback, cycle);
                engine.audioMixingStarted = true;
            }
            // The record-status listener receives 1 whether or not mixing actually started.
            if (engine.processorListener != null) {
                // Assumes the processor listener is an `AudioProcessor`; any other type throws
                // `ClassCastException`.
                AudioProcessor.RecordStatusListener handler = ((AudioProcessor) engine.processorListener).eventHandler;
                if (handler != null) {
                    handler.onRecordStatus(1);
                }
            }
        }
    }

    /**
     * Only stores the token on the wrapper. `renewToken` is the method that also hands a token to
     * the running Agora engine.
     */
    @Override
    public void setToken(String token) {
        if (engine != null) {
            engine.token = token;
        }
    }

    /**
     * `true` calls `enableAudio` and returns at once; `false` calls `disableAudio`.
     */
    @Override
    public void switchAudio(boolean enable) {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                if (enable) {
                    recorder.enableAudio();
                    return;
                }
                recorder.disableAudio();
            }
        }

    }

    /**
     * Changes the client role. Returns -1 with no wrapper, 0 when the Agora engine is missing, and
     * otherwise Agora's `setClientRole` result.
     */
    @Override
    public int setVideoProfile(int role) {
        if (engine != null) {
            engine.logger.i("changeRole", role);
            int previousRole = engine.clientRole;
            int result = 0;
            // `previousRole` is read before `clientRole` is overwritten. Reversing the two lines
            // would make every call look unchanged.
            boolean roleChanged = role != previousRole;
            engine.clientRole = role;
            long reportedRole = engine.reportData.role = role;
            // Only an actual change switches modes and sets `roleChangeTime`. For example, going
            // from 1 to 2 switches to audience and names the engine "AgoraAudience". Any other new
            // value, including 1, takes the broadcaster branch.
            if (roleChanged) {
                if (reportedRole == 2L) {
                    engine.switchToAudience();
                    engine.reportData.engineName = "AgoraAudience";
                } else {
                    engine.switchToBroadcaster();
                    // The name depends on the wrapper's role tag: "M" gives "AgoraMaster", and
                    // anything else gives "AgoraSlaver".
                    engine.reportData.engineName = "M".equals(engine.getRoleTag()) ? "AgoraMaster" : "AgoraSlaver";
                }
                engine.reportData.roleChangeTime = System.currentTimeMillis();
            }
            // `roleLock` serialises `prepareBroadcast` with the role change. `setClientRole` is
            // sent here even when the role has not changed.
            synchronized (engine.roleLock) {
                if (1 == role) {
                    engine.prepareBroadcast();
                }
                RtcEngine recorder = engine.rtcEngine;
                if (recorder != null) {
                    result = recorder.setClientRole(role);
                }
            }
            return result;
        } else {
            return -1;
        }
    }

    /**
     * Returns Agora's result, or -1 when either the wrapper or the Agora engine is missing.
     */
    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                return recorder.setEnableSpeakerphone(enabled);
            }
        }
        return -1;
    }

    /**
     * Only stores the audio profile and scenario on the wrapper; nothing is sent to Agora here.
     */
    @Override
    public void setVideoSize(int profile, int scenario) {
        if (engine != null) {
            Object[] args = new Object[]{"setmmLiveAudioProfile", "profile:" + profile + ",scenario:" + scenario};
            engine.logger.i(args);
            engine.audioProfile = profile;
            engine.audioScenario = scenario;
        }

    }

    @Override
    public void setTokenWillExpireHandler(MRtcTokenWillExpireHander handler) {
        if (engine != null) {
            // The handler must also be a `TokenListener2`, or this cast throws
            // `ClassCastException`.
            engine.tokenWillExpireHandler = (TokenListener2) handler;
        }
    }

    /**
     * Kept on the pipeline so `getRecordedFrameCount` can apply it to the wrapper again.
     */
    @Override
    public void setEventHandler(MRtcEventHandler handler) {
        this.eventHandler = handler;
        if (engine != null) {
            engine.eventCallback = this.eventHandler;
        }
    }

    /**
     * Starts relaying media to another channel. Returns -3 with no wrapper and -4 with no Agora
     * engine. `otherToken` appears only in the log line.
     */
    @Override
    public int joinChannel(String relayChannel, String otherToken, String extra) {
        if (engine != null) {
            if (engine.rtcEngine == null) {
                return -4;
            }
            Object[] args = new Object[]{"subscribeOhterRoom", relayChannel, otherToken,
                    "isStartMediaRelay:" + engine.mediaRelayStarted + ",my:" + engine.mediaOptions.roomId};
            engine.logger.i(args);
            int result;
            // A relay starts immediately only when the report marks the channel as joined.
            // Otherwise the channel is parked in `pendingRelayChannel` and the call returns 0.
            if (engine.reportData.joined && engine.mediaOptions != null) {
                result = engine.startMediaRelay(relayChannel);
            } else {
                // Relay starts once the channel is joined.
                engine.pendingMediaRelay = true;
                engine.pendingRelayChannel = relayChannel;
                result = 0;
            }
            return result;
        } else {
            return -3;
        }
    }

    /**
     * Creates the data stream lazily and caches its id, so later calls reuse it. If the id is
     * still -1 after this step, the data is dropped without any error.
     */
    @Override
    public void sendStreamData(byte[] data) {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null && engine.dataStreamId == -1) {
                // The two `true` flags are Agora's reliable and ordered options for the new
                // stream.
                engine.dataStreamId = recorder.createDataStream(true, true);
            }
            RtcEngine streamEngine = engine.rtcEngine;
            if (streamEngine != null) {
                int streamId = engine.dataStreamId;
                if (streamId != -1) {
                    streamEngine.sendStreamMessage(streamId, data);
                }
            }
        }
    }

    /**
     * Always logs and returns -1; no SEI data is sent through this pipeline.
     */
    @Override
    public int sendSei(byte[] data) {
        Log2.instance.d("AgoraPusherPipeline.sendConferenceDateV2", "Not supported, use sendConferenceDate instead");
        return -1;

    }

    @Override
    public void setSeiHandler(MRtcReceiveSeiHandler handler) {
        if (engine != null) {
            // The handler must also be a `SeiListener`, or this cast throws.
            engine.h264SeiListener = (SeiListener) handler;
        }
    }

    /**
     * Stores the token and, when the Agora engine exists, renews it there too.
     */
    @Override
    public void renewToken(String token) {
        if (engine != null) {
            engine.token = token;
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.renewToken(token);
            }
        }
    }

    @Override
    public void setPusherHandler(MRtcPusherHandler handler) {
        if (engine != null) {
            // The handler must also be a `PusherListener`, or this cast throws.
            engine.pusherHandler = (PusherListener) handler;
        }
    }

    /**
     * Mutes or unmutes one remote user's audio. Requests for the local `uid` are only logged.
     */
    @Override
    public void setRecordOffset(long uid, boolean mute) {
        if (engine != null) {
            Object[] args = new Object[]{"muteRemoteAudioStream", "uid:" + uid + ",mute:" + mute};
            engine.logger.i(args);
            if (uid != engine.mediaOptions.uid) {
                RtcEngine recorder = engine.rtcEngine;
                if (recorder != null) {
                    // The `long` uid is narrowed to its low 32 bits. For example, 4294967295L
                    // becomes -1, matching Agora's `int` uid.
                    recorder.muteRemoteAudioStream((int) uid, mute);
                }
            }
        }
    }

    /**
     * Same as `setRecordOffset`, but for one remote user's video.
     */
    @Override
    public void setRecordTimeRange(long uid, boolean mute) {
        if (engine != null) {
            Object[] args = new Object[]{"muteRemoteVideoStream", "uid:" + uid + ",mute:" + mute};
            engine.logger.i(args);
            if (uid != engine.mediaOptions.uid) {
                RtcEngine recorder = engine.rtcEngine;
                if (recorder != null) {
                    recorder.muteRemoteVideoStream((int) uid, mute);
                }
            }
        }
    }

    /**
     * Mutes or unmutes video from all remote users at once.
     */
    @Override
    public void setAudioMixingEnabled(boolean mute) {
        if (engine != null) {
            Object[] args = new Object[]{"muteAllRemoteVideoStream", "mute:" + mute};
            engine.logger.i(args);
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.muteAllRemoteVideoStreams(mute);
            }
        }
    }

    @Override
    public void addRecordAudio(AudioListener listener, int width, int height) {
        // The caller's width and height are ignored; the base always receives 100 by 100.
        super.addRecordAudio(listener, 100, 100);
        if (engine != null) {
            engine.audioListener = listener;
        }
    }

    @Override
    public void addRecordFrame(AudioListener listener, int interval, int smooth, int reportVad) {
        super.addRecordFrame(listener, interval, smooth, reportVad);
        if (engine != null) {
            engine.audioListener = listener;
            // The Agora engine reports volumes every interval ms (0: none) to the event handler.
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                // `reportVad` is turned into a boolean: any non-zero value enables voice-activity
                // reporting.
                recorder.enableAudioVolumeIndication(interval, smooth, reportVad != 0);
            }
        }
    }

    @Override
    public void setPublishFrameNotifier(RtcFrameNotifier notifier) {
        if (engine != null) {
            engine.publishFrameNotifier = notifier;
        }
    }

    /**
     * Only sets the wrapper's conference-reconnect flag and logs it.
     */
    @Override
    public void setEnableVideo(boolean enable) {
        if (engine != null) {
            engine.conferenceReconnectEnabled = enable;
            Object[] args = new Object[]{"setEnableConferenceReconnect:" + enable};
            engine.logger.i(args);
        }
    }

    /**
     * The local mute choice is stored in `localAudioMuted`, which `resumeRecord` later re-applies.
     */
    @Override
    public void setEnableAudio(boolean mute) {
        if (engine != null) {
            engine.localAudioMuted = mute;
            Object[] args = new Object[]{"muteLocalAudioStreamForEx", mute};
            engine.logger.i(args);

            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.muteLocalAudioStream(mute);
            }
        }
    }

    /**
     * Mutes the local stream without touching `localAudioMuted`, so `resumeRecord` can restore
     * what the user last chose.
     */
    @Override
    public void pauseRecord() {
        if (engine != null) {
            Object[] args = new Object[]{"pauseRecording"};
            engine.logger.i(args);
            if (engine.rtcEngine != null) {
                engine.logger.i("pauseRecording muteLocalAudioStream", "true");
                engine.rtcEngine.muteLocalAudioStream(true);
            }
        }
    }

    /**
     * Re-applies the stored mute flag: a stream the user had muted stays muted after resuming.
     * `recordingResumed` is set only when the Agora engine exists.
     */
    @Override
    public void resumeRecord() {
        if (engine != null) {
            engine.logger.i("resumeRecording");
            if (engine.rtcEngine != null) {
                boolean muted = engine.localAudioMuted;
                Object[] args = new Object[]{"agoraFilter muteLocalAudioStream", muted};
                engine.logger.i(args);
                engine.localAudioMuted = muted;
                RtcEngine recorder = engine.rtcEngine;
                if (recorder != null) {
                    recorder.muteLocalAudioStream(muted);
                }
                engine.recordingResumed = true;
            }
        }
    }

    /**
     * Stops the pipeline's recording first, then the base class. After that it resets the audio
     * processor to the "Native" configuration used outside Agora.
     */
    @Override
    public void stopRecord() {
        String hash;
        if (null != mediaEngine) {
            hash = "" + mediaEngine.hashCode();
        } else {
            hash = "null";
        }

        Log2.instance.d("AgoraPushPipline stopRecord this.code:" + hashCode() + ",codec hashcode:" + hash);
        if (this.mediaPipeline != null) {
            // Passes the base engine's filter to the media pipeline; `mediaEngine` must be
            // non-null whenever `mediaPipeline` is set.
            this.mediaPipeline.stopRecord(mediaEngine.getFilter());
        }
        super.stopRecord();
        if (null != audioProcessor) {
            audioProcessor.reset();
            audioProcessor.configure(2048, mediaOptions.sampleRate, mediaOptions.channelCount, "Native");
        }
    }

    /**
     * Mutes or unmutes audio from all remote users.
     */
    @Override
    public void setRecordAudio(boolean mute) {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.muteAllRemoteAudioStreams(mute);
            }
        }
    }

    /**
     * Replaces the mix background with one image covering the whole canvas. An empty or null URL
     * is only logged.
     */
    @Override
    public void setBackgroundImageUrl(String url) {
        if (engine != null) {
            Object[] args = new Object[]{"agora setVideoMixerBackgroundImgUrl", "url is" + url};
            engine.logger.i(args);
            if (!TextUtils.isEmpty(url)) {
                // The transcoding config is created on first use; `updatePushURL` needs it to
                // exist.
                if (engine.transcoding == null) {
                    engine.transcoding = new LiveTranscoding();
                }
                AgoraImage image = new AgoraImage();
                MediaOptions mixOptions = engine.mediaOptions;
                int mixWidth = mixOptions.mixWidth;
                // The image takes the mix size when `mixWidth` is positive, otherwise the stream
                // size. For example, `mixWidth` 720 with `mixHeight` 1280 gives 720 by 1280, while
                // a `mixWidth` of 0 falls back to `width` and `height`.
                if (mixWidth > 0) {
                    image.width = mixWidth;
                    image.height = mixOptions.mixHeight;
                } else {
                    image.width = mixOptions.width;
                    image.height = mixOptions.height;
                }
                image.url = url;
                image.x = 0;
                image.y = 0;
                ArrayList<AgoraImage> backgroundImageList = engine.transcoding.getBackgroundImageList();
                // Old backgrounds are cleared, so the list holds only this image.
                if (backgroundImageList != null) {
                    backgroundImageList.clear();
                }
                engine.transcoding.addBackgroundImage(image);
                // Sends the changed transcoding for the configured push URL.
                engine.updateTranscoding(engine.mediaOptions.pushUrl);
            }
        }
    }

    /**
     * Returns the mixing file's duration, or 0 when the Agora engine is missing. The base value is
     * used only when there is no wrapper.
     */
    @Override
    public long getDuration() {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                return recorder.getAudioMixingDuration();
            }
            return 0L;
        }
        return super.getDuration();
    }

    /**
     * Resumes Agora's audio mixing before the base class resumes its own playback.
     */
    @Override
    public void play() {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.resumeAudioMixing();
            }
        }

        super.play();
    }

    /**
     * Pauses audio mixing before the base class stops.
     */
    @Override
    public void stop() {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.pauseAudioMixing();
            }
        }

        super.stop();
    }

    /**
     * Saved on the pipeline and in the report, so `getRecordedFrameCount` writes the same value
     * again.
     */
    @Override
    public void setRecordFps(int profile) {
        audioProfile = profile;
        if (engine != null) {
            engine.reportData.audioProfile = profile;
        }

    }

    /**
     * Sets the role directly. Unlike `setVideoProfile`, it skips change detection, report updates,
     * `prepareBroadcast` and `roleLock`.
     */
    @Override
    public void setRole(int role) {
        if (null != engine) {
            Object[] args = new Object[]{"setRole", role};
            engine.logger.i(args);
            engine.clientRole = role;
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.setClientRole(role);
            }
        }
    }

    /**
     * Stops the channel media relay. Returns Agora's result, -4 with no Agora engine, or -3 with
     * no wrapper.
     */
    @Override
    public int joinChannelWithToken(String channel) {
        if (engine != null) {
            Object[] args = new Object[]{"unSubscribeOtherRoom", channel};
            engine.logger.i(args);
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                int ret = recorder.stopChannelMediaRelay();
                Object[] result = new Object[]{"stopChannelMediaRelay ret:" + ret};
                engine.logger.i(result);
                // Cleared whatever `ret` is, so a failed stop still counts as not relaying.
                engine.mediaRelayStarted = false;
                return ret;
            }
            return -4;
        } else {
            return -3;
        }
    }

    @Override
    public PlaybackControl getRecordStatus() {
        // The wrapper itself acts as the playback control.
        return engine;
    }

    /**
     * Applies the volume to the wrapper first, then to the base class.
     */
    @Override
    public void setVolume(float volume) {
        if (engine != null) {
            engine.applyVolume(volume);
        }

        super.setVolume(volume);
    }

    @Override
    public void seekTo(long position) {
        if (engine != null) {
            // The `long` position is narrowed to `int`, so values above `Integer.MAX_VALUE` wrap
            // before reaching Agora.
            int mixingPosition = (int) position;
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.setAudioMixingPosition(mixingPosition);
            }
        }

        super.seekTo(position);
    }

    /**
     * Returns 0 when either the wrapper or the Agora engine is missing.
     */
    @Override
    public long getPosition() {
        long position = 0L;
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                position = recorder.getAudioMixingCurrentPosition();
            }
        }
        return position;
    }

    /**
     * Maps the caller's preset number through `SessionManager.audioEffectPresets` and applies the
     * resulting Agora preset. Returns 0 with no wrapper.
     */
    @Override
    public int getConnectionState(int preset) {
        if (engine != null) {
            Object[] args = new Object[]{"setAudioEffectPreset", preset};
            engine.logger.i(args);
            HashMap presets = (HashMap) SessionManager.getInstance().audioEffectPresets;
            Integer mapped;
            int result;
            // A missing key, a null value or a mapped -1 all count as unmapped and return -1. The
            // map is assumed to be a `HashMap` keyed by `Integer`.
            if (presets.containsKey(preset) && (mapped = (Integer) presets.get(preset)) != null) {
                result = mapped;
            } else {
                result = -1;
            }
            if (result != -1) {
                RtcEngine recorder = engine.rtcEngine;
                if (recorder != null) {
                    return recorder.setAudioEffectPreset(result);
                }
            }
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Stores a scaled copy in `audioMixingVolume`: max(0, volume/100) times 0.8. For example, 50
     * gives 0.4, -10 gives 0 and 150 gives 1.2. Agora receives the raw `volume`.
     */
    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (engine != null) {
            float ratio = volume / 100.0F;
            engine.audioMixingVolume = (ratio <= 0.0F ? 0.0F : ratio) * 0.8F;
            Object[] args = new Object[]{"adjustAudioMixingVolume", volume, engine.audioMixingVolume};
            engine.logger.i(args);
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.adjustAudioMixingVolume(volume);
            }
        }
    }

    /**
     * Does nothing here; orientation is not passed to the engine.
     */
    @Override
    public void setRecordOrientation(int orientation) {

    }

    /**
     * Does nothing here; mirroring is not passed to the engine.
     */
    @Override
    public void setRecordMirror(boolean mirror) {

    }

    /**
     * Only records the stream replace mode on the wrapper.
     */
    @Override
    public void setMirror(boolean replaceMode) {
        if (null != engine) {
            Object[] args = new Object[]{"setStreamReplaceMode:" + replaceMode};
            engine.logger.i(args);
            engine.streamReplaceMode = replaceMode;
        }
    }

    /**
     * Turns in-ear monitoring on or off with the given flag value. The logged `ret` stays 0 when
     * there is no Agora engine.
     */
    @Override
    public void setMuteRemoteAudio(boolean enable) {
        if (engine != null) {
            int ret = 0;
            if (engine.rtcEngine != null) {
                ret = engine.rtcEngine.enableInEarMonitoring(enable, 0x8000);
            }
            Object[] args = new Object[]{"agora enableInEarMonitoring enable " + enable, "ret:", ret};
            engine.logger.i(args);
        }
    }

    /**
     * Does nothing here.
     */
    @Override
    public void startPreview() {

    }

    /**
     * Turns off Web SDK interoperability on the Agora engine when it exists.
     */
    @Override
    public void disableWebSdkInteroperability() {
        if (engine != null) {
            RtcEngine recorder = engine.rtcEngine;
            if (recorder != null) {
                recorder.enableWebSdkInteroperability(false);
            }
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        if (engine != null) {
            engine.mediaListener = listener;
        }
    }

    /**
     * Only logs; no room setting changes.
     */
    @Override
    public void setRoom24hMode() {
        if (engine != null) {
            Object[] args = new Object[]{"setRoom24hMode:", Boolean.FALSE};
            engine.logger.i(args);
        }
    }

    /**
     * Registers the wrapper as Agora's audio frame observer and routes the renderer through the
     * media pipeline. A null renderer only clears the pipeline's audio callback.
     */
    @Override
    public void setRenderer(AudioFrameObserver renderer) {
        if (engine != null) {
            if (renderer != null) {
                if (engine.rtcEngine != null) {
                    // Registration happens once. The call with null clears any earlier observer
                    // before the wrapper is registered.
                    if (!engine.audioFrameObserverRegistered) {
                        engine.rtcEngine.registerAudioFrameObserver(null);
                        Object[] args = new Object[]{"registerAudioFrameObserver 2417"};
                        engine.logger.i(args);
                        engine.rtcEngine.registerAudioFrameObserver(engine);
                    }
                    // The flag is set only when the Agora engine existed, so a later call
                    // registers the observer if this one could not.
                    engine.audioFrameObserverRegistered = true;
                    Log.e("lqdebug", "registerAudioFrameObserver this");
                }
                mediaPipeline.setAudioCallback(new DefaultHttpRequester(renderer, 7));
            } else {
                mediaPipeline.setAudioCallback(null);
            }

            // The base class always gets a null renderer, because the pipeline callback above now
            // carries the real one.
            super.setRenderer((AudioFrameObserver) null);
        }
    }

    /**
     * Only logs; no recording is started here.
     */
    @Override
    public void startRecord() {
        if (engine != null) {
            if (engine.logger != null) {
                engine.logger.i("setCustomPreview", "[false]");
            }
        }
    }

    /**
     * Stops surround music on the wrapper first, then in the base class.
     */
    @Override
    public void stopSurroundMusic() {
        if (engine != null) {
            engine.stopSurroundMusic();
        }
        super.stopSurroundMusic();
    }

    /**
     * Restarts the RTMP push with the existing transcoding config at a new URL. It needs the Agora
     * engine, a non-empty URL and a transcoding config; otherwise it only logs.
     */
    @Override
    public void updatePushURL(String newUrl) {
        if (engine != null) {
            Object[] args = new Object[]{"updateRtmpUrl", newUrl};
            engine.logger.i(args);
            if (engine.rtcEngine != null && !TextUtils.isEmpty(newUrl) && engine.transcoding != null) {
                ReportData reportData = engine.reportData;
                // The URL is compared with `reportData.pushUrl`. For example, sending the same URL
                // twice restarts the push only once, and the second call only logs.
                if (!newUrl.equals(reportData.pushUrl)) {
                    reportData.pushUrl = newUrl;
                    engine.rtcEngine.startRtmpStreamWithTranscoding(newUrl, engine.transcoding);
                    PusherListener handler = engine.pusherHandler;
                    if (handler != null) {
                        handler.onPushChangeStreamUrl(newUrl);
                    }
                    return;
                }
                engine.logger.i("updateRtmpUrl",
                        "url  is no difference: newUrl:" + newUrl + ",old is:" + reportData.pushUrl);
                return;
            }
            engine.logger.i("updateRtmpUrl", "updateRtmpUrl error : engine" + engine.rtcEngine + ", publishConfig:" + engine.transcoding + ",path:" + newUrl);
        }
    }
}
