/*
 * Adapts the pipeline's RTC interface to one engine holder, an InitApiHolder that both
 * constructors build, reset field by field and store as both the base class mediaEngine and
 * volcEngine. Most overrides null-check that holder, log the call and forward it to the holder's
 * RTC engine, its room or its mixing media player. Many results are silently dropped while no
 * engine or room exists yet. Handlers and settings given to the pipeline are kept in its own
 * fields and copied into the holder again by startPush, so they take effect whatever the call
 * order. Several method names do not match what their bodies do, so each method's comment
 * describes the body.
 */
package app.agora;

import agora.common.ConfigRequest;
import agora.common.Log2;
import agora.common.NetworkUtils;
import agora.common.PipelineManager;
import agora.common.ReportData;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.agoraengine.AudioEventHandler;
import app.agoraengine.EngineEventListener;
import app.agoraengine.InitApiHolder;
import app.agoraengine.RoomEventHandler;
import app.agoraengine.RoomEventListener;
import app.agoraengine.StatsEventHandler;
import app.audio3.AudioProcessor;
import app.audio4.MediaEngine;
import app.audioframe.AudioFrameObserver;
import app.callback2.AudioListener;
import app.callback2.MMLiveEngine;
import app.callback2.MusicEventTask;
import app.callback2.PusherListener;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.capture.EngineControl;
import app.channel2.ApiBridge;
import app.config.AppConfig;
import app.config.AtType;
import app.frame.FrameListener;
import app.media.MediaOptions;
import app.playback.PlaybackControl;
import app.playback.PlayerApi;
import rtc.RtcEngine2;
import app.session.MediaPipeline;
import app.session.SessionHolder;
import app.stats.LiveEngineWrapper;
import app.util.TimedList;
import app.webview2.MwcEngine;

import ads.AdEventRouter;
import ads.CallbackHandler;

import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.mediacore.sink.CongressUtil;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCRoom;
import com.ss.bytertc.engine.RTSRoom;
import com.ss.bytertc.engine.audio.IMediaPlayer;
import com.ss.bytertc.engine.data.AudioMixingType;
import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.data.EarMonitorMode;
import com.ss.bytertc.engine.data.MediaPlayerConfig;
import com.ss.bytertc.engine.live.MixedStreamConfig;
import com.ss.bytertc.engine.live.MixedStreamPushTargetType;
import com.ss.bytertc.engine.type.AudioProfileType;
import com.ss.bytertc.engine.type.AudioScenarioType;
import com.ss.bytertc.engine.type.VoiceReverbType;

import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Volcano Engine (ByteRTC) backed pusher pipeline.
 *
 * <p>Most calls are forwarded to the {@link InitApiHolder} engine, which is also kept as the
 * base class media engine.
 */
public final class VolcPusherPipeline extends BasePusherPipeline implements RtcEngine2 {
    /**
     * Stored so that startPush can copy it into the holder's tokenExpireListener again.
     */
    public TokenListener2 pushStateHandler;
    /**
     * Stored so that startPush can copy it into the holder's frameNotifier again.
     */
    public RtcFrameNotifier yuvCallback;
    /**
     * Set by setEventHandler and copied into the holder's callbackHandler by both setEventHandler
     * and startPush.
     */
    public CallbackHandler eventHandler;
    /**
     * Defaults to 2. setPushMode and startPush both copy it into reportData.cpuTime.
     */
    public int pushMode;
    /**
     * Always -1. startPush writes it into the holder's currentIndex on each push start.
     */
    public final int noValue;
    public final int unusedIndex;
    /**
     * Assigned a newly built holder in both constructors, the same object as the base class
     * mediaEngine, so base and subclass calls act on one engine.
     */
    public final InitApiHolder volcEngine;

