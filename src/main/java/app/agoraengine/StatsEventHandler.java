/*
 * Copies RTC engine statistics callbacks into the client's shared report objects. Local
 * main-stream stats overwrite fields of client.reportData, and remote main-stream stats update the
 * UserStats entry keyed by the sender's uid in client.userStatsMap. Each handler calls the
 * superclass first and then only writes fields, so a reader sees the latest callback's values plus
 * running sums. No averaging is done here; sums and sample counters are kept so a reader can
 * divide later.
 */
package app.agoraengine;

import agora.common.ReportData;
import agora.common.UserStats;

import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.StreamKey;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandlerEx;
import com.ss.bytertc.engine.type.LocalStreamStats;
import com.ss.bytertc.engine.type.LocalVideoStats;
import com.ss.bytertc.engine.type.RemoteAudioStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;
import com.ss.bytertc.engine.type.RemoteVideoStats;

public final class StatsEventHandler extends IRTCEngineEventHandlerEx {

    /**
     * Holds the reportData, videoConfig and userStatsMap that the callbacks write into.
     */
    public final RtcClient client;

    public StatsEventHandler(RtcClient rtcClient) {
        this.client = rtcClient;
    }

    @Override
    public final void onLocalStreamStats(
        StreamIndex index, LocalStreamStats localStreamStats) {
        super.onLocalStreamStats(index, localStreamStats);

        // Only main-stream stats are recorded; other indexes and null stats leave reportData
        // untouched.
        if (index == StreamIndex.STREAM_INDEX_MAIN && localStreamStats != null) {
            ReportData reportData = client.reportData;
            // firstFrame is set to 2 when the client's video is enabled and to 0 otherwise, and
            // this happens on every report, not once.
            reportData.firstFrame = client.videoConfig.enabled ? 2L : 0L;
            LocalVideoStats localVideoStats = localStreamStats.videoStats;
            reportData.avgCost = localVideoStats.encodedFrameCount;
            reportData.fluency = localVideoStats.encoderOutputFrameRate;
        }
        client.getClass();
    }

    @Override
    public final void onRemoteStreamStats(StreamKey streamKey, RemoteStreamStats remoteStreamStats) {
        super.onRemoteStreamStats(streamKey, remoteStreamStats);

        // Other stream indexes skip all per-user updates.
        if (streamKey.getStreamIndex() == StreamIndex.STREAM_INDEX_MAIN) {
            if (remoteStreamStats != null) {
                // The uid is boxed to Long to match the map's key type, and a uid with no entry in
                // userStatsMap is ignored, so only users already in the map are tracked.
                UserStats remoteUser = client.userStatsMap.get(Long.valueOf(remoteStreamStats.uid));
                if (remoteUser != null) {
                    RemoteAudioStats audioStats = remoteStreamStats.audioStats;
                    if (audioStats != null) {
                        float audioBitrate = audioStats.receivedKBitrate;
                        // Bitrate is overwritten with the latest value, while the concealment,
                        // delay, stall and byte fields below accumulate across reports.
                        remoteUser.audioBitrate = (long) audioBitrate;
                        remoteUser.audioConcealment += audioStats.concealmentEvent;
                        remoteUser.audioConcealmentEvents += audioStats.concealmentEvent;
                        // The loss rate is scaled by 10, added, and the result truncated to int: a
                        // sum of 3 with a rate of 0.12 gives 3 + 1.2 = 4.2, stored as 4.
                        remoteUser.audioLossSum = (int) ((((float) remoteUser.audioLossSum) + (
                            audioStats.audioLossRate * 10.0f)));
                        remoteUser.audioLossCount = remoteUser.audioLossCount;
                        // Percent is the latest rate times 100, truncated, so 0.057 becomes 5.
                        remoteUser.audioLossPercent = (int) (audioStats.audioLossRate * 100);
                        remoteUser.audioDelaySum += audioStats.e2eDelay;

                        // Counts audio reports so the delay sum can be turned into an average.
                        remoteUser.audioSamples++;
                        // The bitrate is truncated before dividing: 64.7 becomes 64, /8 gives 8,
                        // and *2000 adds 16000.
                        remoteUser.audioBytes += ((long) ((((int) audioBitrate) / 8) * 2000));
                        remoteUser.audioStallTime += audioStats.stallDuration;
                    }

                    RemoteVideoStats remoteVideoStats = remoteStreamStats.videoStats;
                    if (remoteVideoStats != null) {
                        float videoBitrate = remoteVideoStats.receivedKBitrate;
                        int videoWidth = remoteVideoStats.width;
                        int videoHeight = remoteVideoStats.height;

                        remoteUser.videoBitrate = (int) videoBitrate;
                        remoteUser.videoWidth = videoWidth;
                        remoteUser.videoHeight = videoHeight;
                        // Uses the same truncation as the audio path, so a loss of 0.031 gives 3
                        // percent, and the frame rate is cut to whole frames before summing.
                        remoteUser.videoLossPercent = (int) (remoteVideoStats.videoLossRate * 100);
                        remoteUser.videoBytes += ((long) ((((int) videoBitrate) / 8) * 2000));
                        remoteUser.videoFrameRateSum += (long) remoteVideoStats.decoderOutputFrameRate;
                        // videoSamples pairs with videoFrameRateSum for an average frame rate,
                        // while videoDelay keeps only the latest end-to-end delay.
                        remoteUser.videoSamples++;
                        remoteUser.videoDelay = (int) remoteVideoStats.e2eDelay;
                        remoteUser.videoStallTime += remoteVideoStats.stallDuration;
                    }
                }
            }

            return;
        }
        streamKey.getStreamIndex();
        StreamIndex streamIndex = StreamIndex.STREAM_INDEX_MAIN;
    }
}
