/*
 * Runs one small job, chosen by an integer kind, against a single untyped payload: lazy fragment
 * work, log batching, push reporting, measurement service startup and backgrounding, retrying
 * stored heap-dump records, draining queued messages, freeze-monitor startup and ad-adapter
 * cleanup. Each branch casts the payload to the type it expects, so a mismatched kind and payload
 * makes run throw ClassCastException. The secondary constructors fix the kind from the payload's
 * type, and two of them touch FreezeICE.instance before the task is posted. Kind 21 must run
 * before kind 22, since kind 22 reads the catcher that kind 21 creates.
 */
package com.talvetra.framework.base

import activityutil.ActivityHolder

import adapter.AdapterTask
import adapter.KsAdTask
import adapter.KsDrawAdapter
import adapter.KsFullVideoLoader
import adapter.KsLoadTask
import adapter.KsNativeAdapter

import android.content.ComponentName
import android.content.Context
import android.os.Message

import checks.Checks

import com.bumptech.glide.m_2
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog

import controllerhooks.ControllerHooks

import deferred.DeferredAction

import errorlog.ErrorLogger

import errorreport.ErrorReporter

import fileutil.FileDeleter

import freezecatch.FreezeCatch

import freezeevent.FreezeEvent

import freezeice.FreezeICE
import freezeice.IceExecutor
import freezeice.IceTask

import freezeoptions.FreezeOptions

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

import jobparent.ParentJob

import jobs.JobHandle

import lazyvalue.LazyHolder

import leak.RetryRecordHandler
import leak.RetryRepository
import leak.RetryScan

import leakconfig.LeakSettings

import listeners.ComponentListener

import listing.ItemListener
import listing.ItemResult

import log.Logger

import logreport.LogCache
import logreport.LogReporter
import logreport.LogSendTask
import logreport.LogSettings
import logreport.PendingLog

import measurement.BackgroundEvent
import measurement.ComponentWrapper
import measurement.ConnectionCallbacks
import measurement.ConnectorTask
import measurement.DeferredTask
import app.analytics2.EventStore
import measurement.Flags
import measurement.LifecycleTracker
import measurement.MeasurementService
import measurement.MeasurementStore
import measurement.MetadataStore
import measurement.StartupArgs
import measurement.StateStore
import measurement.TriggerRunnable
import measurement.UploadController
import measurement.UploadQueue
import measurement.UploadTrigger

import messagequeue.PendingMessageQueue
import messagequeue.TimedMessage

import pushdata.ActionType
import pushdata.NotificationData
import pushdata.PayloadEncoder
import pushdata.StatsHolder

import pushlog.PushLogger

import pushsync.NetworkProbe
import pushsync.PushMessageBuilder
import pushsync.PushServiceHolder
import pushsync.SyncJob
import pushsync.SyncJobRunner

import servicerefs.ServiceRef

import tasks.DualTask




/**
 * taskId selects the branch in run; any value with no branch of its own, including negative ones,
 * falls through to the else branch.
 */