    /**
     * Channel-aware constructor: identical to the other constructor except that it also sets the
     * holder's channelName to channelId after the reset to null.
     */
    public VolcPusherPipeline(Context context, MediaPipeline fork, FrameListener listener, MediaOptions options, AudioProcessor audioProcessor, String channelId) {
        super(context, fork, listener, options, audioProcessor);
        new TimedList();
        pushMode = 2;
        noValue = -1;
        unusedIndex = -1;
        Context context1 = getContext();
        // Reads mediaPipeline, which the super constructor sets. A null pipeline or a null engine
        // config here throws before the holder exists.
        AppConfig initOption = mediaPipeline.engine;
        AtType channelType = initOption.atType;
        InitApiHolder holder = new InitApiHolder(context1);
        holder.lastStatsTime = 0L;
        holder.statsCount = 0;
        holder.lastFrameTime = 0L;
        holder.statsList = new TimedList();
        holder.frameList = new TimedList();
        // Reset to null first, then replaced by channelId further down once every default is in
        // place.
        holder.channelName = null;
        holder.released = false;
        holder.recordVolume = 1.0F;
        holder.mixVolume = 1.0F;
        holder.sampleRate = 44100;
        holder.audioSource = 0;
        holder.audioFormat = 0;
        holder.audioBitrate = 0;
        holder.currentIndex = -1;
        holder.channelKey = null;
        holder.roleMutex = new Object();
        holder.stateMutex = new Object();
        holder.eventList = new TimedList();
        holder.surroundPlaying = false;
        holder.congressUtil = null;
        holder.bitrateKbps = 750;
        holder.mixFps = 0;
        holder.lastRoleChangeTime = 0L;
        holder.engineConfig = null;
        holder.rtcEngine = null;
        holder.room = null;
        // Role 1 is the host role in setVideoProfile and setLogLevel, so the holder starts as
        // host.
        holder.clientRole = 1;
        holder.recording = false;
        holder.mixedStreamActive = false;
        holder.pushTargetConfig = null;
        holder.pendingJoin = false;
        holder.pendingToken = "";
        holder.retryCount = 0;
        holder.localVideoMuted = false;
        holder.audioMuted = false;
        holder.remoteStatsList = new TimedList();
        holder.remoteUsers = new ArrayList<>();
        holder.pendingEvents = new TimedList();
        holder.tokenExpireListener = null;
        holder.frameNotifier = null;
        holder.seiListener = null;
        holder.videoSink = null;
        holder.reconnectCount = 0;
        holder.audioProfile = AudioProfileType.AUDIO_PROFILE_HD_MONO;
        holder.audioScenario = AudioScenarioType.GAMESTREAMING;
        holder.joinStartTime = -1L;
        holder.firstFrameTime = -1L;
        holder.networkQuality = 0;
        // Bound to the main looper, so work the holder posts through it runs on the UI thread.
        holder.mainHandler = new Handler(Looper.getMainLooper());
        holder.forwarding = false;
        holder.liveAudioProfile = -1;
        holder.liveAudioScenario = -1;
        holder.conferenceReconnectEnabled = false;
        holder.taskId = "";
        holder.pushRetryCount = 0;
        // Each event handler is built with a back reference to this same holder, so engine, room,
        // stats and audio callbacks all update the one shared state object.
        holder.engineEventListener = new EngineEventListener(holder);
        holder.roomEventHandler = new RoomEventHandler(holder);
        holder.roomEventListener = new RoomEventListener(holder);
        holder.statsEventHandler = new StatsEventHandler(holder);
        holder.audioEventHandler = new AudioEventHandler(holder);
        holder.effectEventHandler = new AudioEventHandler(holder);
        holder.firstFrameReported = false;
        holder.lastPushTime = 0L;
        holder.pushFailCount = 0;
        // A separate AudioEventHandler instance that addPublishUrl installs on the mixing media
        // player.
        holder.mediaPlayerHandler = new AudioEventHandler(holder);
        holder.mixerState = 0;
        holder.destroyed = false;
        // The call-specific values are written only after every default, so the reset above cannot
        // overwrite them.
        holder.channelName = channelId;
        holder.atType = channelType;
        holder.mediaOptions = options;
        holder.appConfig = initOption;
        holder.congressUtil = new CongressUtil();
        // Runs after mediaOptions and appConfig are set, so option handling sees this pipeline's
        // configuration.
        holder.applyOptions(options);
        // Registers the holder's built config with the process-wide PipelineManager singleton.
        PipelineManager.getInstance().register(holder.buildConfig());
        ReportData reportData = holder.reportData;
        reportData.duration = 261L;
        // Tags reports with the holder's identity hash as a decimal string, so reports from
        // separate holders can be told apart.
        reportData.roomTag = String.valueOf(holder.hashCode());
        new IntentFilter().addAction("android.intent.action.HEADSET_PLUG");
        // Both fields point at the one holder, so base class stream handling and the overrides
        // below share its state.
        mediaEngine = holder;
        volcEngine = holder;
    }

    /**
     * Has no effect in this pipeline. Local audio muting goes through setEnableAudio and the
     * holder's setLocalAudioMuted instead.
     */
    @Override
    public final void setMuteLocalAudio(boolean mute) {
    }

