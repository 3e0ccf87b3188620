package app.agoraengine;

import agora.common.EngineLogger;
import agora.common.ReportData;
import agora.common.SyncTimeHolder;
import agora.common.UserStats;
import app.options.MediaOptions;
import com.ss.bytertc.engine.RTCEngine;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import io.agora.rtc2.live.LiveTranscoding;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * The RTC client of a pusher: the RTC engine it drives, the room's media options and video
 * settings, the push report, per-user statistics of the remote users, the stream metadata it sends
 * and the listener of room events. The RTC event handlers fold the engine's callbacks into it.
 * The files name it also AgoraEngineWrapper, BaseJsBridge and QueryTask.
 */
public class RtcClient {
    /** The video the client publishes. */
    public static final class VideoConfig {
        public boolean enabled = true;
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;
        public boolean highProfile;
    }

    public RTCEngine engine;
    public MediaOptions mediaOptions = new MediaOptions();
    public final VideoConfig videoConfig = new VideoConfig();
    public final ReportData reportData = new ReportData();
    public EngineLogger logger = new EngineLogger();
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
