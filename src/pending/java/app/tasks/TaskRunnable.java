/*
 * Runs one of many unrelated jobs chosen by mode, most of them casting the shared target to the
 * type that job needs, so a mode must be paired with the matching target type. Some modes are
 * long-running loops: the watch-stats reporter, the message-queue drainer and the muxer feeder.
 * Others re-post themselves or a companion task on a scheduler: the heartbeat, the
 * exception-handler recheck and the audio position poll. The rest do one action and return, and
 * any mode without its own case falls to the default branch, which runs the push start-up checks.
 */
package app.tasks;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.Player;

import apm.ApmExecutor;
import ok.ApmGlobals;
import ok.EventRecord;
import cashier.request.CashierRequest;
import com.alipay.sdk.app.PayResultActivity;
import com.ryanheise.just_audio.AudioPlayer;
import config.ConfigHolder;
import config.ConfigTask;
import crash.ExceptionHandlerWrapper;
import app.info.PageInfoUtil;
import dispatch.BatchDispatchTask;
import heartbeat.HeartbeatStore;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import lifecycle.LifecycleTracker;
import liveplayer.FileUtil;
import liveplayer.LivePlayerWrapper;
import liveplayer.PlayerTask;
import logging.PushLogger;
import matrix.core.MatrixCore;
import media.LogUtil;
import nativelib.NativeBuffer;
import monitor.SessionMonitor;
import muxer.Mp4MuxerWrapper;
import app.util3.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import playerstats.PlayerStats;
import push.PeriodicJob;
import push.PushCheckTask;
import push.PushHelper;
import push.PushScheduler;
import app.push.core.CallbackTask;
import pushcore.OnlineConfig;
import radarconfig.RadarConfigStore;
import scheduler.MainScheduler;
import stats.StatCounter;
import stats.WatchStats;
import stats.WatchStatsHolder;
import unnamed.StringUtils;
import watch.WatchReporter;
import watchrecord.WatchRecord;