    /**
     * Treats the argument as a client role, 1 for host and anything else otherwise, and returns 0,
     * or -1 without a holder. Example: with role 1, a call with 2 sets roleChanged, calls
     * updateClientRole(false), skips the live video parameters, stores role 2, switches to
     * audience, names the role "VolcAudience" and stops the push if a room was joined. It then
     * posts MusicEventTask(wrapper, 1, 2, 2) and stamps endTime. updateClientRole runs even when
     * the role is unchanged.
     */
    @Override
    public final int setVideoProfile(int channelProfile) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("changeRole", channelProfile);
            boolean isHost = channelProfile == 1;
            int oldRole = holder.clientRole;
            boolean roleChanged = channelProfile != oldRole;
            holder.updateClientRole(isHost);
            // Live video parameters are set under roleMutex. The interval in milliseconds is
            // integer-divided by 1000, so 500 ms passes 0 and 1500 ms passes 1.
            synchronized (holder.roleMutex) {
                if (1 == channelProfile) {
                    MediaOptions options = holder.mediaOptions;
                    holder.setLiveVideoParams(options.videoWidth, options.videoHeight, options.frameIntervalMs / 1000);
                }
            }
            holder.clientRole = channelProfile;
            // The role is widened to long and kept in reportData.roleValue, which the branches
            // below test.
            long roleValue = holder.reportData.roleValue = channelProfile;
            if (roleChanged) {
                if (roleValue == 2L) {
                    holder.switchToAudience();
                    holder.reportData.roleName = "VolcAudience";
                } else {
                    holder.switchToMaster();
                    // Any non-audience role counts as master. The role name depends only on
                    // whether the channel name equals "M".
                    holder.reportData.roleName = "M".equals(holder.getChannelName()) ? "VolcMaster" : "VolcSlaver";
                }
                int newRole = holder.clientRole;
                holder.logger.log("onClientRoleChanged", oldRole, newRole);
                ReportData reportData = holder.reportData;
                // Only a joined room needs the push restarted or stopped
                if (reportData.isSuccess) {
                    // Role 1 restarts the push and every other role stops it, but only once
                    // reportData marks the join as successful.
                    if (reportData.roleValue == 1L) {
                        holder.startPush();
                    } else {
                        holder.stopPush();
                    }
                }
                LiveEngineWrapper wrapper = holder.liveEngineWrapper;
                if (wrapper != null) {
                    // The wrapper's liveEngine is cast to MMLiveEngine, so another type throws
                    // ClassCastException here.
                    Handler handler = ((MMLiveEngine) wrapper.liveEngine).handler;
                    if (handler != null) {
                        handler.post(new MusicEventTask(wrapper, oldRole, newRole, 2));
                    }
                }
                // endTime is stamped only when the role actually changed.
                holder.reportData.endTime = System.currentTimeMillis();
            }
            return 0;
        }
        return -1;
    }

    /**
     * Restores recording rather than tearing anything down: it re-applies the stored audioMuted
     * flag to local audio and marks the holder as recording. pauseRecording is its counterpart and
     * stops publishing room audio.
     */
    @Override
    public final void release() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("resumeRecording");
            holder.setLocalAudioMuted(holder.audioMuted);
            holder.recording = true;
        }
    }

    /**
     * Looks the integer type up as a boxed key in the session's reverbTypes map, which is cast to
     * HashMap, so any other Map class throws here. It returns the engine's result, or -1 when the
     * key is absent, maps to null, or no holder or engine exists.
     */
    @Override
    public final int setVoiceReverbType(int type) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("setVoiceReverbType", type);
            HashMap<?, ?> map = (HashMap<?, ?>) SessionHolder.getInstance().reverbTypes;
            VoiceReverbType reverbType;
            if (map.containsKey(type)) {
                reverbType = (VoiceReverbType) map.get(type);
            } else {
                reverbType = null;
            }
            if (reverbType != null) {
                RTCEngine rtcEngine = holder.rtcEngine;
                if (rtcEngine != null) {
                    return rtcEngine.setVoiceReverbType(reverbType);
                }
            }
        }
        return -1;
    }

    /**
     * Treats the argument as a music volume percent. The holder's mixVolume becomes max(0,
     * percent/100) × 0.8, so 50 gives 0.4 and -10 gives 0. The player, though, receives the raw
     * percent unscaled, for both playout and publish. Without a player it only logs.
     */
    @Override
    public final void setClientRole(int bgmVolumePercent) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            float volume = bgmVolumePercent / 100.0F;
            holder.mixVolume = (volume <= 0.0F ? 0.0F : volume) * 0.8F;
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null) {
                player.setVolume(bgmVolumePercent, AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT_AND_PUBLISH);
                return;
            }
            holder.logger.log("setAudioMixingVolume audioMixingManager is null");
        }
    }

    /**
     * Decodes the bytes with the platform default charset and sends the result as a room text
     * message. Nothing is sent and nothing is reported when there is no holder or room.
     */
    @Override
    public final void sendStreamData(byte[] streamData) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            String message = new String(streamData);
            RTSRoom room = holder.room;
            if (room != null) {
                room.sendRoomMessage(message);
            }
        }
    }

    /**
     * Only stores and logs the two values, which stay -1 until set. The name notwithstanding, no
     * video size is applied.
     */
    @Override
    public final void setVideoSize(int liveAudioProfile, int liveAudioScenario) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.liveAudioProfile = liveAudioProfile;
            holder.liveAudioScenario = liveAudioScenario;
            holder.logger.log("VolcPusherFilter", "setmmLiveAudioProfile:" + holder.liveAudioProfile + "," + holder.liveAudioScenario);
        }
    }

    /**
     * The numeric uid is converted to its decimal string to serve as the stream id. The subscribe
     * flag is the inverse of mute.
     */
    @Override
    public final void muteRemoteAudioStream(long uid, boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("muteRemoteAudioStream", "uid:" + uid + "mute:" + mute);
            RTCRoom room = holder.room;
            if (room != null) {
                room.subscribeStreamAudio(String.valueOf(uid), !mute);
            }
        }
    }

    /**
     * Records the business type in three places: the pending ConfigRequest if one exists, the base
     * businessType, and reportData.startupCost. startPush copies businessType into startupCost
     * again.
     */
    @Override
    public final void setBusinessType(int type) {
        ConfigRequest request = configRequest;
        if (request != null) {
            request.businessType = type;
        }
        businessType = type;
        EngineControl control = volcEngine;
        if (control != null) {
            control.reportData.startupCost = type;
            control.logger.log("setBusinessType volc", type);
        }
    }

    /**
     * Unsubscribes from, or resubscribes to, every remote video stream in the room at once. It is
     * a no-op without a room.
     */
    @Override
    public final void muteAllRemoteVideoStream(boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("muteAllRemoteVideoStream", "mute:" + mute);
            RTCRoom room = holder.room;
            if (room != null) {
                room.subscribeAllStreamsVideo(!mute);
            }
        }
    }

    /**
     * Has no effect in this pipeline.
     */
    @Override
    public final void setLogFile(String path) {
    }

    /**
     * Maps the flag onto the engine's ear monitor mode, true to ON and false to OFF. The log line
     * is written even when no engine exists.
     */
    @Override
    public final void setMuteRemoteAudio(boolean enable) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            RTCEngine rtcEngine = holder.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.setEarMonitorMode(enable ? EarMonitorMode.EAR_MONITOR_MODE_ON : EarMonitorMode.EAR_MONITOR_MODE_OFF);
            }
            holder.logger.log(com.bytedance.bae.webrtc.a_2.k("volc setVoicebackwardsEnable", enable));
        }
    }

    /**
     * Sends the bytes as a binary room message and narrows the engine's long result to int. It
     * returns -1 without a holder or room.
     */
    @Override
    public final int sendSei(byte[] message) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            RTSRoom room = holder.room;
            if (room != null) {
                return (int) room.sendRoomBinaryMessage(message);
            }
        }
        return -1;
    }

    /**
     * Only stores the conference reconnect flag on the holder and logs it. No video setting is
     * changed.
     */
    @Override
    public final void setEnableVideo(boolean enable) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.conferenceReconnectEnabled = enable;
            holder.logger.log(com.bytedance.bae.webrtc.a_2.k("setEnableConferenceReconnect:", enable));
        }
    }

    /**
     * Kept on the pipeline so startPush can copy it into reportData.cpuTime again, and copied
     * right away when a holder exists.
     */
    @Override
    public final void setPushMode(int mode) {
        pushMode = mode;
        EngineControl control = volcEngine;
        if (control != null) {
            control.reportData.cpuTime = mode;
        }
    }

    /**
     * Has no effect in this pipeline.
     */
    @Override
    public final void setPublishVideo(boolean publish) {
    }

    /**
     * Creates the default mixed stream config lazily on first use, so later calls keep any other
     * settings already on it. Only the background image URL is set here; nothing is pushed.
     */
    @Override
    public final void setVideoMixerBackgroundImage(String url) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("volc setVideoMixerBackgroundImgUrl", url);
            if (holder.mixedStreamConfig == null) {
                holder.mixedStreamConfig = MixedStreamConfig.defaultMixedStreamConfig();
            }
            holder.mixedStreamConfig.backgroundImageURL = url;
        }
    }

    /**
     * Stops forwarding streams to other rooms and clears the forwarding flag; channelKey is
     * ignored. Returns 0 on success, -4 without a room and -3 without a holder.
     */
    @Override
    public final int joinChannelWithToken(String channelKey) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("unSubscribeOtherRoom");
            RTCRoom room = holder.room;
            if (room != null) {
                room.stopForwardStreamToRooms();
                holder.forwarding = false;
                return 0;
            }
            return -4;
        }
        return -3;
    }

    @Override
    public final void onPause() {
    }

    /**
     * The flag is stored before the room check, so it is kept even when no room exists yet.
     */
    @Override
    public final void muteLocalVideoStream(boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.localVideoMuted = mute;
            holder.logger.log("muteLocalVideoStream", com.bytedance.bae.webrtc.a_2.k("mute:", mute));
            RTCRoom room = holder.room;
            if (room != null) {
                room.publishStreamVideo(!mute);
            }
        }
    }

    /**
     * Stops publishing local audio to the room. release publishes it again through the holder's
     * stored mute flag.
     */
    @Override
    public final void pauseRecording() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("pauseRecording");
            RTCRoom room = holder.room;
            if (room != null) {
                room.publishStreamAudio(false);
            }
        }
    }

    /**
     * A non-null observer is cast to AdEventRouter, so other types throw. The holder's renderer is
     * cleared first, then the observer is wrapped as the pipeline controller. Null removes the
     * controller. Either way the base class listener is set to null, and nothing happens at all
     * without a holder.
     */
    @Override
    public final void setAudioFrameListener(AudioFrameObserver audioObserver) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            if (audioObserver != null) {
                holder.clearRenderer();
                mediaPipeline.setController(new MwcEngine((AdEventRouter) audioObserver, 8));
            } else {
                mediaPipeline.setController(null);
            }
            super.setAudioFrameListener(null);
        }
    }

    /**
     * Forwards the volume unchanged to the engine's playback volume.
     */
    @Override
    public final void setPlaybackSignalVolume(int volume) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("adjustPlaybackSignalVolume", "volume:" + volume);
            RTCEngine rtcEngine = holder.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.setPlaybackVolume(volume);
            }
        }
    }

    /**
     * Like muteRemoteAudioStream, but for video: the uid becomes a string stream id and subscribe
     * is the inverse of mute.
     */
    @Override
    public final void muteRemoteVideoStream(long uid, boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("muteRemoteVideoStream", "mute:" + mute + ",uid:" + uid);
            RTCRoom room = holder.room;
            if (room != null) {
                room.subscribeStreamVideo(String.valueOf(uid), !mute);
            }
        }
    }

    /**
     * Converts bits per second to kbps with integer division, so 1,500,000 gives 1500 and 999
     * gives 0. Both values are only stored for later mixing; the default bitrate is 750.
     */
    @Override
    public final void setBitrateRange(int bitrate, int fps) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("setVideoMixerBitrate", StringUtils.prefixed(bitrate, "bitrate:"), StringUtils.prefixed(fps, "Mixfps:"));
            holder.bitrateKbps = bitrate / 1000;
            holder.mixFps = fps;
        }
    }

    /**
     * Switches the CDN push URL. It needs an engine, an app config and a non-empty URL.
     * reportData.deviceModel holds the current URL, so an equal URL only logs at debug level. A
     * new URL is recorded, the mixed stream push for taskId is stopped and marked inactive, the
     * pusher listener is told, and only then is the RTMP push restarted with the new URL.
     */
    @Override
    public final void updateRtmpUrl(String url) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            NetworkUtils logger = holder.logger;
            logger.log("updateRtmpUrl", url);
            if (holder.rtcEngine != null && holder.appConfig != null && !TextUtils.isEmpty(url)) {
                ReportData reportData = holder.reportData;
                if (!url.equals(reportData.deviceModel)) {
                    reportData.deviceModel = url;
                    holder.rtcEngine.stopPushMixedStream(holder.taskId, MixedStreamPushTargetType.PUSH_TO_CDN);
                    holder.mixedStreamActive = false;
                    logger.log(StringUtils.concatAll("updateRtmpUrl:", url, ",stopLiveTranscoding:taskId").append(holder.taskId).toString());
                    PusherListener callback = holder.pusherListener;
                    if (callback != null) {
                        callback.onPushChangeStreamUrl(url);
                    }
                    holder.restartRtmpPush(url);
                    return;
                }
                logger.logDebug("updateRtmpUrl",
                        StringUtils.concatAll("url  is no difference: newUrl:", url, ",old:is").append(reportData.deviceModel).toString());
                return;
            }
            logger.log(StringUtils.concatAll("updateRtmpUrl:", url, ",errorengin is :").append(holder.rtcEngine).toString());
        }
    }

    /**
     * Only logs the flag. No stream mode is changed.
     */
    @Override
    public final void setStreamReplaceMode(boolean enable) {
        EngineControl control = volcEngine;
        if (control != null) {
            control.logger.log(com.bytedance.bae.webrtc.a_2.k("setStreamReplaceMode:", enable));
        }
    }

    /**
     * Treats the argument as a client role: it stores it and updates the engine role, true only
     * for 1. Unlike setVideoProfile it does not switch master or audience, rename the role or
     * start or stop the push.
     */
    @Override
    public final void setLogLevel(int level) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("setRole", level);
            holder.clientRole = level;
            holder.updateClientRole(level == 1);
        }
    }

    /**
     * Resumes the mixing player when one exists. The base class is resumed in every case, even
     * without a holder.
     */
    @Override
    public final void resumeSurroundMusic() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            NetworkUtils logger = holder.logger;
            logger.log("resumeSurroundMusic");
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null) {
                player.resume();
            } else {
                logger.log("resumeSurroundMusic", "audioMixingManager is null");
            }
        }
        super.resumeSurroundMusic();
    }

    /**
     * Casts to CallbackHandler, so another MRtcEventHandler type throws. It is kept on the
     * pipeline so startPush can copy it into the holder again.
     */
    @Override
    public final void setEventHandler(MRtcEventHandler handler) {
        CallbackHandler callbackHandler = eventHandler = (CallbackHandler) handler;
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.callbackHandler = callbackHandler;
        }
    }

    @Override
    public final void setRenderer(AudioListener listener, int width, int height, int rotation) {
        // The base class renderer is set first, then the same listener is stored on the holder.
        super.setRenderer(listener, width, height, rotation);
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.audioListener = listener;
        }
    }

    /**
     * Has no effect in this pipeline.
     */
    @Override
    public final void setSeiHandler(MRtcReceiveSeiHandler handler) {
    }

    /**
     * Mirrors resumeSurroundMusic: it pauses the mixing player if present and always pauses the
     * base class.
     */
    @Override
    public final void pauseSurroundMusic() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            NetworkUtils logger = holder.logger;
            logger.log("pauseSurroundMusic");
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null) {
                player.pause();
            } else {
                logger.log("pauseSurroundMusic", "audioMixingManager is null");
            }
        }
        super.pauseSurroundMusic();
    }

    /**
     * Has no effect in this pipeline.
     */
    @Override
    public final void setVideoOrientation(int orientation) {
    }

    /**
     * Casts the handler to PusherListener, which updateRtmpUrl later notifies of URL changes.
     */
    @Override
    public final void setPusherHandler(MRtcPusherHandler handler) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.pusherListener = (PusherListener) handler;
        }
    }

    /**
     * Starts surround music through the mixing player and is ignored while music is already
     * playing. background true plays the file locally only; false also publishes it. The config
     * autoplays and uses the holder's media player handler. A failed open, meaning nonzero, posts
     * MusicEventTask(wrapper, 5). A successful one sets the progress interval, marks music as
     * playing and reports record status 1. Without a player nothing happens and the playing flag
     * stays false.
     */
    @Override
    public final void addPublishUrl(int type, String filePath, boolean background) {
        InitApiHolder holder = volcEngine;
        if (holder != null && !holder.surroundPlaying) {
            holder.logger.log("startSurroundMusic", filePath + ",loopback:" + background + ", cycle");
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null) {
                AudioMixingType mixingType = background
                        ? AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT
                        : AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT_AND_PUBLISH;
                MediaPlayerConfig config = new MediaPlayerConfig(mixingType, type);
                config.autoPlay = true;
                player.setEventHandler(holder.mediaPlayerHandler);
                if (player.open(filePath, config) != 0) {
                    LiveEngineWrapper wrapper = holder.liveEngineWrapper;
                    if (wrapper != null) {
                        Handler handler = ((MMLiveEngine) wrapper.liveEngine).handler;
                        if (handler != null) {
                            handler.post(new MusicEventTask(wrapper, 5));
                        }
                    }
                } else {
                    player.setProgressInterval(500L);
                    holder.surroundPlaying = true;
                    PlayerApi playerApi = holder.playerApi;
                    if (playerApi != null) {
                        // playerApi is cast to AudioProcessor to reach its callback handler, so
                        // any other PlayerApi type throws here.
                        CallbackHandler callbackHandler = ((AudioProcessor) playerApi).callbackHandler;
                        if (callbackHandler != null) {
                            callbackHandler.onRecordStatus(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the observer on the pipeline for startPush and on the holder, then calls
     * setYuvCallback with 0 and then 1. Each call has its own try block, so a failure in the
     * first, Error included, is printed and does not skip the second.
     */
    @Override
    public final void setVideoFrameObserver(RtcFrameNotifier observer) {
        yuvCallback = observer;
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.frameNotifier = observer;
            try {
                CongressUtil util = holder.congressUtil;
                if (util != null) {
                    util.setYuvCallback(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            try {
                CongressUtil util = holder.congressUtil;
                if (util != null) {
                    util.setYuvCallback(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter means mute: true mutes local audio through the holder.
     */
    @Override
    public final void setEnableAudio(boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("muteLocalAudioStreamForEx", "mute:" + mute);
            holder.setLocalAudioMuted(mute);
        }
    }

    /**
     * Returns the player position only while surround music is marked as playing, and 0 otherwise.
     */
    @Override
    public final long getSurroundMusicPosition() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null && holder.surroundPlaying) {
                return player.getPosition();
            }
        }
        return 0L;
    }

    /**
     * Has no effect in this pipeline.
     */
    @Override
    public final void setPublishAudio(boolean publish) {
    }

    /**
     * Once a room is joined, it joins the other room right away with channelId and channelKey;
     * channelName is never used. Before that it stores the request as pending and returns 0.
     * Returns -3 without a holder.
     */
    @Override
    public final int joinChannel(String channelId, String channelName, String channelKey) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            if (holder.reportData.isSuccess) {
                return holder.joinOtherRoom(channelId, channelKey);
            }
            // Not in a room yet: remember the request until the join completes
            holder.logger.log("subscribeOhterRoom", "not join room, stage:channelid:".concat(channelId));
            holder.pendingJoin = true;
            holder.pendingToken = channelKey;
            holder.pendingChannelId = channelId;
            return 0;
        }
        return -3;
    }

    /**
     * The base class always gets a fixed 100 by 100 size; the given width and height are ignored.
     * Only the listener is stored on the holder.
     */
    @Override
    public final void setRendererSize(AudioListener listener, int width, int height) {
        super.setRendererSize(listener, 100, 100);
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.audioListener = listener;
        }
    }

    /**
     * Updates the room token rather than leaving. The key is stored even when empty, but it is
     * sent to the room only when a room exists and the key is non-empty. The log records only
     * whether a key is set, never its value.
     */
    @Override
    public final void leaveChannel(String channelKey) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.channelKey = channelKey;
            holder.logger.log("updateChannelkey", "key:" + (TextUtils.isEmpty(channelKey) ? "empty" : "set"));
            if (holder.room != null && !TextUtils.isEmpty(channelKey)) {
                holder.room.updateToken(holder.channelKey);
            }
        }
    }

    @Override
    public final void setTokenWillExpireHandler(MRtcTokenWillExpireHander hander) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.tokenWillExpireHandler = (TokenListener2) hander;
        }
    }

    /**
     * Returns the holder itself, which both constructors create.
     */
    @Override
    public final PlaybackControl getPlaybackControl() {
        return volcEngine;
    }

    @Override
    public final void switchCamera() {
    }

    /**
     * With a holder, it returns the player's playback duration only while music is marked as
     * playing, and otherwise logs and returns 0. The base class duration is used only when there
     * is no holder.
     */
    @Override
    public final long getDuration() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null && holder.surroundPlaying) {
                return player.getPlaybackDuration();
            }
            holder.logger.log("getSurroundMusicDuration", "audioMixingManager is null");
            return 0L;
        }
        return super.getDuration();
    }

    @Override
    public final void stopPreview() {
    }

    /**
     * The stored wrapper is what setVideoProfile and addPublishUrl use to post MusicEventTask
     * callbacks.
     */
    @Override
    public final void setAudioFrameObserver(LiveEngineWrapper audioFrameObserver) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.liveEngineWrapper = audioFrameObserver;
        }
    }

    /**
     * useTexture is set on the pipeline's options to whether a listener was given, and the
     * listener is stored on the holder as seiListener.
     */
    @Override
    public final void setAudioProcessor(SeiListener listener) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            if (listener != null) {
                mediaOptions.useTexture = true;
            } else {
                mediaOptions.useTexture = false;
            }
            holder.logger.log("setVideoChannelTextureViewListener", "listner:" + listener, "useTexture:" + holder.mediaOptions.useTexture);
            holder.seiListener = listener;
        }
    }

    @Override
    public final void muteAllRemoteAudioStream(boolean mute) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("muteRemoteAudioStream", "mute:" + mute);
            RTCRoom room = holder.room;
            if (room != null) {
                room.subscribeAllStreamsAudio(!mute);
            }
        }
    }

    /**
     * Applies the volume to the holder and then to the base class, which runs even without a
     * holder.
     */
    @Override
    public final void setVolume(float volume) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.setVolume(volume);
        }
        super.setVolume(volume);
    }

    /**
     * Only stores the key on the holder. Unlike leaveChannel, it never sends the key to a room.
     */
    @Override
    public final void setCameraId(String channelKey) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("setChannelkey", "key:" + (TextUtils.isEmpty(channelKey) ? "empty" : "set"));
            holder.channelKey = channelKey;
        }
    }

    /**
     * Sets the engine's default audio route to the speakerphone when enabled and to the earpiece
     * otherwise, returning the engine's result, or -1 without an engine.
     */
    @Override
    public final int setEnableSpeakerphone(boolean enable) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            RTCEngine rtcEngine = holder.rtcEngine;
            if (rtcEngine != null) {
                if (enable) {
                    return rtcEngine.setDefaultAudioRoute(AudioRoute.AUDIO_ROUTE_SPEAKERPHONE);
                }
                return rtcEngine.setDefaultAudioRoute(AudioRoute.AUDIO_ROUTE_EARPIECE);
            }
        }
        return -1;
    }

    /**
     * Stops the pipeline's streams for this engine, then runs the base class stopRecord. Only
     * after both does it release the audio processor and configure it again with the current
     * sample rate and channel count.
     */
    @Override
    public final void stopRecord() {
        String codecHash = mediaEngine != null ? "" + mediaEngine.hashCode() : "null";
        Log2.instance.d("VolcPusherPipline stopRecord this.code:" + hashCode() + ",codec hashcode:" + codecHash);
        MediaPipeline pipeline = mediaPipeline;
        if (pipeline != null) {
            pipeline.stopStreams(mediaEngine);
        }
        super.stopRecord();
        AudioProcessor processor = audioProcessor;
        if (processor != null) {
            processor.release();
            AudioProcessor current = audioProcessor;
            MediaOptions options = mediaOptions;
            current.configure(2048, options.sampleRate, options.channelCount, "Aurel");
        }
    }

    /**
     * Stops the player and clears the playing flag, but only while an engine exists. The base
     * class is always stopped.
     */
    @Override
    public final void stopSurroundMusic() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.logger.log("stopSurroundMusic");
            if (holder.rtcEngine != null) {
                IMediaPlayer player = holder.getMixingPlayer();
                if (player != null) {
                    player.stop();
                } else {
                    holder.logger.log("stopSurroundMusic", "audioMixingManager is null");
                }
                holder.surroundPlaying = false;
            }
        }
        super.stopSurroundMusic();
    }

    /**
     * Casts the handler to ApiBridge and stores it on the holder.
     */
    @Override
    public final void setChannelHandler(MRtcChannelHandler handler) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.apiBridge = (ApiBridge) handler;
        }
    }

    /**
     * Kept on the pipeline so startPush can copy it into the holder's tokenExpireListener again.
     */
    @Override
    public final void setVideoProcessor(TokenListener2 tokenListener) {
        pushStateHandler = tokenListener;
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            holder.tokenExpireListener = tokenListener;
        }
    }

    /**
     * Re-applies the push mode, business type, token listener, frame notifier and event handler to
     * the holder, then registers the holder as the pipeline's stream. It returns -5 when
     * mediaEngine is null. Otherwise it attaches the audio processor as the engine listener,
     * configures it from the current options and returns the base class startPush result.
     */
    @Override
    public final int startPush() {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            ReportData reportData = holder.reportData;
            reportData.cpuTime = pushMode;
            holder.currentIndex = noValue;
            int type = businessType;
            reportData.startupCost = type;
            holder.logger.log("setBusinessType volc", type);
            // Re-apply the handlers that may have been set before the engine existed
            holder.tokenExpireListener = pushStateHandler;
            holder.frameNotifier = yuvCallback;
            // The same two-step setYuvCallback sequence as setVideoFrameObserver, so the callback
            // is set again on every push start.
            try {
                CongressUtil util = holder.congressUtil;
                if (util != null) {
                    util.setYuvCallback(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            try {
                CongressUtil util = holder.congressUtil;
                if (util != null) {
                    util.setYuvCallback(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            holder.callbackHandler = eventHandler;
        }
        MediaPipeline pipeline = mediaPipeline;
        if (pipeline != null) {
            pipeline.setStream(holder);
        }
        MediaEngine engine = mediaEngine;
        if (engine == null) {
            return -5;
        }
        AudioProcessor processor = audioProcessor;
        if (processor != null) {
            engine.setListener(processor);
            AudioProcessor current = audioProcessor;
            MediaOptions options = mediaOptions;
            current.configure(2048, options.sampleRate, options.channelCount, "Volc");
        }
        return super.startPush();
    }

    /**
     * Only logs the handler; nothing is stored.
     */
    @Override
    public final void setVideoObserver(RtcFrameNotifier handler) {
        EngineControl control = volcEngine;
        if (control != null) {
            control.logger.log("addMRtcLRemoteStatsUpdataHandle", "handler:" + handler);
        }
    }

    /**
     * Only logs false. No room mode is changed.
     */
    @Override
    public final void setRoom24hMode() {
        EngineControl control = volcEngine;
        if (control != null) {
            control.logger.log("volcpusher setRoom24hMode:", Boolean.FALSE);
        }
    }

    /**
     * Narrows the long position to int, so values beyond Integer.MAX_VALUE wrap. The base class
     * seek always runs.
     */
    @Override
    public final void seekSurroundMusic(long pos) {
        InitApiHolder holder = volcEngine;
        if (holder != null) {
            int position = (int) pos;
            IMediaPlayer player = holder.getMixingPlayer();
            if (player != null) {
                player.setPosition(position);
            } else {
                holder.logger.log("setSurroundMusicPos", "audioMixingManager is null");
            }
        }
        super.seekSurroundMusic(pos);
    }

    /**
     * Same setup as the channel-aware constructor, except that the holder's channelName stays
     * null.
     */
    public VolcPusherPipeline(Context context, MediaPipeline fork, FrameListener listener, MediaOptions options, AudioProcessor audioProcessor) {
        super(context, fork, listener, options, audioProcessor);
        new TimedList();
        pushMode = 2;
        noValue = -1;
        unusedIndex = -1;
        Context context1 = getContext();
        AppConfig initOption = mediaPipeline.engine;
        AtType channelType = initOption.atType;
        InitApiHolder holder = new InitApiHolder(context1);
        holder.lastStatsTime = 0L;
        holder.statsCount = 0;
        holder.lastFrameTime = 0L;
        holder.statsList = new TimedList();
        holder.frameList = new TimedList();
        holder.channelName = null;
        holder.released = false;
        holder.recordVolume = 1.0F;
        holder.mixVolume = 1.0F;
        holder.sampleRate = 44100;
        holder.audioSource = 0;
        holder.audioFormat = 0;
        holder.audioBitrate = 0;
        holder.currentIndex = -1;
        holder.channelKey = null;
        holder.roleMutex = new Object();
        holder.stateMutex = new Object();
        holder.eventList = new TimedList();
        holder.surroundPlaying = false;
        holder.congressUtil = null;
        holder.bitrateKbps = 750;
        holder.mixFps = 0;
        holder.lastRoleChangeTime = 0L;
        holder.engineConfig = null;
        holder.rtcEngine = null;
        holder.room = null;
        holder.clientRole = 1;
        holder.recording = false;
        holder.mixedStreamActive = false;
        holder.pushTargetConfig = null;
        holder.pendingJoin = false;
        holder.pendingToken = "";
        holder.retryCount = 0;
        holder.localVideoMuted = false;
        holder.audioMuted = false;
        holder.remoteStatsList = new TimedList();
        holder.remoteUsers = new ArrayList<>();
        holder.pendingEvents = new TimedList();
        holder.tokenExpireListener = null;
        holder.frameNotifier = null;
        holder.seiListener = null;
        holder.videoSink = null;
        holder.reconnectCount = 0;
        holder.audioProfile = AudioProfileType.AUDIO_PROFILE_HD_MONO;
        holder.audioScenario = AudioScenarioType.GAMESTREAMING;
        holder.joinStartTime = -1L;
        holder.firstFrameTime = -1L;
        holder.networkQuality = 0;
        holder.mainHandler = new Handler(Looper.getMainLooper());
        holder.forwarding = false;
        holder.liveAudioProfile = -1;
        holder.liveAudioScenario = -1;
        holder.conferenceReconnectEnabled = false;
        holder.taskId = "";
        holder.pushRetryCount = 0;
        holder.engineEventListener = new EngineEventListener(holder);
        holder.roomEventHandler = new RoomEventHandler(holder);
        holder.roomEventListener = new RoomEventListener(holder);
        holder.statsEventHandler = new StatsEventHandler(holder);
        holder.audioEventHandler = new AudioEventHandler(holder);
        holder.effectEventHandler = new AudioEventHandler(holder);
        holder.firstFrameReported = false;
        holder.lastPushTime = 0L;
        holder.pushFailCount = 0;
        holder.mediaPlayerHandler = new AudioEventHandler(holder);
        holder.mixerState = 0;
        holder.destroyed = false;
        holder.atType = channelType;
        holder.mediaOptions = options;
        holder.appConfig = initOption;
        holder.congressUtil = new CongressUtil();
        holder.applyOptions(options);
        PipelineManager.getInstance().register(holder.buildConfig());
        ReportData reportData = holder.reportData;
        reportData.duration = 261L;
        reportData.roomTag = String.valueOf(holder.hashCode());
        new IntentFilter().addAction("android.intent.action.HEADSET_PLUG");
        mediaEngine = holder;
        volcEngine = holder;
    }
}
