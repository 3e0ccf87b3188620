/*
 * Runs one of three actions picked by task: loading an ad slot, handing a measurement event to a
 * bridge's manager, or sending a crash report and then waiting for a backoff delay. Each action
 * casts target, arg and extra to the types it needs.
 */
package app.task

import android.content.Context
import android.util.Log

import async.CompletionSource
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.google.android.gms.measurement.internal.zzbg

import measurement.EventServiceBridge
import reportdata.CrashReport
import reporting.ReportQueue

import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger


/**
 * Kinds 0-2 of the merged task; the package update check (3 and any other value) is built in
 * src/main/java/app/task/PackageUpdateTask.kt.
 * The task value picks the action run() performs. target, arg and extra are cast differently for
 * each task, so a mismatched combination throws ClassCastException.
 */
class PackageUpdateTask(val task: Int, val target: Any?, val arg: Any?, val extra: Any?) :
    Runnable {

    /**
     * Fixes task at 1; requireNonNull throws NullPointerException for a null target before the
     * task exists.
     */
    constructor(target: EventServiceBridge, running: zzbg, str: String) : this(
        1,
        Objects.requireNonNull(target),
        running,
        str
    )

    override fun run() {
        // Task values other than 0 to 2 do nothing.
        when (task) {
            0 -> loadAdSlot()
            1 -> shouldOnReport()
            2 -> shouldContinueReporting()
        }
    }

    private fun loadAdSlot() {
        val loader: AdSlotLoader = target as AdSlotLoader
        loader.load(arg as MediationAdSlotValueSet)
        // Completion is signalled only after load returns, keyed by this class name.
        CompletionNotifier.notifyFinished(PackageUpdateTask::class.java.name, (extra as Context).applicationContext)
    }

    private fun shouldOnReport() {
        val bridge = target as EventServiceBridge
        // The manager is initialized before the event is passed to it.
        bridge.manager.ensureInitialized()
        val event = arg as zzbg
        val name = extra as String
        bridge.manager.handleEvent(event, name)
    }

    private fun shouldContinueReporting() {
        val bug: ReportQueue = target as ReportQueue
        val report: CrashReport = arg as CrashReport
        val promise: CompletionSource = extra as CompletionSource
        bug.sendReport(report, promise)
        (bug.onDemandCounter.droppedCount as AtomicInteger).set(0)
        // Backoff works as 60000 / ratePerMinute, times base raised to attemptExponent, capped at
        // 3600000 ms. For example, a rate of 2, base 2 and exponent 3 give 30000 × 8 = 240000 ms,
        // logged as 240.00 s.
        var delay: Double = 60000.0 / bug.ratePerMinute

        val powExponent: Double = bug.attemptExponent()
        delay *= Math.pow(bug.base, powExponent)
        val maxDelay: Double = Math.min(3600000.0, delay)
        val message = "Delay for: " + String.format(Locale.US, "%.2f", maxDelay / 1000.0) +
            " s for report: " + report.reportId
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
        try {
            // Blocks the running thread for the whole delay; an interrupt ends the wait early and
            // is swallowed.
            Thread.sleep(maxDelay.toLong())
        } catch (ignored: InterruptedException) {
        }
    }

}