public final class TaskRunnable implements Runnable {
    public final int mode;
    /**
     * Its type depends on mode; a mismatched pairing fails with a ClassCastException when run()
     * casts it.
     */
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0: the target is a CacheManager, and running stays true for the whole pass, so
            // CacheManager.start() returns early instead of launching a second pass.
            case 0:
                {
                    ((CacheManager) this.target).running = true;
                    try {
                        if (((CacheManager) this.target).sweeper != null) {
                            // Packs the files under the radar_cache_files directory and uploads
                            // them, reporting back through a CallbackTask that wraps this runnable
                            // with mode 9.
                            RadarHelper.packAndUploadLogs(ApmGlobals.instance.context.getDir("radar_cache_files", 0),
                                    new CallbackTask(this, 9));
                        }
                    } catch (Throwable e) {
                        ((CacheManager) this.target).running = false;
                        return;
                    }
                    ((CacheManager) this.target).running = false;
                    // Both exits clear running, so a later start() can launch another pass whether
                    // this one threw or not.
                    return;
                }
            // Mode 1: the target is an array of page names, which is reported together with app
            // and device identifiers in one multipart POST.
            case 1:
                {
                    String[] pageNames = (String[]) this.target;
                    Arrays.toString(pageNames);
                    ApmGlobals globals = ApmGlobals.instance;
                    Context context = globals.context;
                    JSONObject body = new JSONObject();

                    try {
                        body.put("appid", globals.appId);
                        body.put("platform", 1);
                        JSONArray typeArray = new JSONArray();
                        Integer[] logTypes = RadarConfigStore.getLogTypes();
                        // A null from the config store still writes logTypeArray, as the empty
                        // array text "[]".
                        if (logTypes != null) {
                            for (int type : logTypes) {
                                typeArray.put(type);
                            }
                        }
                        // Both arrays are stored as their JSON text, so the receiver gets strings
                        // such as "[1,3]" rather than nested arrays.
                        body.put("logTypeArray", typeArray.toString());
                        body.put("appVersion", PageInfoUtil.getAppLabel());
                        body.put("deviceId", PageInfoUtil.getRaltalix(context));

                        JSONArray pageArray = new JSONArray();
                        for (String name : pageNames) {
                            pageArray.put(name);
                        }
                        body.put("completePageNameArray", pageArray.toString());

                        HashMap<String, String> params = new HashMap<>();
                        // The whole JSON body is sent as the text of this single form field.
                        params.put("requestDataSecret", body.toString());

                        AppUtils.postMultipart(CashierRequest.businessNoticeUrl, params, null);
                    } catch (JSONException e) {
                    }
                    // A JSONException while building the body is swallowed, so nothing is posted
                    // on that call.
                    return;
                }
            // Mode 2: the target is a WatchReporter. Each round waits, samples the player into a
            // 60-slot record, appends the record's text and then decides whether to loop again.
            case 2:
                {
                    int done = 0;
                    while (((WatchReporter) this.target).running && done == 0) {
                        try {
                            Object lock = ((WatchReporter) this.target).lock;
                            synchronized (lock) {
                                WatchReporter waiting = (WatchReporter) this.target;
                                // Waits up to interval ms. A notify on the same lock ends the wait
                                // early, and an interrupt is only printed, so the round still
                                // runs.
                                waiting.lock.wait(waiting.interval);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        WatchReporter reporter = (WatchReporter) this.target;
                        ArrayList records = reporter.records;
                        PlayerStats player = reporter.player;
                        LogUtil.debug("watchaid", "" + player);
                        WatchStats stats = WatchStatsHolder.instance;
                        StatCounter.tick();
                        StatCounter.tick();
                        StatCounter.tick();
                        StatCounter.tick();
                        StatCounter.tick();
                        StatCounter.tick();
                        StatCounter.tick();
                        WatchRecord record = new WatchRecord();
                        String[] values = record.values = new String[60];
                        for (int index = 0; index < 60; index++) {
                            String value = values[index];
                        }
                        long stop = 1L;
                        // With no player, the record keeps its unset slots but is still appended,
                        // and none of the last* baselines move.
                        if (player != null) {
                            long videoBytes = player.getTotalVideoBytes();
                            long audioBytes = player.getTotalAudioBytes();
                            long decodedVideo = player.getDecodedVideoFrames();
                            long renderedVideo = player.getRenderedVideoFrames();
                            long decodedAudio = player.getDecodedAudioFrames();
                            long droppedFrames = player.getDroppedFrames();
                            long stallCount = player.getStallCount();
                            long stallTime = player.getStallTime();
                            String firstSessionId = player.getSessionId();
                            String secondSessionId = player.getSessionId();
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastStallCount = reporter.lastStallCount;
                            // A counter that went backwards, for instance after the player
                            // restarted, yields 0 rather than a negative delta.
                            long stallDelta = stallCount > lastStallCount ? stallCount - lastStallCount : 0L;
                            // A round that reached a player resets missedRounds, so the check at
                            // the end of that round always keeps the loop going.
                            reporter.missedRounds = 0L;
                            WatchStats currentStats = WatchStatsHolder.instance;
                            // each numeric slot reports the growth since the previous round
                            record.set(0, "" + System.currentTimeMillis());
                            long lastVideoBytes = reporter.lastVideoBytes;
                            // Example: with lastVideoBytes 1000 and videoBytes 1500, slot 1 gets
                            // "500"; with videoBytes 800 it would get "0".
                            record.set(1, String.valueOf(videoBytes > lastVideoBytes ? videoBytes - lastVideoBytes : 0L));
                            long lastAudioBytes = reporter.lastAudioBytes;
                            record.set(2, String.valueOf(audioBytes > lastAudioBytes ? audioBytes - lastAudioBytes : 0L));
                            record.set(3, "" + player.getVideoBitrate());
                            long lastDecodedVideo = reporter.lastDecodedVideo;
                            record.set(4, String.valueOf(decodedVideo > lastDecodedVideo ? decodedVideo - lastDecodedVideo : 0L));
                            long lastRenderedVideo = reporter.lastRenderedVideo;
                            record.set(5, String.valueOf(renderedVideo > lastRenderedVideo ? renderedVideo - lastRenderedVideo : 0L));
                            long lastDecodedAudio = reporter.lastDecodedAudio;
                            record.set(6, String.valueOf(decodedAudio > lastDecodedAudio ? decodedAudio - lastDecodedAudio : 0L));
                            record.set(7, "" + player.getVideoCacheDuration());
                            record.set(8, "" + player.getAudioCacheDuration());
                            record.set(9, "" + player.getVideoCachePackets());
                            long lastDroppedFrames = reporter.lastDroppedFrames;
                            record.set(10, String.valueOf(droppedFrames > lastDroppedFrames ? droppedFrames - lastDroppedFrames : 0L));
                            record.set(11, String.valueOf(stallDelta));
                            record.set(12, "" + player.getFrameRate());
                            record.set(13, "" + player.getAudioBitrate());
                            record.set(14, "" + (int) DeviceMonitorHolder.usage());
                            String sourceInfo;
                            if (reporter.sourceHolder != null) {
                                sourceInfo = "";
                            } else {
                                sourceInfo = " ";
                            }
                            record.set(15, sourceInfo);
                            record.set(16, "" + player.getPlayerState());
                            StringBuilder builder = new StringBuilder();
                            // Slot 17 takes the stall growth minus the wall time since the last
                            // report. For example, stallTime 5000, lastStallTime 3000 and 1500 ms
                            // elapsed give 500; a stallTime of zero gives 0.
                            record.set(17, StringUtils.append(
                                    stallTime != 0L ? stallTime - reporter.lastStallTime - (currentTimeMillis - reporter.lastReportTime) : 0L,
                                    "", builder));
                            record.set(18, "" + player.getCurrentPosition());
                            record.set(19, player.getStreamUrl().concat(""));
                            StatCounter primary = currentStats.primaryCounter;
                            long primaryCount = primary.count;
                            long primaryTotal = primary.total;
                            // Slots 20 to 25 and 45 read the shared WatchStats, and reset() runs
                            // only after all of those reads, so the next round sees only what
                            // accumulated after this one.
                            record.set(20, "" + primaryCount);
                            record.set(21, StringUtils.append(primaryTotal, "", new StringBuilder()));
                            // Without a renderer, both fps slots hold a single space.
                            record.set(22, reporter.renderer != null ? "" + reporter.renderer.getInputFps() : " ");
                            record.set(23, reporter.renderer != null ? "" + reporter.renderer.getOutputFps() : " ");
                            StatCounter secondary = currentStats.secondaryCounter;
                            long secondaryCount = secondary.count;
                            long secondaryTotal = secondary.total;
                            record.set(24, "" + secondaryCount);
                            record.set(25, StringUtils.append(secondaryTotal, "", new StringBuilder()));
                            record.set(26, "" + player.getVideoCodec());
                            record.set(27, "" + player.getAudioCodec());
                            record.set(28, "" + player.getSampleRate());
                            record.set(29, "" + player.getChannelCount());
                            record.set(30, "" + player.getVideoWidth());
                            record.set(31, "" + player.getVideoHeight());
                            record.set(32, "" + player.getRotation());
                            record.set(33, "" + player.getPixelFormat());
                            long tcpBytes = player.getTcpReadBytes();
                            long httpBytes = player.getHttpReadBytes();
                            long networkBytes = player.getNetworkReadBytes();
                            long lastTcpBytes = reporter.lastTcpBytes;
                            record.set(34, String.valueOf(tcpBytes > lastTcpBytes ? tcpBytes - lastTcpBytes : 0L));
                            long lastHttpBytes = reporter.lastHttpBytes;
                            record.set(35, String.valueOf(httpBytes > lastHttpBytes ? httpBytes - lastHttpBytes : 0L));
                            long lastNetworkBytes = reporter.lastNetworkBytes;
                            record.set(36, String.valueOf(networkBytes > lastNetworkBytes ? networkBytes - lastNetworkBytes : 0L));
                            // The network byte baselines are advanced here, right after their
                            // deltas are taken; the other baselines are stored only after reset().
                            reporter.lastTcpBytes = tcpBytes;
                            reporter.lastHttpBytes = httpBytes;
                            reporter.lastNetworkBytes = networkBytes;
                            record.set(37, player.getSessionId());
                            record.set(38, "0");
                            record.set(39, "" + player.getSessionId());
                            record.set(40, "" + player.getSessionId());
                            record.set(41, "0");
                            record.set(42, "0.0,0.0,0.0,0.0");
                            record.set(43, "-1");
                            record.set(44, player.getSessionId());
                            record.set(45, currentStats.connectCounter.total + "," + currentStats.firstPacketCounter.total + ","
                                    + currentStats.firstFrameCounter.total + "," + currentStats.renderCounter.total);
                            String activeFlag = "0";
                            record.set(46, "0");
                            record.set(47, firstSessionId);
                            record.set(48, "" + currentStats.sampleInfo);
                            StringBuilder sequenceBuilder = new StringBuilder();
                            record.set(49, StringUtils.append(reporter.sequence, "", sequenceBuilder));
                            record.set(50, secondSessionId);
                            record.set(52, StringUtils.append(0L, "", new StringBuilder()));
                            record.set(53, new StringBuilder().append(0L).append("").toString());
                            record.set(54, "" + player.getSessionId());
                            record.set(55, "0");
                            record.set(56, "0");
                            record.set(57, "0");
                            if (currentStats.active) {
                                activeFlag = "1";
                            }
                            record.set(58, activeFlag);
                            record.set(59, "0");
                            currentStats.reset();
                            // Storing this round's totals as baselines is what turns the next
                            // round's slots into per-interval deltas.
                            reporter.lastVideoBytes = videoBytes;
                            reporter.lastAudioBytes = audioBytes;
                            reporter.lastDecodedVideo = decodedVideo;
                            reporter.lastRenderedVideo = renderedVideo;
                            reporter.lastDecodedAudio = decodedAudio;
                            reporter.lastDroppedFrames = droppedFrames;
                            reporter.lastStallCount = stallCount;
                            reporter.lastStallTime = stallTime;
                            reporter.lastReportTime = currentTimeMillis;
                            // sequence is written to slot 49 before this increment, so the first
                            // record carries the starting value, and only rounds with a player
                            // advance it.
                            reporter.sequence += 1L;
                            Log.d("NetUtils", "pushWatch " + record.toString());
                        }
                        records.add(record.toString());
                        WatchReporter current = (WatchReporter) this.target;
                        // Once 30 or more record strings are buffered, the reporter flushes them.
                        if (current.records.size() >= 30) {
                            current.flush();
                        }
                        WatchReporter latest = (WatchReporter) this.target;
                        PlayerStats latestPlayer = latest.player;
                        // The loop ends only after a round in which missedRounds is 2 or more. A
                        // round that had a player has just set it to 0, so it always continues.
                        if (latest.missedRounds < 2L) {
                            stop = 0L;
                        }
                        if (stop != 0L) {
                            done = 1;
                        } else {
                            done = 0;
                        }
                        if (((WatchReporter) this.target).player != null && done == 0) {
                            done = 0;
                        }
                    }
                    return;
                }
            // Mode 3: any Throwable from poll() is caught here, so it does not propagate out of
            // run().
            case 3:
                try {
                    ((SessionMonitor) this.target).poll();
                } catch (Throwable e) {
                    com.ralnevan.lite.d.f();
                }
                return;
            // Mode 4: a heartbeat step that runs the monitor's task, records the tick and re-posts
            // the MatrixCore heartbeat task 500 ms later.
            case 4:
                {
                    SessionMonitor monitor = (SessionMonitor) ((MatrixCore) this.target).monitor;
                    // waits until no other thread holds the monitor lock
                    synchronized (monitor.lock) {}
                    monitor.task.run();
                    // lastTick is taken from uptime, which does not jump when the wall clock
                    // changes, while the file receives wall-clock time.
                    MatrixCore.lastTick = SystemClock.uptimeMillis();
                    MainScheduler.getInstance().postDelayed((TaskRunnable) ((MatrixCore) this.target).heartbeatTask, 500L);
                    long lastTick = MatrixCore.lastTick;
                    // File writes are throttled to one per 30000 ms of uptime. With lastWrite at
                    // 10000, a tick at 35000 skips the write and a tick at 40000 writes.
                    if (lastTick - HeartbeatStore.lastWrite >= 30000L) {
                        // lastWrite advances before the write is attempted, so after an
                        // IOException the next attempt waits for the next 30-second window.
                        HeartbeatStore.lastWrite = lastTick;
                        try {
                            FileUtil.writeText(HeartbeatStore.getFile(), String.valueOf(System.currentTimeMillis()), false);
                        } catch (IOException e) {
                        }
                    }
                    return;
                }
            // Cases 5 to 7 (the NFC read screen's timeout, NFC-off check and reader mode) stand in
            // src/main/java/app/tasks/TaskRunnable.java.
            case 8:
                {
                    // Mode 8: the target is a MessageQueueWorker. The loop drains its queue in
                    // batches and hands each batch to ApmExecutor.
                    MessageQueueWorker worker = (MessageQueueWorker) this.target;
                    // Consumer loop. take blocks until a message arrives; an interrupt while
                    // waiting ends the loop.
                    while (!Thread.currentThread().isInterrupted()) {
                        LinkedBlockingDeque deque = worker.queue;
                        Object message;
                        try {
                            message = deque.take();
                        } catch (InterruptedException e) {
                            // Setting the flag again lets the while condition see it and leave the
                            // loop.
                            Thread.currentThread().interrupt();
                            continue;
                        }
                        ArrayList batch = worker.batch;
                        // The batch list belongs to the worker and is reused on every pass, so it
                        // is cleared before the taken message goes in.
                        batch.clear();
                        batch.add(message);
                        int maxBatch = worker.maxBatch;
                        // maxBatch counts the taken message too: with maxBatch 10, up to 9 more
                        // are drained, and a value of 0 or less drains everything queued.
                        if (maxBatch > 0) {
                            if (batch.size() < maxBatch) {
                                deque.drainTo(batch, maxBatch - batch.size());
                            }
                        } else {
                            deque.drainTo(batch);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        batch.size();
                        deque.size();
                        // Worker mode 0 dispatches with task kind 4, and every other worker mode
                        // uses 5.
                        switch (worker.mode) {
                            case 0:
                                {
                                    if (batch.isEmpty()) {
                                        break;
                                    }
                                    ApmExecutor.instance.execute(new BatchDispatchTask(worker, batch, 4));
                                    break;
                                }
                            default:
                                {
                                    if (batch.isEmpty()) {
                                        break;
                                    }
                                    ApmExecutor.instance.execute(new BatchDispatchTask(worker, batch, 5));
                                    break;
                                }
                        }
                        // When an observer is set and the batch holds any event of type 3 or 5,
                        // the CacheManager is started once for the whole batch.
                        if (worker.observer != null && batch != null && !batch.isEmpty()) {
                            Iterator iterator = batch.iterator();
                            int found = 0;
                            while (iterator.hasNext()) {
                                int type = ((EventRecord) iterator.next()).getType();
                                if (type != 3 && type != 5) {
                                    continue;
                                }
                                found = 1;
                            }
                            if (found != 0) {
                                CacheManager.getInstance().start();
                            }
                        }
                        String.format("---------drain message-queue size:%d ,cacheQueue-size:%d, onProcess time:%d",
                                Integer.valueOf(batch.size()), Integer.valueOf(deque.size()),
                                Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                        // Cleared again after dispatch, so the worker's list does not keep this
                        // pass's messages until the next take.
                        batch.clear();
                    }
                    return;
                }
            // Mode 9 only logs that the audio processing thread has exited.
            case 9:
                {
                    Log.e("AudioQProcessThread", "AudioProcessRunnable exit");
                    return;
                }
            case 10:
                {
                    // Mode 10: feeds queued frames into the muxer's codec until the thread is
                    // interrupted or muxer.running turns false.
                    Mp4MuxerWrapper muxer = (Mp4MuxerWrapper) this.target;
                    while (!Thread.interrupted() && muxer.running) {
                        try {
                            // An empty queue falls through to a 5 ms sleep instead of blocking in
                            // take(), so the running flag and interrupt are checked again
                            // regularly.
                            if (muxer.frameQueue.size() > 0) {
                                NativeBuffer frame = (NativeBuffer) muxer.frameQueue.take();
                                if (frame != null && frame.buffer != null) {
                                    // Waits up to 10000 microseconds for a free input buffer. A
                                    // negative index means none came in time, and the frame is
                                    // then released without being queued.
                                    int dequeueInputBuffer = muxer.codec.dequeueInputBuffer(10000L);
                                    if (dequeueInputBuffer >= 0) {
                                        muxer.inputBuffers[dequeueInputBuffer].put(frame.buffer);
                                        ((Buffer) muxer.inputBuffers[dequeueInputBuffer]).flip();
                                        int limit = frame.buffer.limit();
                                        // The size passed is the frame buffer's limit, and the
                                        // frame's own timestamp is used as the presentation time.
                                        muxer.codec.queueInputBuffer(dequeueInputBuffer, 0, limit, frame.timestamp, 0);
                                    }
                                    // Released whether or not the codec took it in time.
                                    frame.release();
                                    continue;
                                }
                            }
                            Thread.sleep(5L);
                        } catch (Exception e) {
                            Log.e("Mp4MuxerWrapper", "MediaCodec deque or queue buffer error ! [" + e.toString() + "]");
                            // Any exception ends the feed loop rather than skipping the failing
                            // frame.
                            break;
                        }
                    }
                    Log.e("Mp4MuxerWrapper", "");
                    return;
                }
            // Mode 11 closes the payment result activity given as target.
            case 11:
                ((PayResultActivity) this.target).finish();
                return;
            // Mode 12: a null wrapper is skipped, and a failure in release() is logged instead of
            // propagated.
            case 12:
                {
                    LivePlayerWrapper wrapper = (LivePlayerWrapper) this.target;
                    if (wrapper != null) {
                        try {
                            wrapper.release();
                        } catch (Exception e) {
                            Log.e("ReleaseRunnable", "Error releasing MMLivePlayer wrapper: " + wrapper, e);
                        }
                    }
                    return;
                }
            // Modes 13 and 14 show or hide the holder taken from the ConfigTask target.
            case 13:
                {
                    ConfigHolder holder = ((ConfigTask) this.target).holder;
                    holder.show();
                    return;
                }
            case 14:
                {
                    ConfigHolder holder = ((ConfigTask) this.target).holder;
                    holder.hide();
                    return;
                }
            // Modes 15 and 16 do the same thing: they delegate to the target's run().
            case 15:
                ((PlayerTask) this.target).run();
                return;
            case 16:
                ((PlayerTask) this.target).run();
                return;
            // Mode 17 reinstalls the exception handler and schedules the recheck again after 30000
            // ms, at most three times: recheckCount goes from 0 to 1, 2 and then 3, after which
            // nothing is rescheduled.
            case 17:
                com.bumptech.glide.d.a("Recheck uncaught exception handler.");
                if (((ExceptionHandlerWrapper) this.target).recheckCount < 3) {
                    ((ExceptionHandlerWrapper) this.target).recheckCount++;
                    ((ExceptionHandlerWrapper) this.target).install();
                    MainScheduler.getInstance().postDelayed(((ExceptionHandlerWrapper) this.target).recheckTask, 30000L);
                }
                return;
            case 18:
                {
                    // Mode 18: polls an AudioPlayer and re-posts this same runnable on T0 at an
                    // interval set by the playback state.
                    AudioPlayer player = (AudioPlayer) this.target;
                    Player exoPlayer = player.O0;
                    if (exoPlayer != null) {
                        // b() is called only when the buffered position differs from a0.
                        if (exoPlayer.getBufferedPosition() != player.a0) {
                            player.b();
                        }
                        int playbackState = player.O0.getPlaybackState();
                        // In media3, state 2 is buffering, polled every 200 ms, and state 3 is
                        // ready, polled every 500 ms while playing or 1000 ms while paused. Any
                        // other state, such as idle or ended, stops the polling.
                        if (playbackState != 2) {
                            if (playbackState == 3) {
                                if (player.O0.getPlayWhenReady()) {
                                    player.T0.postDelayed(this, 500L);
                                } else {
                                    player.T0.postDelayed(this, 1000L);
                                }
                            }
                        } else {
                            player.T0.postDelayed(this, 200L);
                        }
                    }
                    return;
                }
            default:
                {
                    // Default: push start-up checks for a PushCheckTask target, gated on the time
                    // since the first attempt saved in the mipush_extra preferences.
                    PushCheckTask task = (PushCheckTask) this.target;
                    Context context = task.context;
                    PushScheduler scheduler = PushScheduler.getInstance(context);
                    OnlineConfig config = OnlineConfig.getInstance(context);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
                    long currentTimeMillis = System.currentTimeMillis();
                    // A missing key returns the current time, which marks this as the first
                    // attempt, and that time is then stored. Later runs read the stored time
                    // instead.
                    long firstTry = sharedPreferences.getLong("first_try_ts", currentTimeMillis);
                    if (firstTry == currentTimeMillis) {
                        sharedPreferences.edit().putLong("first_try_ts", currentTimeMillis).commit();
                    }
                    // only runs once two days have passed since the first attempt
                    if (Math.abs(currentTimeMillis - firstTry) >= 172800000L) {
                        // runChecks runs twice: with false before the job scheduling and setup,
                        // and with true after them.
                        task.runChecks(config, scheduler, false);
                        if (config.getBoolean(87, true)) {
                            // Math.max keeps the job interval at 60 or more: a config value of 30
                            // becomes 60, while 86400 passes unchanged.
                            int interval = Math.max(60, config.getInt(88, 86400));
                            PeriodicJob job = new PeriodicJob();
                            job.interval = interval;
                            job.context = context;
                            scheduler.schedule(job, interval, 0);
                        }
                        PushHelper.initialize(context);
                        if (config.getBoolean(68, false)) {
                            try {
                                // A context that is not itself an Application is replaced by its
                                // application context, so the tracker is registered on the
                                // Application.
                                Application application = context instanceof Application ? (Application) context
                                        : (Application) context.getApplicationContext();
                                // The tracker's timestamp is in whole seconds; for example,
                                // 123456789 ms becomes "123456".
                                String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                                LifecycleTracker tracker = new LifecycleTracker(1);
                                tracker.context = context;
                                tracker.timestamp = timestamp;
                                application.registerActivityLifecycleCallbacks(tracker);
                            } catch (Exception e) {
                                // A failure while registering is logged and does not prevent the
                                // second runChecks call.
                                PushLogger.error(e);
                            }
                        }
                        task.runChecks(config, scheduler, true);
                    }
                    return;
                }
        }
    }
}
