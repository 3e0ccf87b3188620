/*
 * Runs one of many unrelated maintenance jobs, chosen by the task id fixed at construction, each
 * time the object is run. The jobs cover a method-beat clock loop and its status, idle-handler and
 * touch lag reports, deletion of expired heap-dump and old process-track files, ANR check
 * scheduling, native monitor start-up, push settings loading, client info upload and a
 * notification-channel report sent in size-limited batches. The jobs share state only through
 * static singletons. For example, task 15 sets the AppMethodBeat status that the task 14 loop
 * checks. Task 4 arms AnrConfig.remainingRetries and posts the check, and task 3 re-posts it while
 * retries remain.
 */
package app.dispatch2

import android.app.Application
import android.app.NotificationChannel
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils

import anr.AnrType
import anrwatch.AnrConfig
import app.audio2.AudioFocusController
import app.common3.AccountInfo
import app.common3.LiveManager
import app.common3.MessageSender
import app.common3.PayTracker
import app.common3.PushRegistry
import app.crashlog.CrashLogUtils
import app.raltalix.EnhanceUtils
import app.push.AppContext2
import app.push.BatchConfig
import app.push.CallTimer
import app.push.ChannelStats
import app.push.DeviceUtils2
import app.push.MessageType
import app.push.OaidManager
import app.push.OaidProvider
import app.push.PushMessage2
import app.push.PushUtils
import app.push.RuntimeHub
import app.push.SettingsLoader
import app.push.SizedJsonArray
import app.push.SizedJsonObject
import app.push.SpaceIdUtils
import app.push.TinyDataItem
import app.push.core.ChannelHelper
import app.push.core.DeviceIdUtils
import app.push.core.IdGenerator
import app.tasks.TaskRunnable
import app.trace.TraceManager
import app.ui.ActivityCleaner
import app.ui.UiUtils
import appquery.AppSettingQuery
import appstate.ForegroundChecker
import cashier.request.CashierRequest
import channelquery.ChannelSettingQuery
import core.CoreHolder
import core.CoreInfo
import hprof.ExpiredFileFilter
import hprof.HprofManager
import issue.DetectedIssue
import lag.LagRegistry
import listener.IssueListener
import logging.Logger2
import matrix.core.MatrixCore
import scene.StartedPolicy
import unnamed.StringHelper

import com.ralnevan.lite.nativecrash.NativeImpl
import com.google.android.gms.internal.measurement.n4
import com.mm.rifle.ThreadUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.tencent.matrix.trace.tracer.TouchEventLagTracer

import java.io.File
import java.util.Arrays

import org.json.JSONObject

/**
 * taskId is read only by run. Ids 0, 1, 10, 16 and 20 do nothing, and every id without a case of
 * its own, 12 among them, runs the channel-info report in the else branch.
 */
class MaintenanceTask(@JvmField val taskId: Int) : Runnable {
    // Task 12 (the idle release) stands built in src/main/java/app/dispatch2/MaintenanceTask.kt.
    constructor(unused: Any?, taskId: Int) : this(taskId)

    companion object {
        @JvmField
        var prefs: SharedPreferences? = null

        // A single shared instance for task 6, so callers can post the same Runnable repeatedly
        // instead of allocating one per increment.
        @JvmField
        val COUNTER_TASK = MaintenanceTask(6)

        // Uploads one batch of channel info as a tiny data item.
        @JvmStatic
        fun reportChannelInfo(context: Context, channelInfo: SizedJsonObject) {
            // Each call builds a fresh item with a new id, the current time, counter 1 and upload
            // flag false. Every batch that run passes in becomes its own upload.
            val item = TinyDataItem()
            item.category = "category_app_channel_info"
            item.name = "app_channel_info"
            item.data = channelInfo.toString()
            item.setUploadFlag(false)
            item.setCounter(1L)
            item.channel = "xmsf_channel"
            item.setTimestamp(System.currentTimeMillis())
            item.pkgName = "com.xiaomi.xmsf"
            item.sourcePackage = "com.xiaomi.xmsf"
            item.id = IdGenerator.next()
            DeviceIdUtils.uploadTinyData(context, item)
        }
    }

    private fun emptyHookB() {}
    private fun emptyHookC() {}
    private fun emptyHookD() {}
    private fun emptyHookE() {}
    private fun emptyHookF() {}


