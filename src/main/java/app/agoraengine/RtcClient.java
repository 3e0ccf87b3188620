package app.agoraengine;

import agora.common.ConfigRequest;
import agora.common.RemoteStreamRecord;
import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import app.callback2.AudioListener;
import app.callback2.PusherListener;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.capture.EngineControl;
import app.collection.TimedList;
import app.device.DefaultHttpRequester;
import app.playback.PlaybackControl;
import app.playback.PlayerApi;
import app.stats.LiveEngineWrapper;
import app.recording.AppConfig;
import app.recording.Callback2;
import cache.CacheSerializer;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.sink.CongressUtil;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import media.MediaListener;
import nativelib.NativeBuffer;
import agora.common.SyncTimeHolder;
import agora.common.UserStats;
import app.options.MediaOptions;
import com.ss.bytertc.engine.RTCEngine;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * The RTC client of a pusher: the RTC engine it drives, the room's media options and video
 * settings, the push report, per-user statistics of the remote users, the stream metadata it sends
 * and the listener of room events. The RTC event handlers fold the engine's callbacks into it.
 * The files name it also AgoraEngineWrapper, BaseJsBridge and QueryTask.
 */
public class RtcClient extends EngineControl implements PlaybackControl, IAudioFrameObserver {
    /** The video the client publishes. */
    public static final class VideoConfig {
        public boolean enabled = true;
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;
        public boolean highProfile;
        public boolean hardwareEncode;
    }

    public RTCEngine engine;
    public MediaOptions mediaOptions = new MediaOptions();
    public final VideoConfig videoConfig = new VideoConfig();
    /** Remote users by uid, added when they join. */
    public final HashMap<Long, UserStats> userStatsMap = new HashMap<>();
    public MRtcEventHandler eventCallback;
    public MRtcReceiveSeiHandler h264SeiListener;
    /** Metadata sent with the stream: on/off, the payload, the send interval (ms) and last send. */
    public boolean metadataEnabled;
    public String metadataPayload;
    public long sendIntervalMs = 1000;
    public long lastSendTime = Long.MIN_VALUE;
    /** Whether the metadata carries the mixed-stream encoding of {@link #transcoding}. */
    public boolean useMixInfo;
    public LiveTranscoding transcoding = new LiveTranscoding();

