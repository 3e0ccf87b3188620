/*
 * Dispatches messages for many unrelated targets through one Handler subclass. Behavior is chosen
 * by the integer kind fixed at construction and acts on the object stored in target.
 * dispatchMessage intercepts kinds 5 and 15 before Handler's normal routing, so for those kinds
 * neither a Message callback nor handleMessage is ever reached; every other kind falls through to
 * handleMessage. There, each kind casts target to its own type: a job service, a push service, a
 * media player with self-repeating sampling loops, a session client, a frame sampler, a broadcast
 * service, a warm-up service, a file uploader or an app lifecycle tracker. The lifecycle kind
 * posts what codes 0 and 300 through tracker.handler, so its codes form a small state machine
 * across calls.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import bitrate.BitrateWindow
import chrome.ChromeHolder
import chrome.ChromeRunnable
import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.b4
import com.hihonor.push.sdk.HonorMessageService
import com.talvetra.momo.android.activity.BaseAccountActivity
import com.talvetra.momo.android.activity.TabOptionFragment
import com.mm.mmfile.MMFileUploader
import com.sigmob.sdk.newInterstitial.j_2
import com.tencent.matrix.backtrace.WarmUpService
import com.tencent.matrix.backtrace.WeChatBacktraceNative
import com.xiaomi.push.service.XMPushService
import coroutines.CoroutineLaunchers
import crashreporting.SessionUpdateCoroutine
import engine.EffectCallback
import app.event2.PointEvent
import io.flutter.plugin.common.BasicMessageChannel
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import lifecycle.AppLifecycleTracker
import app.callback2.MMLiveEngine
import logging.Logger2
import medialive.LinkType
import org.json.JSONObject
import pigeon.PigeonCodec
import app.tasks.RadarHelper
import push.PushJobScheduler
import pushlog.PushLogger
import pushservice.PushJobService
import pushservice.RegionStore
import app.common3.DeviceStateStore
import app.common3.MessageSender
import app.common3.PayTracker
import app.common3.PushChannel
import queue.BoundedQueue
import recording.PushRecorder
import app.bridge4.StatEvents
import rtc.AudioProfile
import sampling.FrameSampler
import app.stats.ExecutorHolder
import app.stats.LiveEngineWrapper
import stats.StatsLog
import tasks.ContextTask
import unnamed.StringUtils
import app.report3.CydeZaApi
import app.report3.MmFileUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import upload.UploadExecutorHolder
import upload.UploadRunnable
import upload.UploadTask
import util.Config
import util.PrefsWriter

class TypedHandler : Handler {
    /**
     * Chosen by the constructor. The Looper constructor fixes 2 and the coroutine constructor
     * fixes 6, while the component constructor accepts any index.
     */
    @JvmField
    val kind: Int

    /**
     * The Looper constructor does not set this, so for kind 2 the PushJobService must be stored
     * here before the first job message.
     */
    @JvmField
    var target: Any? = null

    /**
     * Posts on the given Looper, so the job-finished branch runs on that Looper's thread.
     */
    constructor(looper: Looper) : super(looper) {
        kind = 2
    }

    /**
     * Overriding dispatchMessage means kinds 5 and 15 also ignore Message callbacks and posted
     * Runnables. Other kinds keep Handler's usual order of callback, then handleMessage.
     */
    override fun dispatchMessage(msg: Message) {
        when (kind) {
            5 -> {
                // Any message, whatever its what, posts ChromeRunnable(holder, 1) to the holder
                // activity's UI thread. With no activity, the message is dropped.
                val holder = target as ChromeHolder
                holder.activity?.runOnUiThread(ChromeRunnable(holder, 1))
            }
            15 -> {
                // Only what 19 is acted on: msg.obj is the entry key and arg1 the platform number.
                if (msg.what == 19) {
                    val key = msg.obj as String?
                    val platform = msg.arg1
                    // Locking on the DeviceStateStore class serializes the check, the send and the
                    // counter update against other code holding the same lock. So two retries for
                    // one key cannot both pass the count check.
                    synchronized(DeviceStateStore::class.java) {
                        val holder = target as MessageSender
                        if (DeviceStateStore.getInstance(holder.context).containsEntry(key)) {
                            // A key is retried while its count is below 10. At 10 or above, the
                            // entry is removed instead, which ends retries for that key.
                            if (DeviceStateStore.getInstance(holder.context).getCount(key) < 10) {
                                var reason: String? = ""
                                if (msg.data != null) {
                                    reason = msg.data.getString("third_sync_reason")
                                }
                                // Platform n triggers send(n + 1) only if the store's extra for n
                                // + 1 is "syncing". For example, platform 2 with count 3 and extra
                                // 3 syncing sends 3 with extras carrying the reason, and the count
                                // becomes 4. Platforms 0 and 1 send no extras and pass true last;
                                // 2, 4 and 5 attach the reason; 3 sends extras without it.
                                if (platform == 0 && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(1)) {
                                    holder.send(1, key, null, true)
                                } else if (1 == platform && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(2)) {
                                    holder.send(2, key, null, true)
                                } else if (2 == platform && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(3)) {
                                    val extras = PayTracker.createExtras(holder.context, PushChannel.ASSEMBLE_PUSH_HUAWEI)
                                    extras["third_sync_reason"] = reason
                                    holder.send(3, key, extras, false)
                                } else if (3 == platform && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(4)) {
                                    holder.send(4, key, PayTracker.createExtras(holder.context, PushChannel.ASSEMBLE_PUSH_FCM), false)
                                } else if (4 == platform && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(5)) {
                                    val extras2 = PayTracker.createExtras(holder.context, PushChannel.ASSEMBLE_PUSH_COS)
                                    extras2["third_sync_reason"] = reason
                                    holder.send(5, key, extras2, false)
                                } else if (5 == platform && "syncing" == DeviceStateStore.getInstance(holder.context).getExtra(6)) {
                                    val extras3 = PayTracker.createExtras(holder.context, PushChannel.ASSEMBLE_PUSH_FTOS)
                                    extras3["third_sync_reason"] = reason
                                    holder.send(6, key, extras3, false)
                                }
                                // The count rises even when nothing was sent, for a platform
                                // outside 0 to 5 or a non-syncing state, so those messages also
                                // use up the 10 attempts.
                                DeviceStateStore.getInstance(holder.context).incrementEntry(key)
                            } else {
                                val storeEntry = DeviceStateStore.getInstance(holder.context)
                                storeEntry.removeEntry(key)
                            }
                        }
                    }
                }
            }
            else -> super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> if (msg.what == 123) (target as BaseAccountActivity).tipView.visibility = View.GONE
            1 -> if (msg.what == 123) (target as TabOptionFragment).topView.visibility = View.GONE
            // Only what 1 is handled. The job is finished without rescheduling, and job id 1 also
            // clears the scheduler's active flag.
            2 -> if (msg.what == 1) {
                val jobParameters = msg.obj as JobParameters
                PushLogger.debug("Job finished ${jobParameters.jobId}")
                (target as PushJobService).jobFinished(jobParameters, false)
                if (jobParameters.jobId == 1) {
                    PushJobScheduler.setJobActive(false)
                }
            }
            // The default handling runs first. Then what 17 restarts the service with the Intent
            // in obj, and what 18 replies with the stored region.
            3 -> {
                super.handleMessage(msg)
                if (msg == null) return
                val what = msg.what
                val service = target as XMPushService
                when (what) {
                    // A null Intent is skipped, and any Throwable from onStart is dropped without
                    // logging.
                    17 -> try {
                        val intent = msg.obj as Intent?
                        if (intent != null) service.onStart(intent, 1)
                    } catch (e: Throwable) { }
                    // The reply uses what 18, carries the region under "xmsf_region" and goes to
                    // msg.replyTo. A missing replyTo or a failed send is swallowed by the catch.
                    18 -> try {
                        val msgRegion = Message.obtain(null, 0)
                        msgRegion.what = 18
                        val dataReg = Bundle()
                        dataReg.putString("xmsf_region", RegionStore.getInstance(service.applicationContext).getRegion())
                        msgRegion.data = dataReg
                        msg.replyTo.send(msgRegion)
                    } catch (e: Throwable) { }
                }
            }
            // Two self-repeating loops: what 1 recurs every player.x ms and what 2 every player.u
            // ms.
            4 -> {
                val what = msg.what
                val player = target as IjkMediaPlayer
                when (what) {
                    1 -> {
                        try {
                            // The window is created on first use, with player.w as its second
                            // argument.
                            if (player.y == null) {
                                player.y = BitrateWindow(player, player.w)
                            }
                            val c = IjkMediaPlayer.c(player)
                            val deltaBytes = c - player.v
                            val win = player.y
                            if (win != null) {
                                if (player.x != 0) {
                                    // Example: with player.x at 500 and a delta of 62500, bps is 2
                                    // and the added value is 62500 * 2 * 8 / 1000 = 1000. A
                                    // player.x of 0 skips the add and avoids division by zero.
                                    val bps = 1000 / player.x
                                    win.add(deltaBytes * bps * 8L / 1000L)
                                }
                            }
                            // Storing the reading makes the next delta span one interval. An
                            // exception earlier in the try skips this update.
                            player.v = c
                        } catch (e: Exception) { }
                        // Rescheduling sits outside the try, so the loop continues after an error
                        // and stops only if its messages are removed.
                        sendMessageDelayed(obtainMessage(1), player.x.toLong())
                    }
                    2 -> {
                        try {
                            val c = IjkMediaPlayer.c(player)
                            val deltaBytes = c - player.s
                            if (player.z == null) {
                                player.z = BitrateWindow(player, player.t)
                            }
                            val win = player.z
                            if (win != null) {
                                if (player.u != 0) {
                                    // Values are added only while the window holds fewer than
                                    // player.t entries.
                                    if (win.size < player.t) {
                                        val bps = 1000 / player.u
                                        player.z.add(deltaBytes * bps * 8L / 1000L)
                                    }
                                }
                            }
                            player.s = c
                        } catch (e: Exception) { }
                        sendMessageDelayed(obtainMessage(2), player.u.toLong())
                    }
                }
            }
            // Only what 3 is a session update. Any other code is logged as unexpected and passed
            // to the default handler.
            6 -> if (msg.what == 3) {
                val bundle = msg.data
                // A missing Bundle or key yields an empty string, so the coroutine always receives
                // a non-null extra.
                var extra = bundle?.getString("SessionUpdateExtra")
                if (extra == null) extra = ""
                Log.d("SessionLifecycleClient", "Session update received.")
                // Builds a scope from the CoroutineContext that the coroutine constructor stored,
                // then launches the update coroutine in it.
                val scope = CoroutineLaunchers.createScope(target as CoroutineContext)
                CoroutineLaunchers.launch(scope, null, SessionUpdateCoroutine(extra, null), 3)
            } else {
                Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $msg")
                super.handleMessage(msg)
            }
            // Once started, what 202 reschedules itself every 1000 ms. Other codes are ignored.
            7 -> if (msg.what == 202) {
                val player = target as FrameSampler
                val writer = player.writer
                var playerBytes = 0L
                if (writer != null) {
                    try {
                        // A failed read, including an Error, leaves playerBytes at 0, so this
                        // sample's byte delta becomes minus lastBytes.
                        playerBytes = writer.getPropertyLong(20023, 0L)
                    } catch (e: Exception) { e.printStackTrace() }
                     catch (e: Error) { e.printStackTrace() }
                }

                val currentTime = player.currentTime()
                // Both deltas are computed in Int, so the Long byte count and time are truncated
                // before subtraction.
                val bytesDelta = playerBytes.toInt() - player.lastBytes
                val timeDelta = currentTime.toInt() - player.lastTime
                val frameStatsPair = player.frameStats
                if (frameStatsPair != null) {
                    val secondary = frameStatsPair.secondary as IntArray
                    // The secondary IntArray works as a ring. When index reaches its size, it
                    // wraps to 0 before writing, so with size 10 the eleventh sample overwrites
                    // slot 0.
                    if (frameStatsPair.index >= secondary.size) {
                        frameStatsPair.index = 0
                    }
                    val primary = frameStatsPair.primary as BoundedQueue
                    primary.add(bytesDelta)
                    val index = frameStatsPair.index
                    secondary[index] = timeDelta
                    frameStatsPair.index = index + 1
                }
                // samples receives the byte delta whether or not frameStats is present.
                player.samples.add(bytesDelta)
                player.lastBytes = playerBytes.toInt()
                player.lastTime = currentTime.toInt()
                // Rescheduled after the state update, so the next tick measures from this sample.
                sendEmptyMessageDelayed(202, 1000)
            }
            8 -> {
                Log.i("HonorMessageService", "handle message for broadcast.")
                val msgData = msg.data
                // With no data Bundle nothing is forwarded. Otherwise its extras are copied into a
                // new Intent that is handed to the service's a method.
                if (msgData != null) {
                    val intent = Intent()
                    intent.putExtras(msgData)
                    (target as HonorMessageService).a(intent)
                }
            }
            // kind 9 (the media pipeline's recording commands) stands in src/main/java/app/dispatch2/TypedHandler.kt
            10 -> {
                handleWarmUpMessage(msg)
            }
            // kind 11 (MMLiveEngine events to Flutter) stands in src/main/java/app/dispatch2/TypedHandler.kt
            12 -> {
                // Runs a task only if it is still the uploader's current one. A task superseded by
                // another current task is logged with both deadlines and dropped.
                val uploader = target as MMFileUploader
                super.handleMessage(msg)
                try {
                    // All uploader state below is read and written under uploader.lock, which the
                    // finally block releases even when the cast or the submission throws.
                    uploader.lock.lock()
                    val uploadTask = msg.obj as UploadTask
                    val current = uploader.current
                    if (uploadTask !== current) {
                        val oldDeadline = uploadTask.deadline
                        // -1 is logged when there is no current task.
                        val newDeadline = current?.deadline ?: -1L
                        MmFileUtils.logDebug("MMFileUploader: 被插队，放弃本次任务。old: %d, new: %d", oldDeadline, newDeadline)
                    } else {
                        MmFileUtils.logDebug("MMFileUploader: clock upload mmfile: %s", current.toString())
                        // The upload goes to the shared executor. The task is then cleared as
                        // current, removed from the queue and scheduled again.
                        val runnable = UploadRunnable(current, 1)
                        UploadExecutorHolder.executor.execute(runnable)
                        uploader.current = null
                        uploader.queue.remove(current)
                        val now = SystemClock.uptimeMillis()
                        // Example: intervalSeconds 30 at uptime 100000 ms gives deadline 130000.
                        // Using uptimeMillis keeps the schedule from moving with wall-clock
                        // changes.
                        current.deadline = current.config.intervalSeconds * 1000L + now
                        uploader.scheduleTask(current)
                    }
                } finally {
                    uploader.lock.unlock()
                }
            }
            13 -> handleAppStateMessage(msg)
            // kind 14 (the toast handler wrapper, no-argument constructor) stands in src/main/java/app/dispatch2/TypedHandler.kt
            else -> super.handleMessage(msg)
        }
    }

    /**
     * Stores the component as target on the calling thread's Looper, with index as the kind.
     */
    constructor(context: ComponentCallbacks, index: Int) : super() {
        kind = index
        target = context
    }

    /**
     * Always runs on the main Looper. The context is kept only to build a scope for session
     * updates.
     */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        kind = 6
        target = backgroundDispatcher
    }

    /**
     * Handles a cross-process warm-up request. obj must be a Bundle holding "invoke-args" and an
     * "invoke-resp" binder, and the reply goes back through that binder with the same what code.
     */
    private fun handleWarmUpMessage(msg: Message) {
        super.handleMessage(msg)
        val obj = msg.obj
        // A non-Bundle obj returns without any reply, so the caller gets no answer.
        if (obj !is Bundle) return
        val bundle = obj
        val invokeArgs = bundle.getBundle("invoke-args")
        val responder = bundle.getBinder("invoke-resp")
        val service = target as WarmUpService
        val cmd = msg.what
        var result: Bundle? = null
        // Serializes this work against other code synchronized on the same service object, so
        // fail-count updates do not interleave.
        synchronized(service) {
            Logger2.info("Matrix.WarmUpService", "Remove scheduled suicide")
            synchronized(WarmUpService.c0) {
                WarmUpService.a0.removeMessages(1)
                WarmUpService.b0.getAndIncrement()
            }
            try {
                val warmUpResult = Bundle()
                result = warmUpResult
                // The result stays -1 when args are missing, the saving path is empty, the elf
                // path is empty or cmd is not 100. It becomes -3 when the key already has 3
                // failures, -2 after a failed attempt and 0 after success.
                warmUpResult.putInt("warm-up-result", -1)
                if (invokeArgs != null) {
                    val savingPath = invokeArgs.getString("saving-path", null as String?)
                    Logger2.info("Matrix.WarmUpService", "Invoke from client with savingPath: %s.", savingPath)
                    if (savingPath == null || savingPath.isEmpty()) {
                        Logger2.info("Matrix.WarmUpService", "Saving path is empty.")
                    } else {
                        WeChatBacktraceNative.setSavingPath(savingPath)
                        if (cmd == 100) {
                            val elfPath = invokeArgs.getString("path-of-elf", null as String?)
                            if (elfPath == null || elfPath.isEmpty()) {
                                Logger2.info("Matrix.WarmUpService", "Warm-up so path is empty.")
                            } else {
                                val elfOffset = invokeArgs.getInt("elf-start-offset", 0)
                                Logger2.info("Matrix.WarmUpService", "Warm up so path %s offset %s.", elfPath, elfOffset)
                                // Failures are counted per elf path and offset, for example
                                // "lib.so:4096".
                                val key = "$elfPath:$elfOffset"
                                val failCount = Config.getFailCount(service, key)
                                val returnResult: Int
                                // Once 3 failures are recorded, the warm-up is not attempted again
                                // for that key.
                                if (failCount >= 3) {
                                    returnResult = -3
                                } else {
                                    // The count is raised and saved before the native call, so an
                                    // attempt that never returns is already counted against the
                                    // key.
                                    Config.warmUpCounts[key] = failCount + 1
                                    PrefsWriter.save(service, Config.warmUpCounts)
                                    var success = WeChatBacktraceNative.warmUp(elfPath, elfOffset, true)
                                    // A warm-up that reports success still counts as a failure
                                    // when the load test fails.
                                    if (!WeChatBacktraceNative.testLoadQut(elfPath, elfOffset)) {
                                        Logger2.warn("Matrix.WarmUpService", "Warm up elf %s:%s success, but test load qut failed!", elfPath, elfOffset)
                                        success = false
                                    }
                                    val key2 = "$elfPath:$elfOffset"
                                    val countVal = Config.getFailCount(service, key2)

                                    // Success removes the key entirely. Failure writes the freshly
                                    // read count plus one, and the map is saved again either way.
                                    if (success) {
                                        Config.warmUpCounts.remove(key2)
                                    } else {
                                        Config.warmUpCounts[key2] = countVal + 1
                                    }
                                    PrefsWriter.save(service, Config.warmUpCounts)
                                    returnResult = if (success) 0 else -2
                                }
                                warmUpResult.putInt("warm-up-result", returnResult)
                            }
                        } else {
                            Logger2.warn("Matrix.WarmUpService", "Unknown cmd: %s", cmd)
                        }
                    }
                } else {
                    Logger2.info("Matrix.WarmUpService", "Args is null.")
                }
            } finally {
                WarmUpService.a(false)
            }
        }
        // The reply is sent after both locks are released. A RemoteException, such as one from a
        // dead caller, is only logged.
        val messenger = Messenger(responder)
        try {
            messenger.send(Message.obtain(null, msg.what, result))
        } catch (e: RemoteException) {
            val tag = "Matrix.WarmUpService"
            Logger2.error(tag, e, "")
        }
    }

    /**
     * Drives foreground and background tracking for an AppLifecycleTracker target. 100 counts a
     * start, 200 a stop, 0 is the reset posted by the last stop, 300 repeats while resumed, and
     * 500 sends the stored terminal event.
     */
    private fun handleAppStateMessage(msg: Message) {
        val what = msg.what
        if (what == 0) {
            SystemClock.elapsedRealtime()
            val data = msg.data
            // Only a reset message carrying app_reset_state does anything; a what 0 without that
            // flag is ignored.
            if (data.getBoolean("app_reset_state")) {
                val tracker2 = target as AppLifecycleTracker
                try {
                    // Stops the session and sets started, so the next start takes the started
                    // branch. Failures are logged, and the saved end event is still sent.
                    LiveEngineWrapper.getInstance()
                    LiveEngineWrapper.stopSession(false)
                    tracker2.tracker.onAppEnterBackground()
                    tracker2.started = true
                } catch (e: Exception) {
                    StatsLog.logException(e)
                }
                // The leave event stored by the last stop is sent now, then cleared along with
                // resetPending, so it is sent only once.
                RadarHelper.getInstance((target as AppLifecycleTracker).context)
                val savedEndPayload = RadarHelper.prefs.getString("app_end_info", "")
                val savedEvent = PointEvent.fromJson(savedEndPayload)
                if (savedEvent != null) {
                    MmFileUtils.send((target as AppLifecycleTracker).context, savedEvent)
                }
                val tracker3 = target as AppLifecycleTracker
                tracker3.resetPending = false
                RadarHelper.getInstance(tracker3.context)
                RadarHelper.prefsEditor.remove("app_end_info")
                RadarHelper.prefsEditor.commit()
                val context = (target as AppLifecycleTracker).context
                // The ContextTask is submitted to the shared executor while the MmFileUtils class
                // lock is held.
                synchronized(MmFileUtils::class.java) {
                    try {
                        ExecutorHolder.getInstance()
                        val uploadTask = ContextTask(context)
                        ExecutorHolder.executor.execute(uploadTask)
                    } catch (e: Exception) {
                        StatsLog.logException(e)
                    }
                }
            }
            return
        }
        if (what == 100) {
            val tracker = target as AppLifecycleTracker
            val rawTracker = tracker.tracker
            try {
                // Only the first start of a foreground session reports the enter event.
                if (++tracker.startCount == 1) {
                    // A new session id is generated whenever startCount goes from 0 to 1, that is,
                    // after every start has been balanced by a stop.
                    PointEvent.sessionId = UUID.randomUUID().toString()
                    // Removing queued what 0 messages cancels a reset that the last stop posted
                    // but that has not run yet.
                    tracker.handler.removeMessages(0)

                    val wasStarted = tracker.started
                    val ctx = tracker.context

                    try {
                        // Three cases. If the tracker was started with no reset pending, a normal
                        // enter event is sent. If it was never started, the saved end event is
                        // sent, state 500 is dispatched and, when reportEnd is set, a fresh enter
                        // event follows. If it was started with a reset still pending, meaning a
                        // stop whose reset was just removed, nothing is sent.
                        if (wasStarted && !tracker.resetPending) {
                            val eventTime = System.currentTimeMillis()
                            AppLifecycleTracker.lastEventTime = eventTime
                            val enterEvt = StatEvents.buildEnterEvent(tracker.context, eventTime, false)
                            MmFileUtils.send(ctx, enterEvt)
                        } else if (!wasStarted) {
                            RadarHelper.getInstance(ctx)
                            val savedEndPayload = RadarHelper.prefs.getString("app_end_info", "")
                            val savedEvt = PointEvent.fromJson(savedEndPayload)
                            if (savedEvt != null) {
                                MmFileUtils.send(ctx, savedEvt)
                            }
                            tracker.dispatchState(500)
                            if (AppLifecycleTracker.reportEnd) {
                                val eventTime = System.currentTimeMillis()
                                AppLifecycleTracker.lastEventTime = eventTime
                                val freshEnter = StatEvents.buildEnterEvent(tracker.context, eventTime, true)
                                MmFileUtils.send(ctx, freshEnter)
                            }
                        }

                        // The stored end event is dropped here, so a cancelled reset cannot resend
                        // it later.
                        tracker.resetPending = false
                        RadarHelper.getInstance(ctx)
                        RadarHelper.prefsEditor.remove("app_end_info")
                        RadarHelper.prefsEditor.commit()

                        try {
                            rawTracker.onAppBecomeActive()
                        } catch (e: Exception) {
                            StatsLog.logException(e)
                        }

                        val dataBundle = msg.data
                        try {
                            if (rawTracker.isAutoTrackEnabled) {
                                val trackData = JSONObject()
                                val strOrLong = dataBundle.getLong("time")
                                // The event time is the Bundle's "time" when positive, otherwise
                                // the current wall-clock time.
                                trackData.put("event_time", if (strOrLong > 0) strOrLong else System.currentTimeMillis())
                                CydeZaApi.getInstance()
                            }
                        } catch (e: Exception) {
                            StatsLog.logDebugThrowable("ActivityLifecycleCallbacks", e)
                        }

                        // Only a tracker that was already started touches the live session. The
                        // flag is then set, so later starts do the same.
                        if (tracker.started) {
                            try {
                                LiveEngineWrapper.getInstance()
                                try {
                                    val session = LiveEngineWrapper.session
                                    if (session != null) {
                                        session.touch()
                                    }
                                } catch (inner: Exception) {
                                    StatsLog.logException(inner)
                                }
                            } catch (e: Exception) {
                                StatsLog.logException(e)
                            }
                        }
                        tracker.started = true
                    } catch (e: Exception) {
                        StatsLog.logException(e)
                    }
                }
            } catch (e: Exception) {
                StatsLog.logException(e)
            }
            try {
                // Post-increment: only the first resume, when resumeCount was 0, starts the 300
                // loop.
                if (tracker.resumeCount++ == 0) {
                    tracker.handler.sendEmptyMessage(300)
                }
            } catch (e: Exception) {
                StatsLog.logException(e)
            }
            return
        }
        if (what == 200) {
            val tracker = target as AppLifecycleTracker
            val context = tracker.context
            try {
                // Once no resume remains, resumeCount is clamped to 0 and the 300 loop is removed,
                // so extra stops cannot drive it negative.
                tracker.resumeCount--
                if (tracker.resumeCount <= 0) {
                    tracker.handler.removeMessages(300)
                    tracker.resumeCount = 0
                }
                // startCount decrements but never goes below 0. For example, two starts and one
                // stop leave 1 and record nothing, and the second stop records the leave.
                tracker.startCount = if (tracker.startCount > 0) tracker.startCount - 1 else 0
                if (tracker.startCount <= 0) {
                    val ut = System.currentTimeMillis()
                    // The leave event carries the time since lastEventTime, which the enter event
                    // set. Both events are stored as JSON in prefs before the reset is posted.
                    val deltaMs = ut - AppLifecycleTracker.lastEventTime
                    val leaveEvt = StatEvents.buildLeaveEvent(tracker.context, deltaMs, ut)
                    RadarHelper.getInstance(context)
                    val json1 = leaveEvt?.toJson()
                    RadarHelper.putString("app_end_info", json1)
                    val terminalEvt = StatEvents.buildTerminalEvent(context, System.currentTimeMillis())
                    RadarHelper.getInstance(context)
                    val json2 = terminalEvt?.toJson()
                    RadarHelper.putString("app_terminal_info", json2)
                    // resetPending stays true until the reset runs or a new start cancels it. A
                    // start that sees it set sends no enter event.
                    tracker.resetPending = true
                    val handler = tracker.handler
                    val msgReset = Message.obtain(handler)
                    msgReset.what = 0
                    val resetBundle = Bundle()
                    resetBundle.putBoolean("app_reset_state", true)
                    msgReset.data = resetBundle
                    // The reset carries the app_reset_state flag that the what 0 branch requires.
                    handler.sendMessage(msgReset)
                }
            } catch (e: Exception) {
                StatsLog.logException(e)
            }
            return
        }

        if (what == 300) {
            val tracker = target as AppLifecycleTracker
            if (tracker.resumeCount > 0) {
                // While resumed, 300 reposts itself every 2000 ms. Once resumeCount is 0 the loop
                // ends, and a stop also removes any pending 300.
                tracker.handler.sendEmptyMessageDelayed(300, 2000L)
            }
        } else if (what == 500) {
            // Sends the stored terminal event if fromJson returns one, then removes it, so it is
            // reported once.
            RadarHelper.getInstance((target as AppLifecycleTracker).context)
            val termJson = RadarHelper.prefs.getString("app_terminal_info", "")
            val termEvt = PointEvent.fromJson(termJson)
            if (termEvt != null) {
                MmFileUtils.send((target as AppLifecycleTracker).context, termEvt)
            }
            RadarHelper.getInstance((target as AppLifecycleTracker).context)
            RadarHelper.prefsEditor.remove("app_terminal_info")
            RadarHelper.prefsEditor.commit()
        }
    }
}