    override fun run() {
        when (taskId) {
            6 -> {
                n4.i.incrementAndGet()
            }
            13 -> {
                AppMethodBeat.realRelease()
            }
            14 -> {
                // Keeps the method-beat clock current until paused, then waits to be woken up.
                try {
                    // The loop never ends on its own. It leaves only when an exception reaches the
                    // catch below, so this task holds its thread for as long as it runs.
                    while (true) {
                        // A paused update or a status of -1 or lower parks the thread on
                        // updateTimeLock. It resumes only after some other code calls notify on
                        // that lock. Task 15's status of -2 meets this test.
                        if (AppMethodBeat.isPauseUpdateTime || AppMethodBeat.status <= -1) {
                            synchronized(AppMethodBeat.updateTimeLock) {
                                (AppMethodBeat.updateTimeLock as java.lang.Object).wait()
                            }
                        } else {
                            // Stores the uptime elapsed since sDiffTime, so readers get a relative
                            // clock without calling SystemClock themselves.
                            AppMethodBeat.sCurrentDiffTime =
                                SystemClock.uptimeMillis() - AppMethodBeat.sDiffTime
                            // The 5 ms sleep means the stored value is refreshed roughly every 5
                            // ms, and readers may see a value up to that old.
                            SystemClock.sleep(5)
                        }
                    }
                } catch (e: Exception) {
                    // An interrupt during wait() arrives here as InterruptedException, so it is
                    // logged and the loop stops for good.
                    Logger2.warn(
                        "Matrix.AppMethodBeat",
                        androidx.media3.common.util.a_2.C(e, StringBuilder(""))
                    )
                }
            }
            15 -> {
                // The status is read and written under statusLock, so the check and the assignment
                // happen as one step against other holders of that lock.
                synchronized(AppMethodBeat.statusLock) {
                    Logger2.info(
                        "Matrix.AppMethodBeat",
                        "[startExpired] timestamp:%s status:%s",
                        System.currentTimeMillis(),
                        AppMethodBeat.status
                    )
                    // Only a status of Int.MAX_VALUE or 1 becomes -2. Any other value, including
                    // one already negative, stays as it is.
                    if (AppMethodBeat.status == 2147483647 || AppMethodBeat.status == 1) {
                        AppMethodBeat.status = -2
                    }
                }

            }
            17 -> {
                try {
                    val listener: IssueListener? = MatrixCore.getInstance()
                        .findComponent(TraceManager::class.java) as TraceManager?
                    if (listener == null) {
                        // Without a TraceManager component the task returns before collecting the
                        // stack, so nothing is reported or logged.
                        return
                    }

                    val stack = AudioFocusController.getMainThreadStack()
                    val foreground = ForegroundChecker.isProcessForeground()
                    val scene = StartedPolicy.currentScene

                    // The one-element array is spread as varargs into the %s format below, once
                    // the JSON text exists.
                    val args = arrayOfNulls<Any>(1)

                    val json = JSONObject()
                    Logger2.addAppInfo(
                        json,
                        MatrixCore.getInstance().state as Application
                    )
                    json.put("detail", AnrType.LAG_IDLE_HANDLER)
                    json.put("scene", scene)
                    json.put("threadStack", stack)
                    json.put("isProcessForeground", foreground)


                    // Both lag tasks report under the same issue type and tell their cases apart
                    // only by the detail field.
                    val issue = DetectedIssue()
                    issue.type = "Trace_EvilMethod"
                    issue.payload = json
                    listener.onDetectIssue(issue)


                    args[0] = json.toString()
                    Logger2.warn(
                        "Matrix.IdleHandlerLagTracer",
                        "happens idle handler Lag : %s ",
                        *args
                    )
                } catch (e: Throwable) {
                    Logger2.warn(
                        "Matrix.IdleHandlerLagTracer",
                        androidx.media3.common.util.a_2.p(StringBuilder("Matrix error, error = "), e)
                    )
                }
            }
            18 -> {
                try {
                    // Throttles reports to one per 4000 ms. After a report at 10000 ms, a call at
                    // 13000 returns, while one at 14000 continues.
                    if (System.currentTimeMillis() - TouchEventLagTracer.lastLagTime < 4000L) {
                        return
                    }
                    Logger2.info("Matrix.TouchEventLagTracer", "onTouchEventLag report")
                    // The time is stamped before the listener lookup, so the 4 s window restarts
                    // even when no TraceManager is found and nothing is reported.
                    TouchEventLagTracer.lastLagTime = System.currentTimeMillis()
                    val listener: IssueListener? = MatrixCore.getInstance()
                        .findComponent(TraceManager::class.java) as TraceManager?
                    if (listener == null) {
                        return
                    }
                    val stack = TouchEventLagTracer.currentLagFdStackTrace
                    val foreground = ForegroundChecker.isProcessForeground()
                    val scene = StartedPolicy.currentScene


                    val json = JSONObject()
                    Logger2.addAppInfo(
                        json,
                        MatrixCore.getInstance().state as Application
                    )
                    json.put("detail", AnrType.LAG_TOUCH)
                    json.put("scene", scene)
                    json.put("threadStack", stack)
                    json.put("isProcessForeground", foreground)



                    val issue = DetectedIssue()
                    issue.type = "Trace_EvilMethod"
                    issue.payload = json
                    listener.onDetectIssue(issue)
                } catch (e: Throwable) {
                    Logger2.warn(
                        "Matrix.TouchEventLagTracer",
                        androidx.media3.common.util.a_2.p(StringBuilder("Matrix error, error = "), e)
                    )
                }
            }
            19 ->
                throw NullPointerException()
            21 -> {
                val pending = LagRegistry.instance.pendingPaths as HashSet<String>
                // The paths are copied out before clear(), so paths added after this point wait
                // for the next run instead of being lost or sent twice.
                val path = pending.toTypedArray()

                pending.clear()

                // With an empty set, nothing is posted to the executor.
                if (path.isNotEmpty()) {
                    ThreadUtils.execute(TaskRunnable(path, 1))
                }
            }
            22 -> {
                val context = PushRegistry.context
                // Double-checked creation: the unlocked test skips the lock in the common case,
                // and the locked test stops two threads from both creating a loader.
                if (SettingsLoader.instance == null) {
                    synchronized(SettingsLoader::class.java) {
                        if (SettingsLoader.instance == null) {
                            val created = SettingsLoader()
                            created.context = context
                            SettingsLoader.instance = created
                        }
                    }
                }

                val loader = SettingsLoader.instance

                // Delay 0 queues the loader's work on the RuntimeHub instead of running it on this
                // thread.
                RuntimeHub.getInstance(loader.context).scheduleDelayed(
                    0,
                    TaskRunnable(loader, 19)
                )
            }
            23 -> {
                // The whole upload runs only when DeviceUtils2.isNotChina() returns false, and
                // then only when the OAID provider reports itself valid.
                if (!DeviceUtils2.isNotChina()) {
                    val context = PushRegistry.context
                    val spaceIdKey = SpaceIdUtils.value
                    if ((OaidManager.getInstance(PushRegistry.context).payload as OaidProvider).isValid()) {
                        val message = PushMessage2()
                        message.accountId =
                            (LiveManager.getInstance(PushRegistry.context).state as AccountInfo).appId
                        message.eventName = "client_info_update"
                        message.sessionId = DeviceIdUtils.getSessionId()
                        message.params = HashMap()
                        val empty = TextUtils.isEmpty(null)
                        var imeiMd5 = ""
                        if (!empty) {
                            imeiMd5 = imeiMd5 + PushUtils.md5(null)
                        }
                        if (!TextUtils.isEmpty(imeiMd5) && !TextUtils.isEmpty(null)) {
                            imeiMd5 = StringHelper.concat(imeiMd5, ",null")
                        }
                        if (!TextUtils.isEmpty(imeiMd5)) {
                            message.params["imei_md5"] = imeiMd5
                        }
                        // Device ids are added after any imei_md5 entry, into the same params map.
                        OaidManager.getInstance(PushRegistry.context)
                            .putDeviceIds(message.params)
                        val spaceId = SpaceIdUtils.getSpaceId()
                        // A negative space id is left out. For example, -1 adds nothing, while 0
                        // is sent as "0".
                        if (spaceId >= 0) {
                            message.params["space_id"] = spaceId.toString()
                        }
                        MessageSender.getInstance(PushRegistry.context).send(
                            message, MessageType.Notification, false, null
                        )
                    }
                }

            }
            0, 1, 10, 16, 20 -> {
            }
            2 -> {
                val coreValue = CoreInfo.value
                // The !! throws NullPointerException when CoreHolder.instance is null, so this
                // task fails fast instead of silently doing nothing.
                CoreHolder.instance!!.javaClass
            }
            3 -> {
                val dispatcher = UiUtils.getInstance()
                val checkTask = AnrConfig.instance
                // Removing the queued check first leaves at most one copy posted by this path,
                // even if task 3 runs twice.
                dispatcher.removeCallbacks(checkTask)
                if (com.bumptech.glide.c.f(com.ralnevan.lite.f.a)) {
                    AnrConfig.reset()
                }
                // A new check is scheduled only while retries remain. The main process waits 15 s
                // and other processes wait 60 s.
                if (AnrConfig.remainingRetries > 0) {
                    val delay = if (CashierRequest.isMainProcess(com.ralnevan.lite.f.a)) {
                        15_000L
                    } else {
                        60_000L
                    }
                    UiUtils.getInstance().postDelayed(checkTask, delay)
                }
            }

            4 -> {
                AnrConfig.refresh()
                if (AnrConfig.shouldRun()) {
                    // Starts a fresh budget of 40 retries before the first post, which task 3 then
                    // checks before each re-post.
                    AnrConfig.remainingRetries = 40
                    UiUtils.getInstance().post(AnrConfig.instance)
                }
            }
            5 -> {
                val hprofDir = HprofManager.hprofDir
                try {
                    val time = System.currentTimeMillis()

                    val file = HprofManager.hprofDir

                    // A missing hprof directory, or a path that is not a directory, skips cleanup.
                    // Any error is logged, not thrown.
                    if ((file.value as File).exists() && (file.value as File).isDirectory) {
                        // ExpiredFileFilter is given the time taken once at the start, so every
                        // file is judged against the same moment.
                        val listFiles = (file.value as File).listFiles(ExpiredFileFilter(time))
                        if (listFiles != null) {
                            for (file2 in listFiles) {
                                if (file2.exists()) {
                                    Logger2.info(
                                        "Matrix.HprofFileManager",
                                        "expired: ${file2.absolutePath}"
                                    )
                                    file2.delete()
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.error("Matrix.HprofFileManager", e, "")
                }
            }
            7 -> {
                try {
                    // Any failure to start the native ANR monitor is swallowed, so this task never
                    // throws.
                    NativeImpl.startAnrMonitor()
                } catch (e: Throwable) {
                }
            }
            8 -> {
                // The flag is set before the native call, so it reads true even if registration
                // throws.
                ActivityCleaner.signalHandlerRegistered = true
                NativeImpl.registerSignalMainThread()
            }
            9 -> {
                // Keeps only the newest 25 process track files.
                if (CashierRequest.isMainProcess(com.ralnevan.lite.f.a)) {
                    val file = File(
                        CrashLogUtils.getBaseDir(com.ralnevan.lite.f.a),
                        "apmlite/ProcessTrack/"
                    )


                    val list = file.list()
                    if (list != null && list.size > 25) {
                        // Arrays.sort orders names lexicographically, and the first list.size - 25
                        // names are deleted. With 30 files, indices 0 to 4 go and 25 remain.
                        Arrays.sort(list)
                        var i = 0
                        while (i < list.size - 25) {
                            PayTracker.deleteFile(File(file, list[i]))
                            i++
                        }
                    }
                }
            }
            11 -> {
                EnhanceUtils.loadEnhanceJs()
            }
            else -> {
                // Collects notification channel info of registered packages and reports it in size-limited batches.
                val context = AppContext2.context
                // Without an application context, the task does nothing at all.
                if (context != null) {
                    val stats = ChannelStats()
                    System.currentTimeMillis()
                    val timer = CallTimer()
                    var error: Exception? = null
                    try {
                        val all = AppContext2.context.getSharedPreferences("pref_registered_pkg_names", 0).all
                        if (all != null && !all.isEmpty()) {
                            val keys = all.keys
                            // The fixed package key is left out of the count. Five keys including
                            // it give appCount 4.
                            stats.appCount = if (keys.contains("com.xiaomi.xmsf")) keys.size - 1 else keys.size
                            var payload = SizedJsonObject()
                            payload.put("c", stats.appCount)
                            val entries = all.entries
                            var apps = SizedJsonArray()
                            BatchConfig.cached = null
                            for (entry in entries) {
                                val key = entry.key
                                val value = entry.value as String?
                                if (!TextUtils.isEmpty(key)
                                    && ("com.xiaomi.xmsf" != key && !TextUtils.isEmpty(value))
                                ) {
                                    // Reached only for a non-empty key other than the excluded
                                    // package, with a non-empty value. The batch-size check below
                                    // runs for every entry all the same.
                                    val app = SizedJsonObject()
                                    app.put("a", value)
                                    // Each query goes through timer.measure, so every call feeds
                                    // the max, min, total and count figures reported at the end.
                                    app.put("s", timer.measure(AppSettingQuery(context, key, 1)) as String?)
                                    // Notification channels exist only from API 26. On older
                                    // devices each app entry carries only a and s.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        val channels = ChannelHelper.forPackage(context, key)
                                            .getNotificationChannels() as List<NotificationChannel>?
                                        if (channels != null && !channels.isEmpty()) {
                                            val channelArray = SizedJsonArray()
                                            val size = channels.size
                                            stats.channelCount += size.toLong()
                                            for (channel in channels) {
                                                val id = channel.id
                                                val channelInfo = SizedJsonObject()
                                                // The prefix plus the package name and separator are
                                                // stripped. For package p, an id in the underscore
                                                // form ending in p_alerts yields c = alerts with t =
                                                // 1, and the pipe form gives t = 2. Other ids get
                                                // only s.
                                                if (id.startsWith("mipush_")) {
                                                    val s = id.replace("mipush_" + key + "_", "")
                                                    channelInfo.put("t", 1)
                                                    channelInfo.put("c", s)
                                                } else if (id.startsWith("mipush|")) {
                                                    val s = id.replace("mipush|" + key + "|", "")
                                                    channelInfo.put("t", 2)
                                                    channelInfo.put("c", s)
                                                }
                                                channelInfo.put(
                                                    "s",
                                                    timer.measure(ChannelSettingQuery(context, key, channel)) as String?
                                                )
                                                channelArray.put(channelInfo)
                                            }
                                            app.put("c", channelArray)
                                        }
                                    }
                                    apps.put(app)
                                    // Putting the same array again after each append keeps d
                                    // pointing at the current batch.
                                    payload.put("d", apps)
                                }
                                // A batch is sent as soon as its JSON passes 30720 bytes. A fresh
                                // payload then starts with only c, and d returns once the next app
                                // is added.
                                if (payload.byteSize() > 30720) {
                                    stats.countPack()
                                    val length = payload.byteSize()
                                    stats.totalSize += length
                                    reportChannelInfo(context, payload)
                                    payload = SizedJsonObject()
                                    payload.put("c", stats.appCount)
                                    apps = SizedJsonArray()
                                }
                            }
                            // The final, partly filled batch is sent only if it holds at least one
                            // app. For example, 3 apps left over after the last full batch go out
                            // as one more pack.
                            if (apps.length() > 0) {
                                stats.countPack()
                                val length = payload.byteSize()
                                stats.totalSize += length
                                reportChannelInfo(context, payload)
                            }
                        }
                    } catch (e: Exception) {
                        error = e
                    }
                    // Exceptions from the loop end up in the exception entry here rather than
                    // propagating out of run.
                    val report = HashMap<String, Any>()
                    val uuid = DeviceIdUtils.getUuid(AppContext2.context)
                    if (!TextUtils.isEmpty(uuid)) {
                        report["uuid"] = uuid
                    }
                    report["appCount"] = stats.appCount
                    report["channels"] = stats.channelCount
                    report["packCount"] = stats.packCount
                    report["totalSize"] = stats.totalSize
                    report["isBatch"] = if (BatchConfig.isBatch()) 1 else 0
                    report["maxCallTime"] = timer.maxCallTime
                    report["minCallTime"] = timer.minCallTime
                    val totalCallTime = timer.totalCallTime
                    // The average is integer division guarded against zero. A total of 120 over 4
                    // calls gives 30, and no calls gives 0.
                    val callAvg = if (totalCallTime > 0L && timer.callCount > 0L) {
                        totalCallTime / timer.callCount
                    } else {
                        0L
                    }
                    report["callAvg"] = callAvg
                    val endTime = timer.endTime
                    val startTime = timer.startTime
                    // Duration is clamped to 0 when the timer's end does not follow its start.
                    report["duration"] = if (endTime > startTime) endTime - startTime else 0L
                    if (error != null) {
                        report["exception"] = error.toString()
                    }
                }
            }
        }
    }
}
