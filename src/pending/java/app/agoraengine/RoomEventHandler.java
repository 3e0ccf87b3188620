/*
 * Receives the RTC engine's room callbacks and turns them into updates on one shared RtcClient:
 * its member and per-user stats maps, the ReportData counters, its render bindings and its
 * optional app-level listeners. Most handlers read `room` fields, change them, then pass a simpler
 * event to whichever listener is non-null. The handlers depend on each other through the maps.
 * onUserJoined creates the memberInfoMap and userStatsMap entries, keyed by numeric uid, that the
 * leave, publish and stats handlers look up. onRoomStateChanged sets joinTime, which later joins
 * use to compute their delay. A successful room entry also configures the mixed-stream CDN push
 * for hosts, starts a periodic stats timer and chooses either trace reporting or basic reporting.
 */
package app.agoraengine;

import agora.common.BackgroundTask;
import agora.common.EngineLogger;
import agora.common.Log2;
import agora.common.RemoteStreamRecord;
import agora.common.ReportData;
import report.TraceReporter;
import agora.common.UserStats;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.callback2.MMLiveEngine;
import app.callback2.MusicEventTask;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import app.callback2.TokenListener2;
import app.channel2.ApiBridge;
import app.media.RtcRoomEventAdapter;
import app.stats.LiveEngineWrapper;
import ads.CallbackHandler;
import engine.EngineEventSender;
import event.AppConfig;
import event.ErrorReporter;
import core.CoreInfo;
import unnamed.StringUtils;
import config.MediaOptions;

import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.ForwardStreamEventInfo;
import com.ss.bytertc.engine.data.ForwardStreamStateInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.SubscribeState;
import com.ss.bytertc.engine.data.SubscribeStateChangeReason;
import com.ss.bytertc.engine.live.MixedStreamAudioConfig;
import com.ss.bytertc.engine.live.MixedStreamAudioProfile;
import com.ss.bytertc.engine.live.MixedStreamConfig;
import com.ss.bytertc.engine.live.MixedStreamPushTargetConfig;
import com.ss.bytertc.engine.live.MixedStreamPushTargetType;
import com.ss.bytertc.engine.live.MixedStreamVideoCodecType;
import com.ss.bytertc.engine.live.MixedStreamVideoConfig;
import com.ss.bytertc.engine.type.LocalStreamStats;
import com.ss.bytertc.engine.type.LocalVideoStats;
import com.ss.bytertc.engine.type.NetworkQualityStats;
import com.ss.bytertc.engine.type.RTCRoomStats;
import com.ss.bytertc.engine.type.RemoteAudioStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;
import com.ss.bytertc.engine.type.RemoteVideoStats;
import com.ss.bytertc.engine.type.SubtitleErrorCode;
import com.ss.bytertc.engine.type.SubtitleState;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Room callbacks that are not overridden here keep the behavior of RtcRoomEventAdapter.
 */
public final class RoomEventHandler extends RtcRoomEventAdapter {

    /**
     * Client whose state every handler reads and changes. It is set once in the constructor and
     * never replaced.
     */
    public final RtcClient room;

    public RoomEventHandler(RtcClient room) {
        this.room = room;
    }

    @Override
    public final void onForwardStreamEvent(ForwardStreamEventInfo[] eventInfos) {
        // Only the first entry's event is logged, even when several entries arrive.
        room.logger.i("onForwardStreamEvent", "eventInfos:" + eventInfos[0].event);
    }

    @Override
    public final void onForwardStreamStateChanged(ForwardStreamStateInfo[] stateInfo) {
        RtcClient self = room;
        // An empty array returns here, before stateInfo[0] is read.
        if (stateInfo.length == 0) {
            return;
        }
        self.logger.i("onForwardStreamStateChanged", "stateInfo:" + stateInfo[0].state);

        // Only the first entry's state decides the outcome. The liveWrapper gets 1 on success and
        // 3 on failure, and any other state does nothing.
        switch (stateInfo[0].state) {
            case FORWARD_STREAM_STATE_SUCCESS:
                if (self.liveWrapper != null) {
                    self.liveWrapper.postState(1);
                }
                break;
            case FORWARD_STREAM_STATE_FAILURE:
                if (self.liveWrapper != null) {
                    stateInfo[0].error.value();
                    self.liveWrapper.postState(3);
                }
                // The failure is reported whether or not a liveWrapper exists, and
                // forwardingStream is cleared on every failure.
                Log2.reporter.reportError(stateInfo[0].error.value(), 3, "ConnectOtherRoom", "volc", "strartForwardStreamToRoom failed");
                self.forwardingStream = false;
                break;
        }
    }

