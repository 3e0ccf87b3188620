/*
 * Receives engine-wide RTC callbacks and turns them into updates on the shared RtcClient:
 * connection state translation and reconnect scheduling, first-frame timing for remote streams,
 * audio volume reports for the AudioListener, mixed-stream task progress, and SEI messages. Audio
 * volume reporting spans two callbacks. When audioReportType is 1, remote reports are only cached
 * in remoteAudioInfos, and the next local report merges them with the local entry into one array.
 * Remote stream records in remoteStreams are keyed by numeric user id and carry flags that limit
 * first-frame logging to once per stream.
 */
package app.agoraengine;

import agora.common.BuildInfo;
import agora.common.EngineLogger;
import agora.common.RemoteStreamRecord;

import android.util.Log;

import app.analytics2.RenderTask;
import app.callback2.AudioListener;
import app.callback2.MMLiveEngine;
import app.stats.LiveEngineWrapper;

import ads.CallbackHandler;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.ss.bytertc.engine.data.LocalAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamSyncInfoConfig;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.live.MixedStreamConfig;
import com.ss.bytertc.engine.live.MixedStreamTaskErrorCode;
import com.ss.bytertc.engine.live.MixedStreamTaskEvent;
import com.ss.bytertc.engine.live.MixedStreamTaskInfo;
import com.ss.bytertc.engine.type.AudioDeviceType;

