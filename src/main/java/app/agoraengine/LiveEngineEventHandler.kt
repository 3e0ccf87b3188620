/*
 * Receives callbacks from the Agora RTC engine and turns them into state on the shared RtcClient
 * and into notifications for the app. Each callback reads or updates fields on engine, such as
 * report data, the per-uid UserStats and RemoteStreamRecord maps, and the pushing and relay flags.
 * It then forwards the result in one of three ways: by posting a numbered MusicEventTask to the
 * MMLiveEngine handler behind roomListener, by calling a listener or eventCallback directly, or by
 * raising a numbered event through appConfig.sendEvent. onUserJoined creates the per-uid entries
 * that the later audio, video and offline callbacks update, and onUserOffline removes the stats
 * entry. onJoinChannelSuccess can start RTMP pushing, and onRtmpStreamingStateChanged keeps
 * engine.pushing in step with the stream state.
 */
package app.agoraengine

import agora.common.Log2
import agora.common.RemoteStreamRecord
import agora.common.UserStats
import android.text.TextUtils
import android.util.Log
import app.audio3.AudioProcessor
import app.callback2.MMLiveEngine
import app.callback2.MusicEventTask
import com.galravan.mdlog.MDLog
import com.talvetra.mediacore.audio.AudioVolumeWeight
import com.sigmob.sdk.newInterstitial.j_2
import engine.EffectCallback
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.flutter.plugin.common.BasicMessageChannel
import medialive.LinkType
import medialive.MediaLiveFlutterApi

/**
 * Holds no state of its own; every callback works on the RtcClient passed in, so the same client
 * must outlive this handler's registration with the RTC engine.
 */
class LiveEngineEventHandler(val engine: RtcClient) : IRtcEngineEventHandler() {
    override fun onAudioEffectFinished(effectId: Int) {
        super.onAudioEffectFinished(effectId)
        // Nothing is sent unless both roomListener and the MMLiveEngine's errorListener are set;
        // roomListener.target is cast to MMLiveEngine here and in every other callback that posts
        // tasks.
        engine.roomListener?.let {
            (it.target as MMLiveEngine).errorListener?.let { eventListener ->
                MDLog.d("MMLiveEnginePusherListener", "onEffectPlayCompleted: 0")
                val wrapper = eventListener.wrapper
                Log.d("MMLiveEngineWrapper", "onPlayEffectFinished: effectId=$effectId, errorCode=0")
                val flutterApi = wrapper.messenger
                // Both ids go into the message list as Long values, so the int engineId and
                // effectId are widened before sending.
                val roomId = wrapper.engineId.toLong()
                val pushType = LinkType.CONF_NONE
                val callback = EffectCallback(5)
                // Tell the Flutter side that the effect has finished playing
                val channel = BasicMessageChannel<Any?>(
                    flutterApi.binaryMessenger,
                    "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayEffectFinished",
                    MediaLiveFlutterApi.codec
                )
                // The argument order is room id, effect id, then the link type, and the Flutter
                // side has to read them in that order.
                channel.send(
                    listOf(roomId, effectId.toLong(), pushType),
                    j_2(
                        24,
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayEffectFinished",
                        callback
                    )
                )
            }
        }
    }

    /**
     * Left empty; the end of a mixing run is handled in onAudioMixingStateChanged, on the stopped
     * state with code 723.
     */
    override fun onAudioMixingFinished() {

    }

    /**
     * Maps mixing states to MusicEventTask type numbers: playing posts 4, paused posts 3 and
     * failed posts 5. Posting through the MMLiveEngine handler runs the task on that handler's
     * thread instead of the RTC callback thread.
     */
    override fun onAudioMixingStateChanged(state: Int, code: Int) {
        engine.logger.info("onAudioMixingStateChanged", "state:$state, reasonCode:$code")
        when (state) {
            Constants.AUDIO_MIXING_STATE_PLAYING -> {//混音事件开始播放
                engine.roomListener?.let {
                    (it.target as MMLiveEngine).handler?.post(
                        MusicEventTask(
                            it,
                            4
                        )
                    )
                }
            }
            Constants.AUDIO_MIXING_STATE_PAUSED -> {//混音事件暂停播放
                engine.roomListener?.let {
                    (it.target as MMLiveEngine).handler?.post(
                        MusicEventTask(
                            it,
                            3
                        )
                    )
                }
            }
            Constants.AUDIO_MIXING_STATE_STOPPED -> {//混音事件结束播放
                // Only codes 723 and 724 are acted on in the stopped state; any other code is
                // logged and dropped. Code 723 clears audioMixingStarted, sends record status 2 to
                // the AudioProcessor and then calls eventCallback.
                if (723 == code) {
                    engine.audioMixingStarted = false
                    engine.processorListener?.let {
                        (it as AudioProcessor).eventHandler?.onRecordStatus(2)
                    }
                    engine.eventCallback?.onAudioMixingFinished()
                } else if (724 == code) {
                    engine.roomListener?.let {
                        (it.target as MMLiveEngine).handler?.post(
                            MusicEventTask(
                                it,
                                6
                            )
                        )
                    }
                }
            }
            Constants.AUDIO_MIXING_STATE_FAILED -> {//混音事件播放出错
                engine.roomListener?.let {
                    (it.target as MMLiveEngine).handler?.post(
                        MusicEventTask(
                            it,
                            5
                        )
                    )
                }
            }
        }
    }