    @Override
    public final void onUserJoined(UserInfo userInfo) {
        RtcClient self = room;
        self.logger.i("onUserJoined", "uid:" + userInfo.getUid());
        // The string uid is parsed as a number, so a non-numeric uid throws NumberFormatException
        // and ends the handler before any map is touched.
        Long valueLong = Long.valueOf(userInfo.getUid());
        long j = valueLong;

        // The type is 1 when the local role is "S" and 2 otherwise. It is stored in the record and
        // read back as the role when the member leaves.
        int type = "S".equals(self.getRoleType()) ? 1 : 2;
        RemoteStreamRecord record = new RemoteStreamRecord(type);
        // A uid that joins again replaces its earlier record.
        self.memberInfoMap.put(valueLong, record);

        // When joinTime is -1 there is no local join time yet, so joinDelay keeps its default. For
        // example, a local join at 10000 ms and a remote join at 12500 ms give a joinDelay of
        // 2500.
        if (self.joinTime != -1L) {
            record.joinTime = System.currentTimeMillis();
            record.joinDelay = System.currentTimeMillis() - self.joinTime;
        }
        // A memberTraceMode of 1 turns on per-member trace reports. onUserLeave checks the same
        // flag for its reports.
        if (self.reportData.memberTraceMode == 1L) {
            EngineLogger engine = self.logger;
            engine.reportMemberJoin(j, self.traceSessionId, record.joinDelay, type);
        }
        RtcClient self2 = self;
        String log = "isAudioOnly:" + false + ",mIsAgnoreSET:" + false;
        self2.logger.i("onUserJoined", log);

        // A new UserStats replaces any earlier one for this uid, so the stats counters start again
        // from zero on every join.
        self2.userStatsMap.put(valueLong, new UserStats(j));

        // A remote join reaches the callback through onJoinChannelSuccess with an empty channel
        // and an elapsed time of 0. The local join in onRoomStateChanged passes the roomId and
        // localUid instead.
        CallbackHandler cb = self2.eventCallback;
        if (cb != null) {
            String channel = "";
            cb.onJoinChannelSuccess(channel, j, 0);
        }
    }