import config.AppConfig;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class EngineEventListener extends IRTCEngineEventHandler {
    /**
     * Client whose fields every callback here reads or writes; set once in the constructor.
     */
    public final RtcClient engine;

    public EngineEventListener(RtcClient client) {
        engine = client;
    }

    @Override
    public final void onAudioDeviceStateChanged(String deviceId, AudioDeviceType audioDeviceType, int state, int error) {
        super.onAudioDeviceStateChanged(deviceId, audioDeviceType, state, error);
        engine.logger.info("onAudioDeviceStateChanged", "device_type:" + audioDeviceType + ",error:" + error);
        AudioDeviceType unknownType = AudioDeviceType.AUDIO_DEVICE_TYPE_UNKNOWN;
    }

    @Override
    public final void onConnectionStateChanged(int state, int reason) {
        // Holds the outgoing code for the branch being tested and is copied into state where a
        // branch maps to it.
        int mappedState;
        super.onConnectionStateChanged(state, reason);
        RtcClient client = engine;
        client.logger.info("onConnectionStateChanged", androidx.core.content.a_2.g(state, reason, "state:", ",reason:"));
        // Translate the engine's connection state code before reporting it.
        if (state != 1) {
            // Codes 1 to 4 pass through unchanged, 5 becomes 6, and 7 becomes 5. Any other code is
            // reported as received.
            mappedState = 2;
            if (state != 2) {
                mappedState = 3;
                if (state != 3) {
                    mappedState = 4;
                    if (state != 4) {
                        mappedState = 5;
                        if (state == 5) {
                            // Code 5 ends a reconnect: the pending reconnectTask is cancelled and
                            // reconnectCount is reset, but only when a handler exists.
                            if (client.handler != null) {
                                client.logger.info("onConnectionStateChanged", "CONNECTION_STATE_RECONNECTED");
                                client.handler.removeCallbacks(client.reconnectTask);
                                client.reconnectCount = 0;
                            }
                            state = 6;
                        } else if (state == 7) {
                            state = mappedState;
                        }
                    } else {
                        // Code 4 posts reconnectTask unless the client is leaving, so an
                        // intentional leave does not start reconnect attempts.
                        if (client.handler != null && !client.leaving) {
                            client.logger.info("onConnectionStateChanged", "CONNECTION_STATE_RECONNECTING");
                            client.handler.post(client.reconnectTask);
                        }
                        state = mappedState;
                    }
                } else {
                    state = mappedState;
                }
            } else {
                state = mappedState;
            }
        } else {
            state = 1;
        }
        client.logger.info("volc onConnectionStateChanged callback", androidx.core.content.a_2.g(state, reason, "state:", ",reason:"));
        // The translated state, not the raw one, is forwarded; with no liveEngine the state is
        // only logged.
        LiveEngineWrapper liveEngineWrapper = client.liveEngine;
        if (liveEngineWrapper != null) {
            liveEngineWrapper.reportConnectionState(state, reason);
        }
    }

    @Override
    public final void onError(int i) {
        super.onError(i);
        // Only logs the error code; no client state changes.
        engine.logger.info("RTCVideo onError", unnamed.StringUtils.format(i, "err:"));
    }

    @Override
    public final void onFirstRemoteAudioFrame(RemoteStreamKey remoteStreamKey) {
        super.onFirstRemoteAudioFrame(remoteStreamKey);
        // The record is looked up by the user id parsed as a long; streams with no record in
        // remoteStreams are ignored.
        long longValue = Long.valueOf(remoteStreamKey.getUserId()).longValue();
        RemoteStreamRecord remoteStreamRecord = (RemoteStreamRecord) engine.remoteStreams.get(Long.valueOf(longValue));
        // The audioFirstFrame flag makes this log fire once per record. Elapsed time is measured
        // from the record's startTime, e.g. a startTime of 1000 ms and a current time of 1450 ms
        // give 450 ms.
        if (remoteStreamRecord != null && !remoteStreamRecord.audioFirstFrame) {
            remoteStreamRecord.audioFirstFrame = true;
            long currentTimeMillis = System.currentTimeMillis() - remoteStreamRecord.startTime;
            EngineLogger engineLogger = engine.logger;
            engineLogger.logFirstAudioFrame(remoteStreamRecord.sessionId, longValue, engine.startTime, remoteStreamRecord.joinTime, currentTimeMillis);
        }
    }

    @Override
    public final void onFirstRemoteVideoFrameDecoded(RemoteStreamKey remoteStreamKey, VideoFrameInfo videoFrameInfo) {
        super.onFirstRemoteVideoFrameDecoded(remoteStreamKey, videoFrameInfo);
        RtcClient client = engine;
        // Without a context, nothing is logged, signalled or rendered for this frame.
        if (client.getContext() == null) {
            client.logger.info("onFirstRemoteVideoFrameDecoded", "context is null");
            return;
        }
        int width = videoFrameInfo.getWidth();
        int height = videoFrameInfo.getHeight();
        long longValue = Long.valueOf(remoteStreamKey.getUserId()).longValue();
        RemoteStreamRecord remoteStreamRecord = (RemoteStreamRecord) client.remoteStreams.get(Long.valueOf(longValue));
        // The videoFirstFrame flag limits the timing log and event 8198, which carries the user id
        // narrowed to int, to the first decoded frame per record.
        if (remoteStreamRecord != null && !remoteStreamRecord.videoFirstFrame) {
            Log.d("zhangsan", "agora get first idr");
            remoteStreamRecord.videoFirstFrame = true;
            long currentTimeMillis = System.currentTimeMillis() - remoteStreamRecord.startTime;
            EngineLogger engineLogger = client.logger;
            engineLogger.logFirstVideoFrame(remoteStreamRecord.sessionId, longValue, client.startTime, remoteStreamRecord.joinTime, currentTimeMillis);
            ((AppConfig) client.appConfig).sendEvent(8198, (int) longValue, 0, client);
        }
        // Unlike the block above, the callback handler and the render task run on every call that
        // gets past the context check, not only for the first frame.
        CallbackHandler callbackHandler = client.callbackHandler;
        if (callbackHandler != null) {
            callbackHandler.onFirstRemoteVideoDecoded(longValue, width, height, 0);
        }
        if (client.handler != null) {
            // postAtFrontOfQueue puts the render task ahead of any messages already pending on the
            // handler.
            client.handler.postAtFrontOfQueue(new RenderTask(this, longValue, remoteStreamKey, width, height, videoFrameInfo));
        }
    }

    @Override
    public final void onLocalAudioPropertiesReport(LocalAudioPropertiesInfo[] localAudioPropertiesInfoArr) {
        super.onLocalAudioPropertiesReport(localAudioPropertiesInfoArr);
        RtcClient client = engine;
        // Remote reports cached by onRemoteAudioPropertiesReport when audioReportType is 1 are
        // merged here, with slot 0 kept for the local user.
        RemoteAudioPropertiesInfo[] remoteAudioPropertiesInfoArr = client.remoteAudioInfos;
        int i = 1;
        if (!(remoteAudioPropertiesInfoArr == null || remoteAudioPropertiesInfoArr.length == 0)) {
            // The array holds the cached remote count plus one, e.g. 3 cached remote entries give
            // 4 slots; a null or empty cache gives a single local slot.
            i = remoteAudioPropertiesInfoArr.length + 1;
        }
        AudioVolumeWeight[] audioVolumeWeightArr = new AudioVolumeWeight[i];
        AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
        audioVolumeWeightArr[0] = audioVolumeWeight;
        if (!client.localAudioMuted) {
            // linearVolume is divided by 100, e.g. 255 becomes 2.55. Muted local audio reports 0
            // whatever the measured level.
            audioVolumeWeight.volume = (((float) localAudioPropertiesInfoArr[0].audioPropertiesInfo.linearVolume) * 1.0f) / 100.0f;
        } else {
            audioVolumeWeight.volume = 0.0f;
        }
        audioVolumeWeight.uid = client.mediaOptions.uid;
        // Only the first local entry is read, so the array passed in must not be empty.
        audioVolumeWeight.voicePitch = localAudioPropertiesInfoArr[0].audioPropertiesInfo.voicePitch;
        int vad = localAudioPropertiesInfoArr[0].audioPropertiesInfo.vad;
        audioVolumeWeight.vad = vad;
        // Values of zero or below are stored as 0.
        if (vad <= 0) {
            audioVolumeWeight.vad = 0;
        }
        // Remote entries fill slots 1 to n in cache order; only uid, volume and voicePitch are set
        // for them.
        for (int index = 0; index < i - 1; index++) {
            AudioVolumeWeight remoteWeight = new AudioVolumeWeight();
            // Remote user ids are parsed as int; a non-numeric id throws and no report is sent.
            remoteWeight.uid = Integer.valueOf(client.remoteAudioInfos[index].streamKey.getUserId());
            remoteWeight.volume = (((float) client.remoteAudioInfos[index].audioPropertiesInfo.linearVolume) * 1.0f) / 100.0f;
            remoteWeight.voicePitch = client.remoteAudioInfos[index].audioPropertiesInfo.voicePitch;
            audioVolumeWeightArr[index + 1] = remoteWeight;
        }
        AudioListener audioListener = client.audioListener;
        if (audioListener != null) {
            audioListener.onAudioVolumeIndication(audioVolumeWeightArr, 100);
        }
    }

    @Override
    public final void onMixedStreamEvent(MixedStreamTaskInfo mixedStreamTaskInfo, MixedStreamTaskEvent mixedStreamTaskEvent, MixedStreamTaskErrorCode mixedStreamTaskErrorCode) {
        super.onMixedStreamEvent(mixedStreamTaskInfo, mixedStreamTaskEvent, mixedStreamTaskErrorCode);
        RtcClient client = engine;
        StringBuilder sb = new StringBuilder();
        sb.append("event:");
        sb.append(mixedStreamTaskEvent.value());
        sb.append(",");
        sb.append("error:");
        sb.append(mixedStreamTaskErrorCode.value());
        client.logger.info("onMixedStreamEvent", sb.toString());
        // On START_SUCCESS, a config with at least one region is pushed again through
        // updatePushMixedStream. The publishedNotified flag lets event 4104 fire only once for
        // this client.
        if (mixedStreamTaskEvent == MixedStreamTaskEvent.START_SUCCESS) {
            client.mixingStarted = true;
            int i = 0;
            MixedStreamConfig mixedStreamConfig = client.mixConfig;
            // A null regions array counts as zero regions, so no update is pushed.
            if (mixedStreamConfig.regions != null) {
                i = mixedStreamConfig.regions.length;
            }
            if (i > 0) {
                client.mixer.updatePushMixedStream(client.roomId, client.mixTaskId, client.mixConfig);
                client.logger.info("onMixedStreamEvent", unnamed.StringUtils.format(i, "rtmpState updateRtmpTranscoding regilen "));
            }
            if (!client.publishedNotified) {
                client.publishedNotified = true;
                client.logger.info("notifyPublished", "onStreamMixingEvent  notifyPublished");
                ((AppConfig) client.appConfig).sendEvent(4104, 0, 0, client);
            }
        } else if (mixedStreamTaskEvent == MixedStreamTaskEvent.START_FAILED && client.liveEngine != null) {
            mixedStreamTaskErrorCode.value();
            Object errorListener = ((MMLiveEngine) client.liveEngine.target).errorListener;
        }
        // Each mixed-stream event, success or failure, is reported to liveEngine when it is
        // present.
        if (client.liveEngine != null) {
            client.liveEngine.reportRtmpStreaming("", mixedStreamTaskEvent.value(), mixedStreamTaskErrorCode.value(), client.mediaOptions.uid, "volc", client.mediaOptions.pushUrl);
        }
    }

    @Override
    public final void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] remoteAudioPropertiesInfoArr, int i) {
        super.onRemoteAudioPropertiesReport(remoteAudioPropertiesInfoArr, i);
        RtcClient client = engine;
        // When audioReportType is 1, the array is only cached for the next local report and
        // nothing reaches the listener here. Otherwise a remote-only array is built and sent.
        if (client.audioReportType == 1) {
            client.remoteAudioInfos = remoteAudioPropertiesInfoArr;
            return;
        }
        AudioVolumeWeight[] audioVolumeWeightArr = new AudioVolumeWeight[remoteAudioPropertiesInfoArr.length];
        AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
        // The volume and uid conversions match the merged path in onLocalAudioPropertiesReport, so
        // both report shapes use the same scale.
        for (int index = 0; index < remoteAudioPropertiesInfoArr.length; index++) {
            AudioVolumeWeight remoteWeight = new AudioVolumeWeight();
            remoteWeight.uid = Integer.valueOf(remoteAudioPropertiesInfoArr[index].streamKey.getUserId());
            remoteWeight.volume = (((float) remoteAudioPropertiesInfoArr[index].audioPropertiesInfo.linearVolume) * 1.0f) / 100.0f;
            remoteWeight.voicePitch = remoteAudioPropertiesInfoArr[index].audioPropertiesInfo.voicePitch;
            audioVolumeWeightArr[index] = remoteWeight;
        }
        AudioListener audioListener = client.audioListener;
        if (audioListener != null) {
            audioListener.onAudioVolumeIndication(audioVolumeWeightArr, 100);
        }
    }

    @Override
    public final void onSEIMessageReceived(RemoteStreamKey remoteStreamKey, ByteBuffer byteBuffer) {
        super.onSEIMessageReceived(remoteStreamKey, byteBuffer);
        // Copies remaining() bytes starting at the buffer's current position.
        byte[] bytes = new byte[byteBuffer.remaining()];
        // get advances the buffer's position to its limit, so this buffer cannot be read again
        // without rewinding it.
        byteBuffer.get(bytes);
        try {
            // The payload is decoded with the platform default charset and parsed as JSON.
            // Malformed JSON is caught here and only printed.
            JSONObject jSONObject = new JSONObject(new String(bytes));
            if (jSONObject.has("bType")) {
                int optInt = jSONObject.optInt("bType");
                // measurementHost.bType is updated only when the key is present; optInt yields 0
                // if the value is not numeric.
                engine.measurementHost.bType = optInt;
                int i = BuildInfo.version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStreamSyncInfoReceived(RemoteStreamKey remoteStreamKey, StreamSyncInfoConfig.SyncInfoStreamType syncInfoStreamType, ByteBuffer byteBuffer) {
        super.onStreamSyncInfoReceived(remoteStreamKey, syncInfoStreamType, byteBuffer);
        engine.getClass();
    }
}