    // The Agora engine wrapper's state (the pusher pipeline sets it up and drives it).
    public final Context context;
    public RtcEngine rtcEngine;
    public String appId;
    public String token;
    public String channelName;
    public AppConfig appConfig;
    public Callback2 callback;
    public boolean enableStats;
    public int dataStreamId;
    public boolean recordingResumed;
    public int channelProfile;
    public int encoderScenario;
    public int audioProfile;
    public int audioScenario;
    public boolean autoPublish;
    public long startTime;
    public int retryCount;
    public long lastReportTime;
    public TimedList audioStats;
    public TimedList videoStats;
    public TimedList pendingEvents;
    public TimedList eventQueue;
    public int remoteWidth;
    public int remoteHeight;
    public TokenListener2 tokenListener;
    public TokenListener2 tokenWillExpireHandler;
    public RtcFrameNotifier frameNotifier;
    public RtcFrameNotifier publishFrameNotifier;
    public SeiListener textureViewListener;
    public MRtcChannelHandler channelHandler;
    public PusherListener pusherHandler;
    public AudioListener audioListener;
    public MediaListener mediaListener;
    /** The live stream's audio processor, once the pipeline hands it over. */
    public Object processorListener;
    public boolean audioFrameObserverRegistered;
    public boolean externalAudio;
    public float audioMixingVolume;
    public int sampleRate;
    public int frameCount;
    public int droppedFrameCount;
    public int errorCount;
    public int recordMode;
    public int clientRole;
    public Object roleLock;
    public int reconnectCount;
    public boolean channelJoined;
    public Object stateLock;
    public boolean audioMixingStarted;
    public CongressUtil congressUtil;
    public int mixerBitrate;
    public int mixerFps;
    public Object mixerConfig;
    public CacheSerializer cacheSerializer;
    public boolean streamReplaceMode;
    public boolean firstPublish;
    public boolean pendingMediaRelay;
    public String pendingRelayChannel;
    public long relayStartTime;
    public ArrayList recentMessages;
    public long lastTimestamp;
    public long reportInterval;
    public Object extraInfo;
    public boolean firstFrameReport;
    public ArrayList timestampHistory;
    public boolean mediaRelayStarted;
    public boolean conferenceReconnectEnabled;
    public long joinStartTime;
    public long joinEndTime;
    public int localWidth;
    public int localHeight;
    public Handler mainHandler;
    public boolean localVideoMuted;
    public boolean localAudioMuted;
    public int pushRetryCount;
    public int pullRetryCount;
    public boolean pushing;
    public long pushStartTime;
    public boolean released;
    public int networkQuality;
    public int remoteUserCount;
    public boolean surroundEnabled;
    public boolean mirrorEnabled;
    public boolean frameCallbackEnabled;
    /** The event handler the wrapper registers on its Agora engine. */
    public IRtcEngineEventHandler rtcEventHandler;
    /** The room's listener (the engine's RTC role of LiveEngineWrapper) and the frame listeners. */
    public LiveEngineWrapper roomListener;
    public RtcFrameNotifier statsListener;
    public RtcFrameNotifier surfaceListener;
    public StatsReporter localStatsReporter = new StatsReporter();
    public StatsReporter remoteStatsReporter = new StatsReporter();
    public int engineState;
    public int joinState;
    public long joinTime = -1L;
    public long sessionTime;
    public boolean hasPendingSetting;
    public Runnable pendingSetting;
    public boolean isCdnPushDisabled;
    public boolean isLeaving;
    public int rejoinCount;
    public final Object rtmpLock = new Object();
    /** Joins the channel again after the connection was lost. */
    public final Runnable rejoinRunnable = new Runnable() {
        @Override
        public void run() {
            rejoinCount++;
            start();
        }
    };
    public int frameRate;
    public int bitrate;
    public int targetBitrate;
    public int targetFrameRate;
    public long txVideoBytesTotal;
    public long txAudioBytesTotal;
    public long rxVideoBytesTotal;
    public IRtcEngineEventHandler.AudioVolumeInfo[] remoteVolumeInfos;
    public final HashMap<Long, RemoteStreamRecord> streamRecords = new HashMap<>();
    public IRtcEngineEventHandler.RtcStats rtcStats;
    public IRtcEngineEventHandler.LocalVideoStats localVideoStats;
    public IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats;
    public final ArrayList<Integer> remoteUidList = new ArrayList<>();
    public final ArrayList<Integer> remoteViewUids = new ArrayList<>();
    public final HashMap<Integer, Object> textureViews = new HashMap<>();
    public final HashMap<Integer, Object> videoSurfaces = new HashMap<>();
    /** The view remote video renders into, once the room has one. */
    public Object renderView;
    public int videoWidth;
    public int videoHeight;

    /** The values the stats listeners read last, by name. */
    public static final class StatsReporter {
        public final HashMap<String, Integer> values = new HashMap<>();

        public void SendLocalVideoStatsEvent(int bitrate) {
            values.put("localVideoBitrate", bitrate);
        }

        public void SendVideoSentFramesEvent(int fps) {
            values.put("videoSentFps", fps);
        }

        public void SetVideoRecvBitrate(int value) {
            values.put("videoRecvBitrate", value);
        }

        public void SetVideoRecvDelay(int value) {
            values.put("videoRecvDelay", value);
        }

        public void SetVideoDownStreamBitrate(int value) {
            values.put("videoDownStreamBitrate", value);
        }

        public void SetVideoFpsReport(int value) {
            values.put("videoFps", value);
        }

        public void SetVideoDownStreamType(int value) {
            values.put("videoDownStreamType", value);
        }

        public void SetRecvCallback(int uid) {
            values.put("recvUid", uid);
        }

        public void SetResolution(int width) {
            values.put("resolution", width);
        }
    }

    public void applyPendingSetting(Runnable setting) {
        if (setting != null) {
            setting.run();
        }
    }