    @Override
    public final void onUserLeave(String uid, int reason) {
        RtcClient self = room;
        self.logger.i("onUserOffline uid:" + uid + ",reason:" + reason);
        Log.e("jddebug", "onUserLeave,userid:" + uid);
        // Same numeric parse as in onUserJoined; a non-numeric uid throws here.
        Long key = Long.valueOf(uid);
        long j = key;
        AbstractMap map = self.userStatsMap;
        // startTime stays 0 when the uid has no stats entry, and that 0 is what reportMemberStay
        // receives.
        long startTime = 0L;
        if (map != null && map.containsKey(key)) {
            UserStats stats = (UserStats) self.userStatsMap.get(key);
            if (stats != null) {
                startTime = stats.startTime;
            }
            // The stats entry is removed only after its startTime has been read.
            self.userStatsMap.remove(key);
        }
        AbstractMap record = self.memberInfoMap;
        // Member trace reports and event 8199 are sent only for uids that onUserJoined recorded.
        if (record != null && record.containsKey(key)) {
            Log.d("jdoe", "onMemberExit userid " + j + " reason " + reason);
            Log.e("jddebug", "onUserLeave,userid:" + uid);
            if (self.reportData.memberTraceMode == 1L) {
                EngineLogger engine = self.logger;
                // The record stays in memberInfoMap after this handler; onLeaveRoom clears the
                // whole map.
                int role = ((RemoteStreamRecord) self.memberInfoMap.get(key)).role;
                engine.reportMemberLeave(role, reason, j);
                EngineLogger engine2 = self.logger;
                role = ((RemoteStreamRecord) self.memberInfoMap.get(key)).role;
                engine2.reportMemberStay(role, reason, startTime, j);
            }
            ErrorReporter reporter = self.eventReporter;
            // Event 8199 carries the uid narrowed to int, with a success value of 0.
            int event = 8199;
            int success = 0;
            if (reporter != null) {
                ((AppConfig) reporter).notifyEvent(event, (int) j, success, self);
            }
        }
        // Three separate render registries are checked. found becomes true if any of them held the
        // uid, and that choice selects the log line below.
        if (self.rtcVideo != null) {
            EngineLogger engine3 = self.logger;
            boolean found = true;
            boolean contains3 = false;
            // The SurfaceView list is checked only when a channelListener is set.
            if (self.channelListener != null) {
                int coreMode = CoreInfo.mode;
                self.channelListener.notifyChannelRemoved(reason, j);
                ArrayList list = self.surfaceViewUids;
                if (list.contains(uid)) {
                    engine3.i("unbindRemoteVideo", "SurfaceView mode, uid:".concat(uid));
                    RemoteStreamKey stream0 = new RemoteStreamKey(self.options.roomId, uid, StreamIndex.STREAM_INDEX_MAIN);
                    // Setting a null canvas detaches the remote main stream from its view.
                    self.rtcVideo.setRemoteVideoCanvas(stream0, null);
                    list.remove(uid);
                    contains3 = true;
                }
            }
            // The TextureView registry is checked only in textureViewMode, and a match is removed
            // from textureViewMap.
            if (self.options.textureViewMode) {
                AbstractMap map1 = self.textureViewMap;
                if (map1 != null && map1.containsKey(uid)) {
                    engine3.i("unbindRemoteVideo", "TextureView mode, uid:".concat(uid));
                    RemoteStreamKey stream2 = new RemoteStreamKey(self.options.roomId, uid, StreamIndex.STREAM_INDEX_MAIN);
                    self.rtcVideo.setRemoteVideoCanvas(stream2, null);
                    map1.remove(uid);
                    SeiListener sei = self.seiListener;
                    if (sei != null && sei.engine.errorListener != null) {
                        MMLiveEngine.logEvent("onVideoChannelRemove TextureViewOut");
                    }
                    contains3 = true;
                }
            }
            // A video-sink binding keeps found true. Otherwise found takes the earlier result. For
            // example, a uid found only in textureViewMap makes contains3 true, so found is true
            // and the success line is logged.
            if (self.videoSinkMap.containsKey(uid)) {
                engine3.i("unbindRemoteVideo", "IVideoSink + mCongressUtil mode, uid:".concat(uid));
                self.unbindVideoSink(uid);
            } else {
                found = contains3;
            }
            if (found) {
                engine3.i("unbindRemoteVideo", "uid:" + j + " successfully unbound, reason:" + reason);
            } else {
                engine3.i("unbindRemoteVideo", "uid:" + j + " not in any render map");
            }
        }
        // onUserOffline fires for every leave, including uids that were never recorded.
        CallbackHandler cb = self.eventCallback;
        if (cb != null) {
            cb.onUserOffline(j, reason);
        }
        AbstractMap map2 = self.frameUserMap;
        if (map2 != null) {
            boolean contains4 = map2.containsKey(key);
            // The local uid passes this test even when it is not in frameUserMap, but only remote
            // uids are removed from the map.
            if (contains4 || j == self.options.localUid) {
                if (j != self.options.localUid) {
                    self.frameUserMap.remove(key);
                }
                RtcFrameNotifier notifier = self.frameNotifier;
                if (notifier != null) {
                    EngineEventSender sender = notifier.engine.errorListener;
                }
            }
        }
    }

