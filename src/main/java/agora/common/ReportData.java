/*
 * Plain holder for one playback or streaming report: identifiers, URLs, codec and network details,
 * byte and frame counters, and timing values. Every field is public with no accessors. No method
 * in this class reads the fields, and reset is its only method that writes them.
 */
package agora.common;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReportData {
    public long liveTime;
    public long missCount;
    public long watchTime;
    public long dropCount;
    public long sendCount;
    public long ratio;
    public long renderCost;
    public long cpuCount;
    public long peakMem;
    public long lastReport;
    public long segmentCost;
    public long lostCount;
    public long pendingWatchTime;
    public long retryCount;
    public long faceCount;
    public long retryDelay;
    public long gestureCount;
    public long waitTime;
    public long bodyCount;
    public long pendingPlayTime;
    public String playerVer;
    public String roomId;
    public long pendingTotal;
    public long pendingSize;
    public long memoryUsed;
    public long ioErrCount;
    public long lastRender;
    public String anchorId;
    public long firstRender;
    public int netType;
    public long avgCost;
    public long fluency;
    public int startupCost;
    public int pullType;
    public long firstFrame;
    public int streamType;
    public long lastFrame;
    public String codec;
    public long pendingCount;
    public int role;
    public String sessionId;
    public int status;
    public String url;
    /**
     * events and extras are a raw ArrayList and HashMap, so element types are not checked when
     * entries are added or read.
     */
    public ArrayList events;
    public long minCost;
    public HashMap extras;
    public long playTime;
    public long maxCost;
    public long kbps;
    public int errorCode;
    public long totalCost;
    public int sampleRate;
    public boolean started;
    public long duration;
    public String engineId;
    public String engineName;
    public int audioProfile;
    public long roleChangeTime;
    public boolean joined;
    public String pushUrl;
    public String rtmpUrl;
    public int errorReason;
    public int txBytes;
    public int rxBytes;
    public int txAudioBytes;
    public int txVideoBytes;
    public int rxAudioBytes;
    public int rxVideoBytes;
    public int rxAudioKBitRate;
    public int txQuality;
    public int rxQuality;
    public long encodedFrameCount;
    public long encodeMode;
    public long extraCost;
    public long fpsValue;
    public int channelCount;
    public long startTime;
    public int targetFps;
    public long endTime;
    public int videoCodecType;
    public long connectTime;
    public int audioCodecType;
    public long firstPacketTime;
    public long prepareTime;
    public long bufferTime;
    public long decodeCost;
    public long encodeCost;
    public long audioBytes;
    public long videoBytes;
    public long audioFrames;
    public long videoFrames;
    public long sentFrames;
    public long receivedFrames;
    public String streamId;
    public long jitter;
    /**
     * The only volatile field: a write from one thread is visible to readers on other threads
     * without locking. The other fields have no such guarantee.
     */
    public volatile String userId;
    public String userAgent;
    public long bytesSent;
    public long rtt;
    public long bytesRecv;
    public long bitrate;
    public String deviceModel;
    public long targetBitrate;
    public String serverIp;
    public float lossRate;
    public long videoWidth;
    public long videoHeight;
    public long reconnectCount;
    public long errorCount;
    public long errorTime;
    public long stallCount;
    public long pauseTime;
    public long hitCount;
    public String protocol;
    public long resumeTime;
    public long seekCount;
    public long cpuUsage;
    public long networkDelay;
    public long uploadSpeed;
    public long downloadSpeed;
    public long packetLoss;
    public long cacheCount;
    public long lastPacketTime;

    /**
     * Zeroes thirteen per-interval counters: bytes sent and received, cache count, segment cost,
     * detection counts, stalls, hits and misses, drops, play time and kbps. Identifiers and URLs
     * keep their values across a reset. So do sendCount, lostCount, errorCount, retryCount, the
     * tx/rx byte fields, and the cost fields other than segmentCost.
     */
    public final void reset() {
        bytesSent = 0L;
        bytesRecv = 0L;
        cacheCount = 0L;
        segmentCost = 0L;
        faceCount = 0L;
        gestureCount = 0L;
        bodyCount = 0L;
        stallCount = 0L;
        hitCount = 0L;
        missCount = 0L;
        dropCount = 0L;
        playTime = 0L;
        kbps = 0L;
    }
}