    /** The channel is joined: a relay asked for before the join starts now. */
    public void onJoinSuccess() {
        channelJoined = true;
        joinEndTime = System.currentTimeMillis();
        if (pendingMediaRelay) {
            pendingMediaRelay = false;
            startMediaRelay(pendingRelayChannel);
        }
    }

    public void onTranscodingUpdated() {
        logger.i("onTranscodingUpdated", transcoding);
    }

    public void setVideoEncoderConfig(int width, int height, int bitrate, int fps, boolean transcodingEnabled) {
        videoConfig.width = width;
        videoConfig.height = height;
        videoConfig.bitrate = bitrate;
        videoConfig.frameRate = fps;
    }

    public Object currentRenderView() {
        return renderView;
    }

    public void removeVideoView(int uid) {
        videoSurfaces.remove(uid);
    }

    public RtcClient(Context context) {
        this.context = context;
    }

    public void applyOptions(MediaOptions options) {
        this.mediaOptions = options;
        this.sampleRate = options.sampleRate;
        this.videoConfig.width = options.width;
        this.videoConfig.height = options.height;
    }

    /** The key the wrapper is registered under: its identity, as its report names it. */
    public String getEngineKey() {
        return String.valueOf(hashCode());
    }

    public void applyVolume(float volume) {
        this.audioMixingVolume = volume;
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume((int) (volume * 100));
        }
    }

    public void enableFrameCallback(int enabled) {
        this.frameCallbackEnabled = enabled != 0;
    }

    /** "M" for the host (broadcaster), "S" for an audience member. */
    public String getRoleTag() {
        return clientRole == Constants.CLIENT_ROLE_BROADCASTER ? "M" : "S";
    }

    public void prepareBroadcast() {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(localAudioMuted);
            rtcEngine.muteLocalVideoStream(localVideoMuted);
        }
    }

    public void switchToBroadcaster() {
        clientRole = Constants.CLIENT_ROLE_BROADCASTER;
        if (rtcEngine != null) {
            rtcEngine.setClientRole(clientRole);
        }
    }

    public void switchToAudience() {
        clientRole = Constants.CLIENT_ROLE_AUDIENCE;
        if (rtcEngine != null) {
            rtcEngine.setClientRole(clientRole);
        }
    }

    public void setLocalAudioMuted(boolean muted) {
        this.localAudioMuted = muted;
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    /**
     * Relays the joined channel's media into another channel through the engine (its relay states
     * come back to the event handler): -4 without an engine, else the engine's answer.
     */
    public int startMediaRelay(String channel) {
        if (rtcEngine == null) {
            return -4;
        }
        pendingRelayChannel = channel;
        mediaRelayStarted = true;
        relayStartTime = System.currentTimeMillis();
        ChannelMediaRelayConfiguration relay = new ChannelMediaRelayConfiguration();
        relay.setSrcChannelInfo(new ChannelMediaInfo(channelName, token, mediaOptions.uid));
        relay.setDestChannelInfo(channel, new ChannelMediaInfo(channel, null, mediaOptions.uid));
        int ret = rtcEngine.startOrUpdateChannelMediaRelay(relay);
        if (ret != 0) {
            mediaRelayStarted = false;
        }
        return ret;
    }

    public void stopSurroundMusic() {
        audioMixingStarted = false;
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }

    /**
     * Takes the room's mixed-stream layout as the transcoding the CDN push publishes with (its size
     * and members as the layout users) and turns transcoding on, so the join and updatePushURL push.
     */
    public void setLiveTranscoding(app.liveconfig.LiveTranscoding layout) {
        LiveTranscoding mixed = new LiveTranscoding();
        mixed.width = layout.width;
        mixed.height = layout.height;
        if (layout.members != null) {
            mixed.users.addAll(layout.members);
        }
        transcoding = mixed;
        mediaOptions.enableTranscoding = true;
    }

    /**
     * Stops the running CDN push (at the URL its state reported running) and forgets the URL pushed
     * to, so a push there starts again.
     */
    public void stopRtmpStream() {
        if (rtcEngine != null && pushing) {
            rtcEngine.stopRtmpStream(reportData.rtmpUrl);
        }
        reportData.pushUrl = null;
    }

    public void updateTranscoding(String pushUrl) {
        if (rtcEngine != null && transcoding != null) {
            rtcEngine.updateRtmpTranscoding(transcoding);
        }
    }

    // As the media engine of its pipeline: prepare creates the Agora engine, start joins the
    // channel, stopRecord leaves it.

    @Override
    public void prepare() {
        if (rtcEngine != null) {
            return;
        }
        if (rtcEventHandler == null) {
            rtcEventHandler = new LiveEngineEventHandler(this);
        }
        try {
            rtcEngine = RtcEngineHolder.getInstance().initEngine(context, appId, rtcEventHandler, false);
        } catch (Exception e) {
            logger.i("initEngine", e);
        }
        if (rtcEngine != null) {
            rtcEngine.setClientRole(clientRole);
        }
    }

    @Override
    public void start() {
        if (rtcEngine == null) {
            return;
        }
        joinStartTime = System.currentTimeMillis();
        rtcEngine.joinChannel(token, channelName, null, mediaOptions.uid);
    }

    @Override
    public void stopRecord() {
        isLeaving = true;
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        channelJoined = false;
    }

    @Override
    public boolean isRecording() {
        return channelJoined;
    }

    @Override
    public void release() {
        if (rtcEngine != null) {
            RtcEngineHolder.getInstance().resetEngine(rtcEventHandler, false);
        }
        rtcEngine = null;
        released = true;
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void stop() {
        stopRecord();
    }

    @Override
    public void pauseRecord() {
    }

    @Override
    public void resumeRecord() {
    }

    @Override
    public boolean isReady() {
        return channelJoined;
    }

    @Override
    public void start2() {
        start();
    }

    @Override
    public void setListener(DefaultHttpRequester listener) {
    }

    @Override
    public void setListener(PlayerApi decoder) {
        processorListener = decoder;
    }

    // The rest of the media engine: an RTC engine takes no frames, paths or codec settings here.

    @Override
    public void setInputConfig(Callback2 callback, MediaOptions config) {
    }

    @Override
    public void setOutputConfig(MediaOptions config) {
    }

    @Override
    public void setFrameCallback(NativeBuffer bufferCallback) {
    }

    @Override
    public void setOutputPath(String outputPath) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void setOption(int key, String value) {
    }

    @Override
    public void setDimensions(int width, int height, int rotation) {
    }

    @Override
    public void setSourceConfig(MediaOptions config) {
    }

    @Override
    public void setCodecConfig(ConfigRequest config) {
    }

    @Override
    public int getState() {
        return channelJoined ? 1 : 0;
    }

    @Override
    public void setPreviewSize(int w, int h) {
    }

    @Override
    public void pushFrame(ByteBuffer buffer) {
    }

    @Override
    public void flush() {
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * The metadata text of a payload: the payload's JSON with "ts", the send time on the server
     * clock, which the receiver subtracts from its own to get the latency. A payload that is no
     * JSON object is sent as it is.
     */
    public String encodePayload(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            json.put("ts", String.valueOf(System.currentTimeMillis() - SyncTimeHolder.state.clockOffset));
            return json.toString();
        } catch (Exception e) {
            return payload;
        }
    }

    /** A remote user published (muted false) or unpublished (true) audio. */
    public static void updateRemoteAudio(RtcClient client, int uid, boolean muted) {
        UserStats stats = client.userStatsMap.get((long) uid);
        if (stats != null) {
            stats.audioMuted = muted;
        }
        if (client.eventCallback != null) {
            client.eventCallback.onUserMuteAudio(uid, muted);
        }
    }

    /** A remote user published (muted false) or unpublished (true) video. */
    public static void updateRemoteVideo(RtcClient client, int uid, boolean muted) {
        UserStats stats = client.userStatsMap.get((long) uid);
        if (stats != null) {
            stats.videoMuted = muted;
        }
        if (client.eventCallback != null) {
            client.eventCallback.onUserMuteVideo(uid, muted);
        }
    }
}