    @Override
    public final void onUserPublishStreamAudio(String roomId, String uid, boolean isPublish) {
        RtcClient self = room;
        self.logger.i("onUserPublishStreamAudio", "uid:" + uid + ",isPublish:" + isPublish);
        // A uid without a stats entry is skipped. The callback still fires, with the uid parsed as
        // an Integer, so a uid outside the int range throws there.
        UserStats stats = (UserStats) self.userStatsMap.get(Long.valueOf(uid));
        if (stats != null) {
            // Stopping the publish marks the user as audio-muted; isPublish false gives audioMuted
            // true.
            stats.audioMuted = !isPublish;
        }
        CallbackHandler cb = self.eventCallback;
        if (cb != null) {
            Integer uidInt = Integer.valueOf(uid);
            boolean mute = !isPublish;
            cb.onUserMuteAudio(uidInt, mute);
        }
    }

    @Override
    public final void onUserPublishStreamVideo(String roomId, String uid, boolean isPublish) {
        // Unlike the audio handler, this one calls the superclass first.
        super.onUserPublishStreamVideo(roomId, uid, isPublish);
        RtcClient self = room;
        self.logger.i("onUserPublishStreamVideo", "uid:" + uid + ",isPublish:" + isPublish);
        UserStats stats = (UserStats) self.userStatsMap.get(Long.valueOf(uid));
        if (stats != null) {
            stats.videoMuted = !isPublish;
        }
        CallbackHandler cb = self.eventCallback;
        if (cb != null) {
            cb.onUserMuteVideo(Integer.valueOf(uid), !isPublish);
        }
    }

    /**
     * A change in audio subscription state has no effect here.
     */
    @Override
    public final void onAudioSubscribeStateChanged(String roomId, String uid,
                                                   SubscribeState subscribeState,
                                                   SubscribeStateChangeReason subscribeStateChangeReason) {
    }

    @Override
    public final void onLocalStreamStats(LocalStreamStats stats) {
        if (stats != null) {
            RtcClient self = room;
            ReportData reportData = self.reportData;
            // The capture type is 2 for custom capture and 0 otherwise. Only the encoder's frame
            // count and frame rate are copied from the video stats.
            reportData.captureType = self.videoSettings.customCapture ? 2L : 0L;
            LocalVideoStats videoStats = stats.videoStats;
            reportData.encodedFrameCount = videoStats.encodedFrameCount;
            reportData.encoderOutputFrameRate = videoStats.encoderOutputFrameRate;
        }
    }

    @Override
    public final void onRemoteStreamStats(RemoteStreamStats stats) {
        if (stats != null) {
            // Stats for a uid that onUserJoined did not record are dropped.
            UserStats userStats = (UserStats) room.userStatsMap.get(Long.valueOf(stats.uid));
            if (userStats != null) {
                RemoteAudioStats audioStats = stats.audioStats;
                if (audioStats != null) {
                    float receivedKBitrate = audioStats.receivedKBitrate;
                    // The kbps rate is truncated toward zero when stored.
                    userStats.audioKbps = (long) receivedKBitrate;
                    int concealCount = userStats.audioConcealCount;
                    int concealmentEvent = audioStats.concealmentEvent;
                    userStats.audioConcealCount = concealCount + concealmentEvent;
                    userStats.audioConcealTotal += concealmentEvent;
                    float lossSum = userStats.audioLossSum;
                    float audioLossRate = audioStats.audioLossRate;
                    // The loss sum adds ten times the rate, and the result is truncated to int
                    // after the add. For example, a sum of 3 plus a rate of 0.25 gives 5.5, stored
                    // as 5.
                    userStats.audioLossSum = (int) (10.0F * audioLossRate + lossSum);
                    // The peak and the current rate are percentages: a rate of 0.12 stores 12, and
                    // the peak keeps the largest value seen.
                    userStats.audioLossPeak = Math.max(userStats.audioLossPeak, (int) (audioLossRate * 100));
                    userStats.audioLossRate = (int) (audioLossRate * 100);
                    userStats.audioDelaySum = (int) (userStats.audioDelaySum + audioStats.e2eDelay);
                    // The delay and loss sums grow once per report, and this counter records how
                    // many reports have been added.
                    userStats.audioSampleCount++;
                    // bytes received over a 2 second stats interval
                    userStats.audioBytes += (long) ((int) receivedKBitrate / 8 * 2000);
                    // The integer division by 8 happens before the multiply. For example, 63.9
                    // kbps becomes 63, then 7, then 14000 bytes.
                    userStats.audioStallDuration += audioStats.stallDuration;
                }
                RemoteVideoStats videoStats = stats.videoStats;
                if (videoStats != null) {
                    float receivedKBitrate = videoStats.receivedKBitrate;
                    int width = videoStats.width;
                    int height = videoStats.height;
                    userStats.videoKbps = (int) receivedKBitrate;
                    userStats.videoWidth = width;
                    userStats.videoHeight = height;
                    userStats.videoLossRate = (int) (videoStats.videoLossRate * 100);
                    // Same 2-second byte estimate as for audio: 1000 kbps gives 125 × 2000 =
                    // 250000 bytes.
                    userStats.videoBytes += (long) ((int) receivedKBitrate / 8 * 2000);
                    // Each frame-rate sample is truncated to whole frames before it is added.
                    userStats.videoFrameRateSum += (long) videoStats.decoderOutputFrameRate;
                    userStats.videoSampleCount++;
                    // The video delay is overwritten with the latest value, while the stall
                    // duration accumulates.
                    userStats.videoDelay = (int) videoStats.e2eDelay;
                    userStats.videoStallDuration += videoStats.stallDuration;
                }
            }
        }
    }