class ActionRunnable(@JvmField val payload: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * Fixes kind 21 and reads FreezeICE.instance on the constructing thread, so the singleton is
     * touched before the task runs.
     */
    constructor(options: FreezeOptions) : this(options, 21) {
        FreezeICE.instance
    }

    /**
     * Only the trigger is kept, as kind 10; the flag argument is not stored.
     */
    constructor(trigger: UploadTrigger, flag: Boolean) : this(trigger, 10)

    /**
     * Fixes kind 11 for a ConnectionCallbacks payload.
     */
    constructor(callbacks: ConnectionCallbacks) : this(callbacks, 11)

    /**
     * Kind 14 keeps only the controller; the startup args are not stored.
     */
    constructor(controller: UploadController, args: StartupArgs) : this(controller, 14)

    /**
     * Kind 22, which likewise reads FreezeICE.instance when the task is built.
     */
    constructor(event: FreezeEvent) : this(event, 22) {
        FreezeICE.instance
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val fragment = payload as BaseStepFragment
                // onStepIn fires at most once per time needDispatchStepIn is set, because the flag
                // is cleared right after the call; a repeated post only logs.
                if (fragment.needDispatchStepIn) {
                    Logger.getInstance()
                    Logger.d("BaseStepFragment[" + ActionRunnable::class.java.simpleName + "] ==* doLazyLoad : invoke onStepIn()")
                    fragment.onStepIn()
                    fragment.needDispatchStepIn = false
                } else {
                    Logger.getInstance()
                    Logger.d("BaseStepFragment[" + ActionRunnable::class.java.simpleName + "] ==* doLazyLoad : need not invoke onStepIn()")
                }
            }

            1 -> {
                val pending = payload as PendingLog
                val msgItem = pending.cache as LogCache
                @Suppress("UNCHECKED_CAST")
                val logInfo = pending.logInfo as ConcurrentHashMap<String, Any>

                // The append holds queueLock, the same lock taken when polling the oldest entry
                // below, so the two queue changes never interleave.
                synchronized(msgItem.queueLock) {
                    Objects.toString(logInfo)
                    LogSettings.level
                    /** 加入双向链表 */
                    msgItem.queue.add(logInfo)
                }

                val config = LogReporter.config
                // When the cache is over maxCacheSize after the append, exactly one oldest entry
                // is dropped. For example, with a maximum of 100 and 101 entries, one poll brings
                // the cache back to 100.
                if (msgItem.size() > config.maxCacheSize) {
                    @Suppress("UNCHECKED_CAST")
                    val first = synchronized(msgItem.queueLock) {
                        msgItem.queue.pollFirst()
                    } as Map<String, Any?>
                    val msgId = logInfo["msgID"] as String?
                    Objects.toString(first["msgID"])
                } else {
                    val msgId = logInfo["msgID"] as String?
                    val type = logInfo["type"] as String?
                }
                /** 有日志需要发送 */
                if (msgItem.size() > 0 && !msgItem.timerStarted) {
                    /**
                     * 一个周期任务
                     */
                    val timer = synchronized(msgItem.timerLock) {
                        // The Timer is created lazily under timerLock, so runs that reach this
                        // point together share one Timer.
                        if (msgItem.timer == null) {
                            msgItem.timer = Timer()
                        }
                        Objects.toString(msgItem.timer)
                        msgItem.timer!!
                    }
                    // sendInterval is both the first delay and the period, in milliseconds as
                    // Timer expects. A value of 5000 sends at 5 s, 10 s, 15 s and so on.
                    val period = config.sendInterval.toLong()
                    timer.scheduleAtFixedRate(LogSendTask(msgItem, 0), period, period)
                    // Once this is set, later kind-1 runs skip scheduling for as long as
                    // timerStarted stays true.
                    msgItem.timerStarted = true
                }
            }

            2 -> {
                // Any exception from the casts or from the listener is reported and swallowed, so
                // it never leaves run.
                try {
                    val task = payload as DualTask
                    (task.first as ItemListener).onItems((task.second as ItemResult).items as List<*>)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }

            3 -> {
                // A fixed host on port 80 is always probed first. The payload addresses are tried
                // only if that probe fails.
                val baiduReachable = NetworkProbe.isReachable("www.baidu.com:80")
                @Suppress("UNCHECKED_CAST")
                val addresses = payload as List<String>
                // Probing stops at the first reachable address.
                val isSuccess = baiduReachable || addresses.any { NetworkProbe.isReachable(it) }
                // The event reports result 1 when any address answered and 2 when none did. An
                // empty list with the fixed host down gives 2.
                val tracker = StatsHolder.tracker
                tracker.report(tracker.newEvent().apply {
                    setEventCode(8_000)
                    setResult(if (isSuccess) 1 else 2)
                })
            }

            4 -> {
                val runner = payload as SyncJobRunner
                // The try wraps the whole loop, so the first job that throws ends the run for
                // every job after it.
                try {
                    runner.jobs.values.forEach {
                        (it as SyncJob).run()
                    }
                } catch (e: Exception) {
                    PushLogger.d("Sync job exception :" + e.message)
                }

                // running is cleared whether or not a job threw.
                runner.running = false
            }

            5 -> {
                val data = payload as NotificationData
                // Builds a Notification-type push message from the package name and content, then
                // encodes it for sending.
                val result = PayloadEncoder.encode(
                    PushMessageBuilder.build(data.packageName, data.content, data, ActionType.Notification, true)
                )

                // The data is sent only when a push service is held. Otherwise nothing is sent and
                // a debug line is logged instead.
                PushServiceHolder.service?.also {
                    it.m(data.packageName, result, true)
                } ?: PushLogger.d("UNDatas UploadNotificationDatas failed because not xmsf")
            }

            6 -> {
                (payload as ActivityHolder).activity.finish()
            }

            7 -> {
                val manager = payload as m_2
                manager.X.c(manager)
            }

            9 -> {
                (payload as BaseFragment).apply {
                    // doLazyLoad runs only when canDoLazyLoad allows it, and setLoadFinished
                    // follows at once so the fragment records that the load happened.
                    if (canDoLazyLoad()) {
                        doLazyLoad()
                        setLoadFinished()
                    }
                }
            }

            // Has the trigger's controller work through its upload queue.
            10 -> (payload as UploadTrigger).controller.processQueue()
            11 -> {
                val connector = (payload as ConnectionCallbacks).connector
                // The component name pairs the host service's own context with the fixed
                // measurement service class, so the bind targets the current app's package.
                val context = (connector.host as MeasurementService).context
                connector.connect(
                    ComponentName(
                        context,
                        "com.google.android.gms.measurement.AppMeasurementService"
                    )
                )
            }

            12 -> {
                val connector = ((payload as DualTask).second as ConnectionCallbacks).connector
                val scheduler = (connector.host as MeasurementService).scheduler
                // The scheduler must pass ensureActive before the connector work is posted to it
                // as ConnectorTask kind 0.
                MeasurementService.ensureActive(scheduler)
                scheduler.post(ConnectorTask(connector, 0))
            }

            13 -> {
                val event = payload as BackgroundEvent
                val detector = event.owner.target as LifecycleTracker
                // The whole backgrounding sequence must run on the worker thread.
                // checkOnWorkerThread is repeated before each later state change that needs it.
                detector.checkOnWorkerThread()
                val f1 = detector.host as MeasurementService

                val log = f1.log
                MeasurementService.ensureActive(log)
                log.info.log("Application going to the background")
                val prefs = f1.prefs
                MeasurementService.ensureValid(prefs)
                // Background state is recorded twice: persisted through prefs and held on the
                // tracker in isBackground.
                prefs.inBackground.set(true)
                detector.checkOnWorkerThread()
                detector.isBackground = true
                val config = f1.config
                // In passive mode the session tracker is not touched, so its timeout task keeps
                // running.
                if (!config.isPassive()) {
                    val sessionTracker = detector.sessionTracker
                    sessionTracker.update(false, false, event.elapsedMillis)
                    sessionTracker.timeoutTask.cancel()
                }
                val log2 = f1.log
                MeasurementService.ensureActive(log2)
                log2.debug.logArg(event.timestamp, "Application backgrounded at: timestamp_millis")
                val triggerManager = f1.triggerManager
                MeasurementService.ensureInitialized(triggerManager)
                triggerManager.checkOnWorkerThread()
                triggerManager.checkInitialized()
                val f12 = triggerManager.host as MeasurementService
                val connector = f12.getConnector()
                connector.checkOnWorkerThread()
                connector.checkInitialized()
                // Older remote services are not sent the app info.
                var skipSend = false
                // Only a remote service is version-checked. A local service always receives the
                // app info.
                if (connector.isRemoteService()) {
                    val utils = (connector.host as MeasurementService).utils
                    MeasurementService.ensureValid(utils)
                    // Services below version 242600 skip the send. For example, 242599 skips it
                    // and 242600 sends.
                    skipSend = utils.getServiceVersion() < 242600
                }
                if (!skipSend) {
                    val connector2 = f12.getConnector()
                    connector2.checkOnWorkerThread()
                    connector2.checkInitialized()
                    val appInfo = connector2.buildAppInfo(true)
                    // The app info is queued as DualTask kind 7, with the connector as its first
                    // element and false as its last.
                    connector2.enqueue(DualTask(7, connector2, appInfo, false))
                }
                if (config.isEnabled(
                        null,
                        Flags.sgtmUploadEnabled
                    )
                ) {
                    val utils = f1.utils
                    MeasurementService.ensureValid(utils)
                    val context = f1.context
                    val isSgtmEnabledForPackage = utils.isSgtmEnabled(context.packageName, config.endpoint)
                    // A package with sgtm enabled uses a fixed 1000 ms minimum delay. Any other
                    // package reads its delay from the minUploadLatency flag.
                    val minimumUploadDelay = if (isSgtmEnabledForPackage) 1_000L
                    else config.getLong(context.packageName, Flags.minUploadLatency)
                    MeasurementService.ensureActive(log2)
                    log2.verbose.logArg(
                        minimumUploadDelay,
                        "[sgtm] Scheduling batch upload with minimum latency in millis"
                    )
                    MeasurementService.ensureCreated(f1.batchUploader)
                    f1.batchUploader.schedule(minimumUploadDelay)
                }
            }

            14 -> {
                val controller = payload as UploadController
                controller.getScheduler().checkOnWorkerThread()
                // Order matters here. The hooks are set first, then each store is built with the
                // controller, initialized and attached before the next one is created.
                controller.hooks = ControllerHooks(controller)
                val store = MeasurementStore(controller)
                store.initialize()
                controller.store = store
                val config = controller.getConfig()
                val configProvider = controller.configProvider
                Checks.notNull(configProvider)
                config.configProvider = configProvider
                val stateStore = StateStore(controller)
                stateStore.initialize()
                controller.stateStore = stateStore
                val metadataStore = MetadataStore(controller)
                metadataStore.initialize()
                controller.metadataStore = metadataStore
                val uploadQueue = UploadQueue(controller, 1)
                uploadQueue.initialize()
                controller.uploadQueue = uploadQueue
                val eventStore = EventStore(controller)
                eventStore.initialize()
                controller.eventStore = eventStore
                controller.uploadTrigger = UploadTrigger(controller)
                // A mismatch between initializedCount and expectedCount is only logged. Startup
                // carries on and initialized is still set to true.
                if (controller.initializedCount != controller.expectedCount) {
                    controller.getLog().error.logArgs(
                        controller.initializedCount,
                        controller.expectedCount,
                        "Not all upload components initialized"
                    )
                }
                controller.initialized.set(true)
                controller.getLog().verbose.log(
                    "UploadController is now fully initialized"
                )
                // Cleanup and first-run work follow initialization, on the same worker thread,
                // beginning with purging the main store.
                controller.getScheduler().checkOnWorkerThread()
                val store1 = controller.store
                UploadController.requireReady(store1)
                store1.purge()
                val store2 = controller.store
                UploadController.requireReady(store2)
                store2.checkOnWorkerThread()
                store2.checkInitialized()
                if (store2.isAvailable()) {
                    val maxAge = Flags.triggerUriMaxAge
                    // A maximum age of 0 turns the stale-URI cleanup off.
                    if ((maxAge.get(null) as Long) != 0L) {
                        val database = store2.getDatabase()
                        val service = store2.host as MeasurementService
                        // A row goes when its timestamp is more than maxAge milliseconds from now
                        // in either direction. With a maximum age of 86400000, a row a day and a
                        // second old goes, and so does one a day and a second in the future.
                        val deleted = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(
                                System.currentTimeMillis().toString(),
                                maxAge.get(null).toString()
                            )
                        )
                        if (deleted > 0) {
                            val log = service.log
                            MeasurementService.ensureActive(log)
                            log.verbose.logArg(deleted, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // initTime is written only while it still holds 0, so later starts keep the first
                // recorded time.
                if (controller.stateStore.initTime.get() == 0L) {
                    val initTime = controller.stateStore.initTime
                    controller.getClock()
                    initTime.set(System.currentTimeMillis())
                }
                // Processing the queue comes last, after every component is attached.
                controller.processQueue()
            }

            15 -> {
                val uploadController = (payload as ServiceRef).service as MeasurementService
                MeasurementService.ensureCreated(uploadController.batchUploader)
                // Schedules a batch upload after the delay held in the uploadDelay flag.
                uploadController.batchUploader.schedule(
                    Flags.uploadDelay.get(null) as Long
                )
            }

            16 -> {
                val paramsTrigger = payload as MeasurementService
                val utils = paramsTrigger.utils
                MeasurementService.ensureValid(utils)
                utils.checkOnWorkerThread()
                // Only an eligibility value of exactly 1 proceeds. Any other value logs a warning
                // and does nothing else.
                if (utils.getTriggerEligibility() == 1L) {
                    val dbHelper = paramsTrigger.triggerManager
                    MeasurementService.ensureInitialized(dbHelper)
                    dbHelper.checkOnWorkerThread()
                    val pendingTask = dbHelper.pendingTask
                    // A previous pendingTask is cancelled before a new thread starts
                    // TriggerRunnable kind 3.
                    if (pendingTask != null) {
                        pendingTask.cancel()
                    }
                    MeasurementService.ensureInitialized(dbHelper)
                    Thread(TriggerRunnable(dbHelper, 3)).start()
                } else {
                    val log = paramsTrigger.log
                    MeasurementService.ensureActive(log)
                    log.warning.log("registerTrigger called but app not eligible")
                }
            }

            // Kind 17 stands in the built copy (src/main/java).

            18 -> {
                // The repository is reached through a lazy holder and may be null, in which case
                // this kind does nothing.
                val repository = (((payload as RetryScan).processor.settings as LeakSettings)
                    .repository as LazyHolder).getValue() as RetryRepository?
                if (repository != null) {
                    // The handler receives this runnable and is called once for each record that
                    // has a key file.
                    val callback = RetryRecordHandler(this)
                    // Only the directory listing holds the repository lock. Reading and deleting
                    // the files happen outside it.
                    val files = synchronized(repository.lock) {
                        val hprofDir = File(repository.rootDir, "hprof")
                        if (!hprofDir.exists()) {
                            hprofDir.mkdirs()
                        }
                        // listFiles returns null on an I/O error, and that case is treated as an
                        // empty directory.
                        hprofDir.listFiles() ?: arrayOf()
                    }
                    for (hprofFile in files) {
                        val keyDir = File(repository.rootDir, "key")
                        if (!keyDir.exists()) {
                            keyDir.mkdirs()
                        }
                        // A record's key file shares its name with the hprof file, in the sibling
                        // key directory.
                        val keyFile = File(keyDir, hprofFile.name)
                        // Both the record and its key file are removed whatever the outcome.
                        try {
                            if (keyFile.isFile) {
                                val reader = BufferedReader(
                                    InputStreamReader(FileInputStream(keyFile), Charsets.UTF_8),
                                    8192
                                )
                                // The first three lines are activity, key and failure. readLine
                                // gives null for any missing line, so a short file still yields a
                                // triple.
                                val (activity, key, failure) = reader.use {
                                    Triple(it.readLine(), it.readLine(), it.readLine())
                                }
                                // A record whose key file is absent is never passed to the
                                // handler, but it is still deleted below.
                                callback.invoke(hprofFile, keyFile, activity, key, failure)
                            }
                        } catch (e: Throwable) {
                            ErrorLogger.logError(
                                "Matrix.LeakProcessor.NativeForkAnalyze",
                                e,
                                "Failed to read HPROF record from retry repository"
                            )
                        } finally {
                            FileDeleter.delete(hprofFile)
                            FileDeleter.delete(keyFile)
                        }
                    }
                }
            }

            19 -> {
                (payload as PendingMessageQueue).also {
                    it.frontMessages.run {
                        // With no handler the loop stops and the front messages stay queued.
                        while (isNotEmpty() && it.handler != null) {
                            it.handler?.also { handler ->
                                try {
                                    // Messages are polled before sending, so a message whose send
                                    // throws is dropped.
                                    handler.sendMessageAtFrontOfQueue(poll() as Message)
                                } catch (e: Throwable) {
                                }
                            }
                        }
                    }
                    it.timedMessages.run {
                        while (isNotEmpty()) {
                            // Unlike front messages, timed messages are always polled. With no
                            // handler, each one is discarded.
                            val entry = poll() as TimedMessage
                            it.handler?.also { handler ->
                                try {
                                    // entry.uptime is passed as the absolute uptime at which the
                                    // handler delivers the message.
                                    handler.sendMessageAtTime(entry.message, entry.uptime)
                                } catch (e: Throwable) {
                                }
                            }
                        }
                    }
                }
            }

            // Kind 20 stands in the built copy (src/main/java).

            21 -> {
                val freezeIce = FreezeICE.instance
                // started lets only the first kind-21 run apply its options; later runs leave the
                // existing state as it is.
                if (!freezeIce.started) {
                    freezeIce.started = true
                    val options = payload as FreezeOptions
                    // The context is held weakly in contextRef, while FreezeCatch receives it
                    // directly.
                    freezeIce.contextRef = WeakReference(options.context as Context)
                    freezeIce.enabled = options.enabled
                    freezeIce.catcher = FreezeCatch(options.context as Context)
                    if (freezeIce.enabled) {
                        // Only when enabled does the monitor start, posting AdapterTask kind 2
                        // with a new JobHandle that has no parent job.
                        val job = JobHandle(null as ParentJob?, true)
                        IceExecutor.post(AdapterTask(2, freezeIce, job, null))
                    }
                }
            }

            22 -> {
                // Reads the catcher that kind 21 set up, and hands it the event along with
                // DeferredTask kind 2.
                val crashCatch = FreezeICE.instance.catcher
                crashCatch.submit(DeferredTask(crashCatch, 2), payload as FreezeEvent)
            }

            23 -> {
                (payload as IceTask).dispatch()
            }

            24 -> {
                ((payload as ComponentWrapper).delegate as ComponentListener).onEvent()
            }

            25 -> {
                (payload as KsDrawAdapter).also {
                    // Rendering needs both a loaded draw ad and a context that is still alive.
                    // Otherwise the adapter is left unchanged.
                    if (it.drawAd != null) {
                        val f = it.contextRef.get() as Context?
                        if (f != null) {
                            it.drawView = it.drawAd.getDrawView(f)
                            // Success is reported with the container's width and height as they
                            // are when this runs.
                            it.notifyRenderSuccess(it.container.width, it.container.height)
                        }
                    }
                }
            }

            26 -> {
                (payload as KsAdTask).execute()
            }

            27 -> {
                (payload as KsLoadTask).execute()
            }

            28 -> {
                val adapter = payload as KsNativeAdapter
                val mHJTopOnSplashAd = adapter.nativeAd
                // The play listener is cleared before the reference is dropped, so no further
                // callbacks reach the adapter.
                if (mHJTopOnSplashAd != null) {
                    mHJTopOnSplashAd.setVideoPlayListener(null)
                    adapter.nativeAd = null
                }
            }

            else -> {
                (payload as KsFullVideoLoader).also {
                    // Every taskId without its own branch lands here, so the payload must be a
                    // KsFullVideoLoader.
                    MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
                    val ad = it.fullScreenAd
                    // As with the native ad, the listener is removed before fullScreenAd is set to
                    // null.
                    if (ad != null) {
                        ad.setFullScreenVideoAdInteractionListener(null)
                        it.fullScreenAd = null
                    }
                }
            }
        }
    }
}
