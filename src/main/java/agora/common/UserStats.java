package agora.common;

/**
 * One remote user's running stream statistics, kept by the RTC client per uid: the latest bitrates
 * and sizes, sums and sample counts of the periodic stats, metadata latency and the mute state.
 */
public class UserStats {
    public long audioBitrate;
    public int audioConcealment;
    public int audioConcealmentEvents;
    public int audioLossSum;
    public int audioLossCount;
    public int audioLossPercent;
    public long audioDelaySum;
    public int audioSamples;
    public long audioBytes;
    public long audioStallTime;
    public int videoBitrate;
    public int videoWidth;
    public int videoHeight;
    public int videoLossPercent;
    public long videoBytes;
    public long videoFrameRateSum;
    public int videoSamples;
    public int videoDelay;
    public long videoStallTime;
    /** Metadata received and the sum of their latencies (ms). */
    public int count;
    public int totalLatency;
    public boolean audioMuted;
    public boolean videoMuted;
    /** The Agora remote stats: loss, concealment, delays and frozen time. */
    public long uid;
    public long duration;
    public short audioLost;
    public int plcCount;
    public int frozenRateByCustomPlcCount;
    public int audioLossRate;
    public int networkTransportDelay;
    public int plcDuration;
    public int e2eDelay;
    public int lastTotalFrozenTime;

    public UserStats() {
    }

    public UserStats(long uid) {
        this.uid = uid;
    }
}