    @Override
    public final void onRoomStats(RTCRoomStats stats) {
        RtcClient self = room;
        // The latest room stats are stored even when they are null.
        self.roomStats = stats;

        if (stats != null) {
            ReportData reportData = self.reportData;

            // uploadCost and memoryUsed accumulate the byte counts across reports, while liveTime
            // is overwritten with the newest tx audio rate.
            reportData.uploadCost += stats.txBytes;
            reportData.liveTime = stats.txAudioKBitRate;
            reportData.memoryUsed += stats.rxBytes;

            // Each rate is turned into bytes over a 2-second interval: 500 kbps × 2000 / 8 =
            // 125000 bytes added per report.
            reportData.bytesSent += stats.rxVideoKBitRate * 2000 / 8;
            reportData.bytesRecv += stats.rxAudioKBitRate * 2000 / 8;
            reportData.sendCount += stats.txVideoKBitRate * 2000 / 8;
            reportData.recordTime += stats.txAudioKBitRate * 2000 / 8;

            // The client keeps its own running totals apart from the counters in ReportData.
            self.txVideoBytes += stats.txVideoKBitRate * 2000 / 8;
            self.txAudioBytes += stats.txAudioKBitRate * 2000 / 8;
            self.rxVideoBytes += stats.rxVideoKBitRate * 2000 / 8;
        }
    }

    @Override
    public final void onSubtitleStateChanged(SubtitleState state, SubtitleErrorCode errorCode, String errorMessage) {
        super.onSubtitleStateChanged(state, errorCode, errorMessage);
        Log2.reporter.log("onSubtitleStateChanged state\uff1a" + state + " error code\uff1a" + errorCode
                + " error message\uff1a" + errorMessage);
        RtcClient self = room;
        // subtitleState is 1 once subtitles start and 0 once they stop. Other states leave it
        // unchanged.
        if (state == SubtitleState.SUBTITLE_STATE_STARTED) {
            self.reportData.subtitleState = 1;
        } else if (state == SubtitleState.SUBTITLE_STATE_STOPED) {
            self.reportData.subtitleState = 0;
        }
        // Only the error state sends a trace. Its JSON carries the error code under both errcode
        // and rtcErrCode, together with the message and a millisecond timestamp.
        if (state == SubtitleState.SUBTITLE_STATE_ERROR) {
            TraceReporter reporter = Log2.reporter;
            int value = errorCode.value();
            JSONObject object = new JSONObject();
            long currentTimeMillis = System.currentTimeMillis();
            try {
                object.put("log_level", 1);
                object.put("log_type", "rtc_subtitle_trace");
                object.put("cctime", currentTimeMillis);
                object.put("publisher", "volc");
                JSONObject info = new JSONObject();
                info.put("errcode", value);
                info.put("rtcErrCode", value);
                info.put("rtcErrMsg", errorMessage);
                object.put("info", info);
                reporter.send("v2.mediaTraceLog", object.toString());
            } catch (Exception e) {
                // trace reporting is best effort
            }
        }
    }

