/*
 * Connects the RTC engine's metadata channel to the shared RtcClient state. It reports a size cap,
 * parses incoming JSON metadata and builds outgoing payloads. Incoming packets update the client's
 * report data and the per-uid latency stats, then go raw to the H.264 SEI listener. Outgoing
 * packets are throttled by lastSendTime and sendIntervalMs, both held on the RtcClient, so every
 * observer sharing that client shares one send schedule. With useMixInfo set, the payload is the
 * client's JSON plus a mixInfo object describing transcoding audio and encoder video settings;
 * otherwise it is the encoded payload string.
 */
package app.agoraengine;

import agora.common.SyncTimeHolder;
import agora.common.SyncTimeState;
import agora.common.UserStats;

import androidx.media3.common.util.a_2;

import io.agora.rtc2.IMetadataObserver;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.AgoraMetadata;

import org.json.JSONObject;

public final class MetadataObserver implements IMetadataObserver {
    public final RtcClient engine;
    /**
     * Remote user whose latency stats incoming metadata updates.
     */
    public final long uid;

    public MetadataObserver(final RtcClient engine, final long uid) {
        this.engine = engine;
        this.uid = uid;
    }

    @Override
    public final int getMaxMetadataSize() {
        final RtcClient engine = this.engine;
        final boolean metadataEnabled = engine.metadataEnabled;
        int bytes = 0;
        if (!metadataEnabled) {
            return 0;
        }
        if (engine.metadataPayload != null) {
            final String encodePayload = engine.encodePayload(engine.metadataPayload);
            bytes = encodePayload.getBytes().length;
        }
        return 1024;
    }

    @Override
    public final void onMetadataReceived(final AgoraMetadata metadata) {
        final RtcClient engine = this.engine;
        // Packets with no data are ignored entirely, including the SEI forwarding below.
        if (metadata != null && metadata.data != null) {
            try {
                final JSONObject jsonObject = new JSONObject(new String(metadata.data));
                if (jsonObject.has("bType")) {
                    // The bType value is stored in the report's startupCost field.
                    engine.reportData.startupCost = jsonObject.optInt("bType");
                }
                if (jsonObject.has("ts")) {
                    // A non-numeric ts makes Long.valueOf throw; the catch below logs it, and the
                    // user's stats stay unchanged.
                    final String optString = jsonObject.optString("ts");
                    final SyncTimeState syncTimeState = SyncTimeHolder.state;
                    // Latency between the sender's timestamp and the synchronized local time.
                    final long latency = System.currentTimeMillis() - syncTimeState.clockOffset - Long.valueOf(optString);
                    // Example: now 10000, clockOffset 200, ts 9500 gives a latency of 300 ms,
                    // which is added to totalLatency while count goes up by one.
                    final UserStats userStats = (UserStats) engine.userStatsMap.get(this.uid);
                    if (userStats != null) {
                        userStats.count++;
                        userStats.totalLatency = (int) (userStats.totalLatency + latency);
                    }
                }
            } catch (Exception ex) {
                engine.logger.info((Object)"onMetadataReceived error", (Object)a_2.C(ex, new StringBuilder("")));
            }
            // Runs even after a parse error, and passes the local uid rather than the sender's
            // uid.
            if (engine.h264SeiListener != null && engine.mediaOptions != null) {
                engine.h264SeiListener.OnReceiveH264Sei(metadata.data, engine.mediaOptions.localUid, "");
            }
        }
    }

    @Override
    public final byte[] onReadyToSendMetadata(final long timeStampMs, final int sourceType) {
        final RtcClient engine = this.engine;
        // The first call only seeds the clock, so the first payload goes out one full interval
        // later.
        if (engine.lastSendTime == Long.MIN_VALUE) {
            engine.lastSendTime = System.currentTimeMillis();
        }
        byte[] array = null;
        // Example: sendIntervalMs 1000, last send at 5000; a call at 5800 returns null, while a
        // call at 6001 sends and resets lastSendTime.
        if (engine.metadataEnabled && System.currentTimeMillis() - engine.lastSendTime > engine.sendIntervalMs) {
            if (engine.useMixInfo) {
                // The concatenation turns a null payload into the text null, which JSONObject
                // rejects as not an object, so the catch leaves array null.
                String s = "" + engine.metadataPayload;
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("asr", 44100);
                    final int abr = engine.transcoding.audioBitrate;
                    int n3;
                    // Bitrates under 1000 are read as kbps and scaled to bps: 128 becomes 128000,
                    // while 128000 passes through unchanged.
                    if (abr < 1000) {
                        n3 = abr * 1000;
                    }
                    else {
                        n3 = abr;
                    }
                    jsonObject2.put("abr", n3);
                    jsonObject2.put("achl", engine.transcoding.audioChannels);
                    jsonObject2.put("acpf", LiveTranscoding.AudioCodecProfileType.getValue(engine.transcoding.audioCodecProfile));
                    jsonObject2.put("w", engine.videoConfig.width);
                    jsonObject2.put("h", engine.videoConfig.height);
                    jsonObject2.put("gop", 1);
                    jsonObject2.put("fps", engine.videoConfig.frameRate);
                    jsonObject2.put("vbr", engine.videoConfig.bitrate);
                    jsonObject2.put("vcpf", engine.videoConfig.highProfile ? 2 : 1);
                    jsonObject.put("mixInfo", (Object) jsonObject2);
                    array = jsonObject.toString().getBytes();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                final String payload = engine.metadataPayload;
                if (payload != null) {
                    array = engine.encodePayload(payload).getBytes();
                }
            }
            // Reset whenever the interval has elapsed, even if building the payload failed, so a
            // failed build waits another full interval.
            engine.lastSendTime = System.currentTimeMillis();
        }
        return array;
    }
}