    /**
     * Only uids already in userStatsMap, which onUserJoined fills, get their loss updated; reports
     * for unknown uids are ignored.
     */
    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
        engine.userStatsMap[uid.toLong()]?.audioLost = lost
    }

    /**
     * Merges the separate local and remote volume reports into one array for audioListener. A
     * report whose first uid is remote is cached in engine.remoteVolumeInfos. A report whose first
     * uid is 0 or the local uid is sent with the local entry at index 0 and the cached remote
     * entries after it, and the cache is then cleared.
     */
    override fun onAudioVolumeIndication(
        volumeInfos: Array<AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        //声音音量
        var infoLength = 1
        if (volumeInfos != null && volumeInfos.isNotEmpty()) {
            // An unmuted broadcaster returns here and waits for the next local report to carry
            // these remote volumes. A muted broadcaster or an audience member falls through to the
            // audience-only branch below.
            if (volumeInfos[0].uid != 0 && volumeInfos[0].uid != engine.mediaOptions.uid) {
                engine.remoteVolumeInfos = volumeInfos
                if (!engine.localAudioMuted && engine.clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                    return
                }
            }
            if (volumeInfos[0].uid == 0 || volumeInfos[0].uid == engine.mediaOptions.uid) {
                // With 2 cached remote entries, infoLength is 3: infos[0] is local and infos[1]
                // and infos[2] are remote. With no cache, only the local entry is sent.
                infoLength = if (engine.remoteVolumeInfos != null) (engine.remoteVolumeInfos.size + 1) else 1
                val infos = Array(infoLength){ AudioVolumeWeight() }
                val volumeWeight = AudioVolumeWeight()
                volumeWeight.uid = engine.mediaOptions.uid
                if (!engine.localAudioMuted) {
                    // Raw volume runs from 0 to 255 and is scaled to 0..1, so 128 becomes about
                    // 0.502; while the local audio is muted, 0 is reported whatever was measured.
                    volumeWeight.volume = volumeInfos[0].volume * 1.0f / 255
                } else {
                    volumeWeight.volume = 0f
                }
                volumeWeight.voicePitch = volumeInfos[0].voicePitch
                infos[0] = volumeWeight
                // Only the local entry carries vad; remote entries copy only uid, volume and
                // voicePitch.
                volumeWeight.vad = volumeInfos[0].vad

                for (i in 0 until infoLength - 1) {
                    val audioVolumeWeight = AudioVolumeWeight()
                    audioVolumeWeight.uid = engine.remoteVolumeInfos[i].uid
                    audioVolumeWeight.volume = engine.remoteVolumeInfos[i].volume * 1.0f / 255
                    audioVolumeWeight.voicePitch = engine.remoteVolumeInfos[i].voicePitch
                    infos[i + 1] = audioVolumeWeight
                }

                engine.audioListener?.onAudioVolumeIndication(infos, totalVolume)
                // Clearing the cache keeps the same remote entries from being merged into a later
                // local report.
                engine.remoteVolumeInfos = null
            }
        }

        // Sends remote-only volumes for non-broadcasters, whose remote report is not held back
        // above. After a local report has used the cache, remoteVolumeInfos is null, so this block
        // does not send again in the same call.
        if (engine.clientRole != Constants.CLIENT_ROLE_BROADCASTER && engine.remoteVolumeInfos != null) {
            infoLength = engine.remoteVolumeInfos.size
            val infos = Array(infoLength){ AudioVolumeWeight() }
            val volumeWeight = AudioVolumeWeight()
            for (i in 0 until infoLength) {
                val audioVolumeWeight = AudioVolumeWeight()
                audioVolumeWeight.uid = engine.remoteVolumeInfos[i].uid
                audioVolumeWeight.volume = engine.remoteVolumeInfos[i].volume * 1.0f / 255
                audioVolumeWeight.voicePitch = engine.remoteVolumeInfos[i].voicePitch
                infos[i] = audioVolumeWeight
            }
            engine.audioListener?.onAudioVolumeIndication(infos, totalVolume)
            engine.remoteVolumeInfos = null
        }
    }

    /**
     * State 0 acts only when code is 0. Event 4352 is raised for code 8 in any state, after the
     * state branch has run.
     */
    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        engine.logger.info("onChannelMediaRelayStateChanged:", "$state, code:$code")
        when (state) {
            0 -> {
                if (code == 0) {
                    engine.mediaRelayStarted = false
                    engine.roomListener?.let {
                        (it.target as MMLiveEngine).handler?.post(
                            MusicEventTask(
                                it,
                                1
                            )
                        )
                    }
                }
            }
            2 -> {
                // State 2 only reports 1 to the room listener and leaves mediaRelayStarted
                // unchanged.
                engine.roomListener?.connectOtherAnchorFirstReport(1)
            }
            3 -> {//连麦未成功,失败
                engine.mediaRelayStarted = false
                // The failure is written to the live log with the relay code before
                // connectOtherAnchorFirstReport(3) is called.
                engine.roomListener?.apply {
                    Log2.writeLiveLog(
                        code,
                        3,
                        "ConnectOtherRoom",
                        "agora",
                        "onChannelMediaRelayStateChanged connect_failed"
                    )
                    connectOtherAnchorFirstReport(3)
                }
            }
        }
        if (code == 8) {
            engine.appConfig.sendEvent(4352, code, 0, this)
        }
    }

    /**
     * The mode follows reportData.role, not newRole, and only after a successful join.
     */
    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: ClientRoleOptions?) {
        engine.logger.info("onClientRoleChanged",oldRole,newRole)
        if(engine.reportData.joined){
            if (engine.reportData.role == 1) engine.switchToBroadcaster() else engine.switchToAudience()
        }

        // The role-change task, type 2, is posted even before a join, unlike the mode switch
        // above.
        engine.roomListener?.let {
            (it.target as MMLiveEngine).handler?.post(
                MusicEventTask(
                    it,
                    oldRole,
                    newRole,
                    2
                )
            )
        }
    }

    override fun onConnectionLost() {

    }

    /**
     * Error mapping by reason: 4 gives 810, 6 to 9 give reason plus 800 (so 7 gives 807), and 10
     * gives 811. The code is stored in reportData together with the raw reason and raised as event
     * 4352. Other reasons leave reportData as it was.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        var newState = state
        engine.logger.info("onConnectionStateChanged", "state:$state,reason:$reason")
        when (reason) {
            4 -> {
                engine.reportData.errorCode = 810
                engine.reportData.errorReason = reason
                engine.appConfig?.let {
                    it.sendEvent(4352, 810, reason, this)
                }
            }

            6, 7, 8, 9 -> {
                val errorCode = reason + 800
                engine.reportData.errorCode = errorCode
                engine.reportData.errorReason = reason
                engine.appConfig?.let {
                    it.sendEvent(4352, errorCode, reason, this)
                }
            }

            10 -> {
                engine.reportData.errorCode = 811
                engine.reportData.errorReason = reason
                engine.appConfig?.let {
                    it.sendEvent(4352, 811, reason, this)
                }
            }

        }
        when (state) {
            3 -> {
                // Reaching state 3 cancels any queued rejoin and resets rejoinCount; when
                // mainHandler is null, neither happens.
                engine.mainHandler?.apply {
                    removeCallbacks(engine.rejoinRunnable)
                    engine.rejoinCount = 0
                }
            }
            5 -> {
                // Only state 5 with reason 3 posts task type 7 with the reason attached.
                if (reason == 3) {
                    engine.roomListener?.let {
                        engine.logger.info("onConnectionBannedByServer","state:$state,reason:$reason")
                        (it.target as MMLiveEngine).handler?.post(
                            MusicEventTask(
                                it,
                                reason,
                                7
                            )
                        )
                    }
                }
            }
        }
        // Reason 15 is reported to the room listener as state 6; every other reason passes the
        // engine's state through unchanged.
        if (reason == 15) {
            newState = 6
        }
        // Reason 16 queues rejoinRunnable on the main handler, except while isLeaving is set;
        // state 3 above is what later cancels it.
        if (reason == 16 && !engine.isLeaving) {
            engine.mainHandler?.post(engine.rejoinRunnable)
        }
        engine.roomListener?.let {
            engine.logger.info("onConnectionStateChanged", "state:$newState,reason:$reason")
            it.onConnectionStateChanged(newState, reason)
        }

    }

    override fun onError(err: Int) {
        engine.logger.info("agora onError", err)
    }

    /**
     * Sets reportData.joined before switching modes, so role changes that arrive later also switch
     * modes in onClientRoleChanged. channelJoined is set only when rtcEngine exists, and the mode
     * follows reportData.role: 1 means broadcaster, anything else means audience.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        engine.logger.info("onJoinChannelSuccess", channel, uid, elapsed)
        engine.reportData.joined = true
        engine.engineState = 3
        if (engine.rtcEngine != null) engine.channelJoined = true
        engine.joinState = 1
        if (engine.reportData.role == 1) {
            engine.switchToBroadcaster()
        } else {
            engine.switchToAudience()
        }
        engine.onJoinSuccess()
        // Events 4096 and 12306 are raised in that order, after onJoinSuccess; joinTime is then
        // stamped, and onUserJoined uses it to compute each remote user's joinDelay.
        engine.appConfig.sendEvent(4096, 0, 0, engine)
        engine.appConfig.sendEvent(12306, 0, 0, engine)
        engine.joinTime = System.currentTimeMillis()
        // Settings stored before the join are applied once here and the flag is cleared; without
        // an rtcEngine they stay pending.
        if (engine.hasPendingSetting && engine.rtcEngine != null) {
            engine.applyPendingSetting(engine.pendingSetting)
            engine.hasPendingSetting = false
        }

        engine.eventCallback?.onJoinChannelSuccess(channel, uid.toLong(), elapsed)

        // The fps comes from engine.frameRate when it is positive, otherwise from
        // mediaOptions.fps, with 0 replaced by 15. For example, frameRate 0 and fps 0 give 15, and
        // frameRate 0 and fps 24 give 24.
        val rtcfps = if (engine.frameRate > 0) engine.frameRate else (engine.mediaOptions.fps.let{ if(it == 0) 15 else it })

        // A positive encodeWidth selects the encode size pair; otherwise the capture width and
        // height are used.
        if (engine.mediaOptions.encodeWidth > 0) {
            engine.setVideoEncoderConfig(
                engine.mediaOptions.encodeWidth, engine.mediaOptions.encodeHeight, engine.bitrate, rtcfps, engine.mediaOptions.enableTranscoding
            )
        } else {
            engine.setVideoEncoderConfig(
                engine.mediaOptions.width, engine.mediaOptions.height, engine.bitrate, rtcfps, engine.mediaOptions.enableTranscoding
            )
        }
        // Pushing starts only with transcoding enabled, at least one transcoding user, CDN push
        // allowed and a non-empty pushUrl.
        if (engine.mediaOptions.enableTranscoding && engine.transcoding.users.isNotEmpty()) {
            if (!engine.isCdnPushDisabled && !TextUtils.isEmpty(engine.mediaOptions.pushUrl)) {
                val streamUrl = engine.mediaOptions.pushUrl
                // The check of pushing and the start call happen under rtmpLock. pushing itself
                // becomes true only when onRtmpStreamingStateChanged reports the running state.
                synchronized(engine.rtmpLock) {
                    if (!engine.pushing) {
                        engine.rtcEngine?.let {
                            it.startRtmpStreamWithTranscoding(streamUrl, engine.transcoding)
                            engine.logger.i("setRtcEnginePublishStreamUrl", "startRtmpStreamWithTranscoding enable:$streamUrl")
                        }
                    }
                }
            }
        }
    }

    override fun onLastmileQuality(quality: Int) {
        // The quality value is passed through unchanged as the first argument of event 4101.
        engine.appConfig.sendEvent(4101, quality, 0, engine)
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // Only the sent byte total is kept; when stats is null, nothing is recorded.
        if (stats != null) {
            engine.reportData.txBytes = stats.txBytes
            Log.d("AgoraZhangsan", "" + stats.txBytes + "/" + stats.totalDuration)
        }
    }

    override fun onLocalAudioStateChanged(state: Int, code: Int) {
        // Posts task type 8 carrying the local audio state and code, for every state.
        engine.roomListener?.let { it1 ->
            (it1.target as MMLiveEngine).handler?.post(
                MusicEventTask(
                    it1,
                    state,
                    code,
                    8,
                )
            )
        }
    }

    /**
     * Stores the latest stats on engine before anything else, so the reporter call below can read
     * sentFrameRate from engine.localVideoStats. encodeMode is 2 with hardware encoding and 0
     * otherwise.
     */
    override fun onLocalVideoStats(source: Constants.VideoSourceType?, stats: LocalVideoStats?) {
        engine.localVideoStats = stats
        if (stats != null) {
            engine.reportData.encodeMode = if (engine.videoConfig.hardwareEncode) 2L else 0L
            engine.reportData.encodedFrameCount = stats.encodedFrameCount.toLong()
        }
        if (engine.statsListener != null) {
            engine.localStatsReporter.SendLocalVideoStatsEvent(stats!!.sentBitrate);
            engine.localStatsReporter.SendVideoSentFramesEvent(engine.localVideoStats.sentFrameRate);
            engine.statsListener.engine.errorListener?.onVideoSentFramesEvent();
        }
        // The target bitrate arrives in kbps and is compared in bps, so 800 becomes 800000.
        val videoBitrate = stats!!.targetBitrate * 1000
        val videoFramerate = stats.targetFrameRate
        // Event 8197 fires only when both targets are non-zero and at least one has changed. It
        // carries 0 when neither target dropped and 1 otherwise. For example, going from 1000000
        // bps at 15 fps to 800000 bps at 15 fps sends 1. The new targets are then stored as the
        // baseline for the next comparison.
        if (videoBitrate != 0 && videoFramerate != 0 && (engine.targetBitrate != videoBitrate || engine.targetFrameRate != videoFramerate)) {
            if (engine.targetBitrate <= videoBitrate && engine.targetFrameRate <= videoFramerate) {
                engine.appConfig.sendEvent(8197, 0, 0, this)
            }
            else{
                engine.appConfig.sendEvent(8197, 1, 0, this)
            }
            engine.targetBitrate = videoBitrate
            engine.targetFrameRate = videoFramerate
        }
    }

    override fun onMediaEngineLoadSuccess() {
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        // A uid of 0 stands for the local user: it is replaced with mediaOptions.uid, and only
        // these local qualities are saved in reportData. Nothing is recorded or forwarded without
        // a roomListener.
        engine.roomListener?.apply {
            var localUid = uid
            if (uid == 0) {
                localUid = engine.mediaOptions.uid
                engine.reportData.txQuality = txQuality
                engine.reportData.rxQuality = rxQuality
            }

            onNetworkQuality(localUid, txQuality, rxQuality)
        }
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {

    }

    /**
     * Only the starting state is handled. The first-audio report is made once per uid, guarded by
     * firstAudioReceived on the record that onUserJoined created.
     */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        engine.logger.info("onRemoteAudioStateChanged", uid, state, reason)
        if (state == Constants.REMOTE_AUDIO_STATE_STARTING) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            val stat: RemoteStreamRecord? = engine.streamRecords[uid.toLong()]
            if (stat != null && !stat.firstAudioReceived) {
                stat.firstAudioReceived = true
                // dt is the time from the remote user's join to its first audio; a join at 10000
                // ms and first audio at 10450 ms give 450.
                val dt = System.currentTimeMillis() - stat.joinTime
                engine.logger.reportFirstAudio(stat.role, uid.toLong(), engine.sessionTime, stat.joinDelay, dt) //记录
            }
        }
    }

    /**
     * Most fields are running sums that, divided by audioSamples, give averages; bitrate and byte
     * count are overwritten with the latest value. Loss rate is added times 10, and plcDuration
     * adds 10 per PLC count, so 3 PLCs add 30.
     */
    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {

        if (null != stats) {
            val userStats: UserStats? = engine.userStatsMap[stats.uid.toLong()]
            if (userStats != null) {
                userStats.audioBitrate = stats.receivedBitrate.toLong()
                userStats.plcCount += stats.plcCount
                userStats.frozenRateByCustomPlcCount += stats.frozenRateByCustomPlcCount
                userStats.audioLossRate += stats.audioLossRate * 10
                userStats.networkTransportDelay += stats.networkTransportDelay
                // Each sample's audio delay is the network transport delay plus the jitter buffer
                // delay.
                userStats.audioDelaySum += stats.networkTransportDelay + stats.jitterBufferDelay
                userStats.audioSamples++
                userStats.plcDuration += stats.plcCount * 10
                userStats.audioBytes = stats.rxAudioBytes
            }
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        engine.logger.info(
            "onRemoteVideoStateChanged",
            "uid:$uid, state:$state, reason:$reason"
        )
        // Only the starting state with reason 6 is handled. Uids in remoteUidList are skipped, and
        // nothing happens while currentRenderView() is null.
        if (state == Constants.REMOTE_VIDEO_STATE_STARTING && reason == 6) {
            if (engine.remoteUidList.contains(uid)) {
                engine.logger?.info("onRemoteVideoStateChanged remoteUid $uid,text")
                return
            }
            if (engine.currentRenderView() != null) {
                val stat: RemoteStreamRecord? = engine.streamRecords[uid.toLong()]
                // The first-video log report and event 8198 happen once per uid.
                if (stat != null && !stat.firstVideoReceived) {
                    Log.d("zhangsan", "agora get first idr")
                    stat.firstVideoReceived = true
                    val dt = System.currentTimeMillis() - stat.joinTime
                    engine.logger.reportFirstVideo(stat.role, uid.toLong(), engine.sessionTime,stat.joinDelay, dt) //记录
                    engine.appConfig.sendEvent(8198, uid, 0, engine)
                }
                // Unlike the report above, this callback runs each time the conditions hold, and
                // it passes the engine's stored video size rather than a size from this event.
                engine.eventCallback?.onFirstRemoteVideoDecoded(uid.toLong(),engine.videoWidth,engine.videoHeight, elapsed)
            }

        }
    }

    /**
     * Overwrites the current bitrate, size, loss, bytes and e2eDelay, and adds the decoder frame
     * rate to a sum that is divided by videoSamples to get an average.
     */
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        val stats2 = stats!!;
        val userStats = engine.userStatsMap[stats2.uid.toLong()]
        if (userStats != null) {
            userStats.videoBitrate = stats2.receivedBitrate
            userStats.videoWidth = stats2.width
            userStats.videoHeight = stats2.height
            userStats.videoLossPercent = stats2.packetLossRate
            userStats.videoBytes = stats2.rxVideoBytes
            userStats.videoFrameRateSum += stats2.decoderOutputFrameRate.toLong()
            userStats.videoSamples++
            userStats.e2eDelay = stats2.e2eDelay
            // totalFrozenTime is cumulative, so only the growth since the last report is added.
            // For example, 1200 then 1500 adds 300. A value that shrinks adds nothing but still
            // becomes the new baseline.
            val totalFrozenTime = stats2.totalFrozenTime
            val frozenDelta = totalFrozenTime - userStats.lastTotalFrozenTime
            if (frozenDelta > 0) {
                userStats.videoStallTime += frozenDelta
            }
            userStats.lastTotalFrozenTime = totalFrozenTime
        }
        // The latest remote stats are stored whether or not the uid has a UserStats entry.
        engine.remoteVideoStats = stats
        if (engine.statsListener != null) {
            engine.remoteStatsReporter.SetVideoRecvBitrate(engine.remoteVideoStats.height);
            engine.remoteStatsReporter.SetVideoRecvDelay(engine.remoteVideoStats.delay);
            engine.remoteStatsReporter.SetVideoDownStreamBitrate(engine.remoteVideoStats.receivedBitrate);
            engine.remoteStatsReporter.SetVideoFpsReport(engine.remoteVideoStats.rendererOutputFrameRate);
            engine.remoteStatsReporter.SetVideoDownStreamType(engine.remoteVideoStats.rxStreamType);
            engine.remoteStatsReporter.SetRecvCallback(engine.remoteVideoStats.uid);
            engine.remoteStatsReporter.SetResolution(engine.remoteVideoStats.width);
            engine.statsListener.engine.errorListener?.onVideoReceivedFramesEvent();
        }
    }

    override fun onRemoteVideoTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {
        // Overwrites videoBitrate only for uids already tracked in userStatsMap.
        if(engine.userStatsMap!=null && engine.userStatsMap.containsKey(uid.toLong())){
            val userStats = engine.userStatsMap[uid.toLong()]
            userStats?.let {
                it.videoBitrate = rxKBitRate
            }
        }
    }

    override fun onRequestToken() {

    }

    /**
     * The reportData byte counters are overwritten with the totals the engine reports. The
     * engine-side totals instead add kbps × 1000 / 8 bytes per call, so a 400 kbps video rate adds
     * 50000. Event 4098 is raised after all fields are updated.
     */
    override fun onRtcStats(stats: RtcStats?) {
        engine.rtcStats = stats
        engine.reportData.txBytes = stats!!.txBytes
        engine.reportData.rxAudioKBitRate = stats.rxAudioKBitRate
        engine.reportData.rxBytes = stats.rxBytes
        engine.reportData.rxVideoBytes = stats.rxVideoBytes
        engine.reportData.rxAudioBytes = stats.rxAudioBytes
        engine.reportData.txVideoBytes = stats.txVideoBytes
        engine.reportData.txAudioBytes = stats.txAudioBytes
        engine.txVideoBytesTotal += stats.txVideoKBitRate * 1000 / 8.toLong()
        engine.txAudioBytesTotal += stats.txAudioKBitRate * 1000 / 8.toLong()
        engine.rxVideoBytesTotal = engine.rxVideoBytesTotal + stats.rxVideoKBitRate * 1000 / 8

        engine.appConfig.sendEvent(4098, 0, 0, engine)
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, code: Int) {
        engine.logger.info("onRtmpStreamingStateChanged $url,state:$state,code:$code")
        engine.logger.i("AgoraRtmpState", "$state:$code")
        // On reaching the running state, the current transcoding layout is re-applied when it has
        // users, and then the URL is recorded and event 4104 is raised.
        if (Constants.RTMP_STREAM_PUBLISH_STATE_RUNNING == state) {
            engine.pushing = true
            engine.transcoding?.let {
                if (it.users.size > 0) {
                    engine.rtcEngine?.let { rtcEngine ->
                        rtcEngine.updateRtmpTranscoding(engine.transcoding)
                        engine.onTranscodingUpdated()
                        engine.logger.info("onRtmpStreamingStateChanged", "rtmpState updateRtmpTranscoding")
                    }
                }
            }

            engine.reportData.rtmpUrl = url
            engine.appConfig.sendEvent(4104, 0, 0, engine)
        }

        if (Constants.RTMP_STREAM_PUBLISH_STATE_FAILURE == state
            && (code == 1
                    || code == 3
                    || code == 2
                    || code == 4
                    || code == 5
                    || code == 7
                    || code == 8
                    || code == 9
                    || code == 11
                    || code == 13
                    || code == 14
                    || code == 15
                    )
        ) {
            engine.roomListener?.let {
                val listener = (it.target as MMLiveEngine).errorListener
            }
        }

        // Both the idle and failure states clear pushing, which lets onJoinChannelSuccess start
        // the stream again.
        if (Constants.RTMP_STREAM_PUBLISH_STATE_IDLE == state
            || Constants.RTMP_STREAM_PUBLISH_STATE_FAILURE == state
        ) {
            engine.pushing = false
        }
        // Every state change, including ones not handled above, is forwarded to the room listener
        // with the local uid and stream name.
        engine.roomListener?.reportRtmpStreaming(
            url,
            state,
            code,
            engine.mediaOptions.uid,
            "agora",
            engine.mediaOptions.streamName
        )
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        // Stream data is passed to channelHandler unchanged and dropped when no handler is set.
        engine.channelHandler?.onStreamMessage(uid, streamId, data)
    }

    override fun onStreamMessageError(uid: Int, streamId: Int, code: Int, missed: Int, cached: Int) {
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // tokenListener is told first, and then channelHandler is asked for a new channel key.
        engine.tokenListener?.onTokenPrivilegeWillExpire(token)
        engine.channelHandler?.onRequestChannelKey()
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        // The role stored for the remote user comes from the local engine.getRoleTag(), where "S"
        // means broadcaster, and not from anything in this event.
        val role: Int = if ("S" == engine.getRoleTag()) {
            Constants.CLIENT_ROLE_BROADCASTER
        } else {
            Constants.CLIENT_ROLE_AUDIENCE
        }
        val stat = RemoteStreamRecord(role)
        // joinTime of -1 means the local join has not been stamped, so the record keeps its
        // default join time and delay.
        if (engine.joinTime != -1L) {
            stat.joinTime = System.currentTimeMillis()
            stat.joinDelay = System.currentTimeMillis() - engine.joinTime
        }
        // A uid that joins again replaces its record and UserStats, which resets its first-audio
        // and first-video flags and every accumulated sum.
        engine.streamRecords[(uid.toLong())] = stat
        engine.logger.reportUserJoin(uid.toLong(), engine.sessionTime, stat.joinDelay, role) //记录

        engine.userStatsMap[uid.toLong()] = UserStats(uid.toLong())
        // Remote joins are sent through the same onJoinChannelSuccess callback as the local join,
        // told apart by an empty channel name.
        engine.eventCallback?.onJoinChannelSuccess("", uid.toLong(), elapsed)
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        // The mute flag is stored only for tracked uids, but eventCallback is told in every case.
        engine.userStatsMap[uid.toLong()]?.let {
            it.audioMuted = muted
        }
        engine.eventCallback?.onUserMuteAudio(uid,muted)
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        engine.userStatsMap[uid.toLong()]?.let {
            it.videoMuted = muted
        }

        engine.eventCallback?.onUserMuteVideo(uid,muted)
    }

    override fun onUserOffline(uid: Int, reason: Int) {

        engine.logger.info("onUserOffline uid:$uid,reason:$reason")
        // The duration is read before the stats entry is removed, so reportMemberStay still gets
        // it; an untracked uid reports 0.
        var time : Long  = 0L
        if (engine.userStatsMap != null && engine.userStatsMap.containsKey(uid.toLong())) {
            val stats = engine.userStatsMap[uid.toLong()]
            if(stats != null){
                time = stats.duration
            }
            engine.userStatsMap.remove(uid.toLong())
        }
        if (engine.streamRecords != null && engine.streamRecords.containsKey(uid.toLong())) {
            Log.d("zhangsan", "onMemberExit userid " + uid.toString() + " reason " + reason)
            // Member-exit reports are sent only when the local role is 1.
            if (engine.reportData.role == 1) {
                engine.logger.reportMemberLeave(engine.streamRecords[uid.toLong()]!!.role,reason,uid.toLong());
                engine.logger.reportMemberStay(engine.streamRecords[uid.toLong()]!!.role, reason, time, uid.toLong());
            }
            // Event 8199 is raised only for uids that have a stream record; the record itself is
            // left in streamRecords.
            engine.appConfig.sendEvent(8199, uid, 0, engine)
        }
        if (engine.tokenListener != null) {
            // The remote view is removed only when a tokenListener is set, the uid is in
            // remoteViewUids and rtcEngine exists, and notifyChannelRemoved is also sent only when
            // a tokenListener is set.
            if (engine.remoteViewUids.contains(uid) && engine.rtcEngine != null) {
                engine.removeVideoView(uid)
                engine.remoteViewUids.remove(uid)
            }

            engine.tokenListener.notifyChannelRemoved(reason, uid.toLong())
            engine.logger.info("onVideoChannelRemove uid:$uid,reason:$reason")
        }

        engine.logger.info("isUseTextureView", engine.mediaOptions.useTextureView)
        // Texture views are detached only in texture view mode with a live rtcEngine, and only for
        // uids present in textureViews.
        if (engine.mediaOptions.useTextureView && engine.rtcEngine != null) {
            if (engine.textureViews != null && engine.textureViews.containsKey(uid)) {
                engine.logger.info("setupRemoteVideoview null")
                engine.removeVideoView(uid)
                engine.textureViews.remove(uid)
                engine.textureViewListener?.let {
                    if (it.engine.errorListener != null) {
                        MMLiveEngine.log("onVideoChannelRemove TextureViewOut")
                    }
                }
            }
        }

        engine.eventCallback?.onUserOffline(uid.toLong(), reason)

        // The uid leaves remoteUidList only when a surfaceListener is set; until then,
        // onRemoteVideoStateChanged keeps skipping it.
        if (engine.remoteUidList.contains(uid) && engine.surfaceListener != null) {
            engine.logger.info("remoteUidList removeid"+uid)
            val listener = engine.surfaceListener.engine.errorListener
            engine.remoteUidList.remove(uid)
        }

        // A remote uid loses its surface entry, while the local uid keeps its map entry. In both
        // cases the surface is cleared through congressUtil when a surfaceListener is set.
        if (engine.videoSurfaces != null && (engine.videoSurfaces.containsKey(uid) || uid == engine.mediaOptions.uid)) {
            if (uid != engine.mediaOptions.uid) engine.videoSurfaces.remove(uid)
            if (engine.surfaceListener != null) {
                val listener = engine.surfaceListener.engine.errorListener
                engine.congressUtil.setVideoSurface(uid, null)
            }
        }
    }



    /**
     * Only logs the new size; engine.videoWidth and engine.videoHeight are not updated here.
     */
    override fun onVideoSizeChanged(type: Constants.VideoSourceType?, uid: Int, width: Int, height: Int, rotation: Int) {
        Log.e(
            "zsdebug",
            "onVideoSizeChanged uid$uid,width $width, height$height"
        )
        engine.logger.info("onVideoSizeChanged uid:$uid, width:$width, height:$height")
    }
}