    @Override
    public final void onLeaveRoom(RTCRoomStats stats) {
        RtcClient self = room;
        EngineLogger logger = self.logger;
        logger.i("volc onLeaveRoom");

        if (stats != null) {
            ReportData reportData = self.reportData;
            // The final tx byte count overwrites uploadCost, replacing the sum built up by
            // onRoomStats.
            reportData.uploadCost = stats.txBytes;
        }

        AbstractMap map = self.memberInfoMap;

        // memberInfoMap is cleared so the next session starts with no members. userStatsMap is not
        // touched here.
        if (map != null && !map.isEmpty()) {
            Log.e("jddebug", "onLeaveRoom");
            StringBuilder sb = new StringBuilder("stopRecord memberInfoMap ");
            Log.d("jddebug", sb.append(self.memberInfoMap.size()).toString());
            AbstractMap targetMap = self.memberInfoMap;
            targetMap.clear();
        }
    }

    @Override
    public final void onRoomBinaryMessageReceived(String uid, ByteBuffer msg) {
        RtcClient self = room;
        if (self.streamBridge != null) {
            // Reading the remaining bytes into the array moves the buffer's position to its limit.
            byte[] data = new byte[msg.remaining()];
            msg.get(data);

            ApiBridge bridge = self.streamBridge;
            // Binary and text room messages both reach the bridge as byte arrays, with stream id 0
            // and the uid parsed as an Integer.
            bridge.onStreamMessage(Integer.valueOf(uid), 0, data);
        }
    }

    @Override
    public final void onRoomMessageReceived(String uid, String message) {
        RtcClient self = room;
        if (self.streamBridge != null) {
            ApiBridge bridge = self.streamBridge;
            // The text is encoded with the platform's default charset.
            byte[] data = message.getBytes();
            bridge.onStreamMessage(Integer.valueOf(uid), 0, data);
        }
    }

    @Override
    public final void onTokenWillExpire() {
        RtcClient self = room;
        EngineLogger logger = self.logger;
        logger.i("onTokenWillExpire");

        // The token listener is given an empty token. The bridge, if present, is separately asked
        // for a new channel key.
        if (self.tokenListener != null) {
            TokenListener2 listener = self.tokenListener;
            String emptyToken = "";
            listener.onTokenPrivilegeWillExpire(emptyToken);
        }
        if (self.streamBridge != null) {
            ApiBridge bridge = self.streamBridge;
            bridge.onRequestChannelKey();
        }
    }

    @Override
    public final void onRoomMessageSendResult(long msgId, int errorCode) {
    }

    @Override
    public final void onNetworkQuality(NetworkQualityStats localNetworkQualityStats,
                                       NetworkQualityStats[] remoteNetworkQualityStats) {
        RtcClient self = room;
        super.onNetworkQuality(localNetworkQualityStats, remoteNetworkQualityStats);

        // The local tx and rx quality values are stored in the mode and version fields. The remote
        // quality array goes only to the superclass.
        if (localNetworkQualityStats != null) {
            ReportData reportData = self.reportData;
            reportData.mode = localNetworkQualityStats.txQuality;
            reportData.version = localNetworkQualityStats.rxQuality;
        }

        try {
            LiveEngineWrapper wrapper = self.liveWrapper;
            if (wrapper != null && localNetworkQualityStats != null) {
                int uid = Integer.parseInt(localNetworkQualityStats.uid);
                int txQuality = localNetworkQualityStats.txQuality;
                int rxQuality = localNetworkQualityStats.rxQuality;
                wrapper.reportNetworkQuality(uid, txQuality, rxQuality);
            }
        } catch (Exception e) {
            // a non-numeric uid is ignored
        }
    }

    @Override
    public final void onRoomStateChanged(String roomId, String uid, int state, String extraInfo) {
        EngineLogger logger = room.logger;
        String stateStr = String.valueOf(state);

        StringBuilder sb = new StringBuilder("roomId:");
        boolean hostInfo = room.options.isHost;

        StringBuilder params = sb.append(roomId).append(",enterRoomState:");
        params.append(stateStr)
                .append(", host").append("\uff1a")
                .append(hostInfo);

        StringBuilder log = params;

        logger.i("onRoomStateChanged", log.toString());

        // Any non-zero state counts as a failed entry. It is logged, and the success steps below
        // never run for it.
        if (state != 0) {
            EngineLogger errorLogger = room.logger;
            errorLogger.i("onRoomStateChanged", StringUtils.join(state, "\u8fdb\u623f\u5931\u8d25:roomState:"));

            ErrorReporter reporter = room.eventReporter;
            // Without an eventReporter the handler returns here, so even the -1006 liveWrapper
            // notification below is skipped.
            if (reporter == null) {
                return;
            }

            // Known engine states map to app error codes: -1010 and -1000 both give 808, and -1006
            // gives 814. Any other state passes through unchanged but triggers no report below.
            int errorCode = state == -1084 ? 811 :
                    state == -1010 ? 808 :
                            state == -1009 ? 809 :
                                    state == -1007 ? 807 :
                                            state == -1006 ? 814 :
                                                    state == -1001 ? 810 :
                                                            state == -1000 ? 808 : state;

            if (state == -1084 || state == -1010 || state == -1009 ||
                    state == -1007 || state == -1001 || state == -1000) {
                ReportData data = room.reportData;
                data.sampleRate = errorCode;
                data.priority = state;

                AppConfig config = (AppConfig) reporter;
                // The mapped code and the raw state are saved in ReportData before event 4352 is
                // sent.
                config.notifyEvent(4352, errorCode, 0, room);
            } else if (state == -1006) {
                ReportData data = room.reportData;
                data.sampleRate = 814L;
                data.priority = state;

                LiveEngineWrapper wrapper = room.liveWrapper;
                if (wrapper != null) {
                    Handler handler = ((MMLiveEngine) wrapper.target).handler;
                    if (handler != null) {
                        MusicEventTask task = new MusicEventTask(wrapper, state, 7);
                        handler.post(task);
                    }
                }
            }
            return;
        }

        // 进房成功
        room.roomState = 1;
        ReportData reportData = room.reportData;
        reportData.isSuccess = true;

        // Only a host configures the mixed stream, the CDN push and the stats timer.
        if (room.options.isHost) {
            int frameRate = room.preferredFps;
            // The frame rate falls back from preferredFps to defaultFps to 15. For example, a
            // preferredFps of 0 and a defaultFps of 0 give 15. This value is only logged; the
            // video config below uses room.mixFps.
            if (frameRate <= 0) {
                frameRate = room.options.defaultFps;
                if (frameRate == 0) {
                    frameRate = 15;
                }
            }

            int width = room.options.width;
            int height = room.options.height;
            int bitrate = room.mixBitrate;
            String cdnUrl = room.options.cdnUrl;

            // Both configs are created once and reused on later entries, and their fields are
            // overwritten every time.
            if (room.mixedStreamConfig == null) {
                room.mixedStreamConfig = MixedStreamConfig.defaultMixedStreamConfig();
            }
            if (room.pushTargetConfig == null) {
                room.pushTargetConfig = new MixedStreamPushTargetConfig();
            }

            StringBuilder debugStr = new StringBuilder();
            debugStr.append("width:").append(width);
            debugStr.append(",height").append(height);
            debugStr.append(",url:").append(cdnUrl);
            debugStr.append(",bitrate:").append(bitrate);
            debugStr.append(",fps:").append(frameRate);
            debugStr.append(",uid:").append(uid);
            StringBuilder debugBuilder = debugStr;

            EngineLogger logger2 = room.logger;
            logger2.i("configPublisher", debugBuilder.toString());

            MixedStreamConfig config = room.mixedStreamConfig;
            config.roomID = room.options.roomId;
            config.userID = uid;

            MixedStreamPushTargetConfig pushConfig = room.pushTargetConfig;
            pushConfig.pushCDNURL = cdnUrl;
            pushConfig.pushTargetType = MixedStreamPushTargetType.PUSH_TO_CDN;

            MixedStreamVideoConfig videoConfig = new MixedStreamVideoConfig();
            videoConfig.width = width;
            videoConfig.height = height;
            videoConfig.gop = 1;
            videoConfig.fps = room.mixFps;
            videoConfig.bitrate = bitrate;

            // The codec is set only when useByteVc1 is on; otherwise the library's default codec
            // stays.
            if (room.options.useByteVc1) {
                videoConfig.videoCodec = MixedStreamVideoCodecType.MIXED_STREAM_VIDEO_CODEC_TYPE_BYTEVC1;
            }

            room.mixedStreamConfig.videoConfig = videoConfig;

            MixedStreamAudioConfig audioConfig = new MixedStreamAudioConfig();
            // The mixed audio settings are fixed: 44100 Hz, stereo, LC profile, bitrate 128.
            audioConfig.sampleRate = 44100;
            audioConfig.channels = 2;
            audioConfig.audioProfile = MixedStreamAudioProfile.MIXED_STREAM_AUDIO_PROFILE_LC;
            audioConfig.bitrate = 128;

            room.mixedStreamConfig.audioConfig = audioConfig;

            MediaOptions options = room.options;
            // The CDN push starts only when a CDN URL is configured.
            if (options.isHost && !TextUtils.isEmpty(options.cdnUrl)) {
                String url = room.options.cdnUrl;
                room.startCdnPush(url);
            }

            // The null check means only one timer is ever created, even across repeated entries.
            // Its BackgroundTask runs after 100 ms and then every 1000 ms.
            if (room.statsTimer == null) {
                room.statsTimer = new Timer();
                Timer timer = room.statsTimer;

                BackgroundTask recordTask = new BackgroundTask(this, 4);
                Timer target = timer;
                target.schedule(recordTask, 100L, 1000L);
            }
        }

        // Nodes stored before the entry succeeded are applied now, and the flag is cleared so they
        // are applied only once.
        if (room.hasPendingNodes) {
            room.applyNodes(room.pendingNodeDr, room.pendingNodeAr);
            room.hasPendingNodes = false;
        }

        try {
            // extraInfo is parsed as JSON. If parsing fails or join_type is missing, the exception
            // is printed and the steps after this block still run.
            JSONObject json = new JSONObject(extraInfo);
            int joinType = json.getInt("join_type");
            RtcClient self2 = room;

            // Only join_type 0 reports the local join, sets join progress to 1.0 and records
            // joinTime, which later onUserJoined calls subtract to get each member's join delay.
            if (joinType == 0) {
                CallbackHandler cb = self2.eventCallback;
                if (cb != null) {
                    String info = roomId;
                    int elapsed = 0;
                    cb.onJoinChannelSuccess(info, self2.options.localUid, elapsed);
                }
                room.updateJoinProgress(1.0F);
                room.joinTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Exception ex = e;
            ex.printStackTrace();
        }

        // joined is set and event 8192 is sent whether or not the join_type block ran.
        room.joined = true;
        ErrorReporter reporter2 = room.eventReporter;
        AppConfig config = (AppConfig) reporter2;
        int type = 8192;
        int zero = 0;
        RtcClient self3 = room;
        if (config != null) {
            config.notifyEvent(type, zero, zero, self3);
        }

        ReportData data = room.reportData;
        // memberTraceMode 1 starts trace reporting; any other mode starts basic reporting.
        if (data.memberTraceMode == 1L) {
            RtcClient final2 = room;
            final2.startTraceReport();
        } else {
            RtcClient local = room;
            local.startBasicReport();
        }
    }
}
