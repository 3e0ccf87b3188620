/*
 * Reports push-message and crash events through a process-wide singleton that keeps the first
 * context it is given. The intent and push entry points all funnel into reportEvent, which drops
 * events that lack an action or message id. It fills a ReportEvent and hands it to dispatchEvent,
 * which queues it on ConfigManager2's executor when reporting is enabled. dumpCrash separately
 * prepares a locked crash directory and tags a launch-crash report with how long the dump took.
 */
package app.push

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.bridge.BridgeTask
import app.task2.DispatchRunnable
import assembly.ReportAssembler
import crash.CrashCallback
import crash.ReportRegistry
import app.crashlog.CrashLogUtils
import com.ralnevan.lite.CrashType
import com.ralnevan.lite.ErrorReporter
import com.ralnevan.lite.Npth
import com.ralnevan.lite.nativecrash.NativeImpl
import monitor.EventManager
import java.io.File
import events.BatchEvent
import events.Event
import events.ReportEvent
import config.ConfigManager2
import stacktrace.StackTraceFormatter
import tracking.PageTracker

class EventReporter : PageTracker {
    // The page-tracker role (the context/mode constructor, onPageDisappear, trackPageView, trackEvent) stands built in src/main/java/app/push/EventReporter.kt.

    companion object {
        /**
         * Volatile so the double-checked read in getInstance sees a fully assigned reporter.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var instance: EventReporter? = null
        @JvmStatic
        fun getInstance(context: Context): EventReporter {
            // Only the first caller's context is stored; a later getInstance(otherContext) returns
            // the same reporter still holding the first context.
            if (instance == null) {
                synchronized(EventReporter::class.java) {
                    if (instance == null) {
                        val reporter = EventReporter()
                        reporter.context = context
                        instance = reporter
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Assigned by getInstance; a reporter built directly with the no-argument constructor throws
     * in any method that reads context.
     */
    lateinit var context: Context

    constructor()

    fun reportFromIntent(
        eventSource: Int,
        currentPage: String?,
        intent: Intent?
    ) {
        // A null intent sends nothing; a missing messageId extra yields null, which reportEvent
        // also rejects.
        if(intent == null) return
        val messageId: String? = intent.getStringExtra("messageId")
        val intentMessageType: Int = intent.getIntExtra("eventMessageType", -1)
        val eventMessageType = ConnectionWorker.fromMessageType(intentMessageType)
        reportEvent(
            eventSource, currentPage, eventMessageType,
            System.currentTimeMillis(), messageId, null
        )
    }
    fun reportEvent(
        eventSource: Int,
        currentPage: String?,
        eventAction: String?,
        eventTime: Long,
        messageId: String?,
        eventExtra: String?
    ) {
        // Events need both an action and a message id
        if (TextUtils.isEmpty(eventAction) || TextUtils.isEmpty(messageId)) {
            return
        }
        // The type, subtype and version values are fixed, so every event from this class carries
        // the same ones; only source, page, time, action, id and extra vary.
        val event = ReportEvent()
        event.type = 1000
        event.subtype = 1001
        event.name = eventAction
        event.messageId = messageId
        event.source = eventSource
        event.time = eventTime
        event.extra = eventExtra
        event.page = currentPage
        event.version = "5_6_2-C"
        dispatchEvent(event)
    }
    fun reportEventNow(
        eventSource: Int,
        currentPage: String?,
        eventAction: String?,
        messageId: String?,
        eventExtra: String?
    ) {
        reportEvent(
            eventSource, currentPage, eventAction,
            System.currentTimeMillis(), messageId, eventExtra
        )
    }
    fun dumpCrash(
        startTime: Long,
        thread: Thread,
        throwable: Throwable,
        crashLogDirName: String,
        crashUUID: String?,
        fromAnr: Boolean
    ) {
        // Locking the reporter serialises concurrent dumps, so two crashing threads write their
        // directories one after another.
        synchronized(this@EventReporter) {
            val crashLogDir = File(
                CrashLogUtils.getJavaCrashDir(context),
                crashLogDirName
            )

            // Mark this crash directory as pending.
            ReportRegistry.getInstance().pendingCrashes.put(
                crashLogDir.name, Any()
            )
            // The name is registered before the directory exists, so it counts as pending even if
            // mkdirs fails.
            crashLogDir.mkdirs()
            val lockFile = File(crashLogDir, "lock")
            // Lock creation failures are reported but do not stop the dump, so the report is still
            // built without the lock.
            try {
                lockFile.createNewFile()
                NativeImpl.doLock(lockFile.absolutePath)
            } catch (e: Throwable) {
                ErrorReporter.reportError()
            }

            val crashType = StackTraceFormatter.shouldReport(throwable)
            val chatType = ChatType.getInstance()
            val callback = CrashCallback(
                this,
                throwable,
                crashType,
                startTime,
                crashUUID,
                fromAnr,
                thread,
                crashLogDirName,
                crashLogDir,
                1
            )

            // Get the report manager for a launch crash.
            var manager: EventManager? = null
            val assembler: ReportAssembler? = chatType.getAssembler(CrashType.LAUNCH)
            if (assembler != null) {
                manager = assembler.assemble(null, callback, true)
            }

            // Cost is milliseconds since startTime: for 2500 ms the metric is 2500, while the tag,
            // by integer division, is 2.
            val costTime = System.currentTimeMillis() - startTime
            // With no launch assembler the manager stays null, the !! throws, and the catch
            // reports it, so no tags are added.
            try {
                manager!!.addTag("crash_type", "normal")
                manager.addMetric("crash_cost", costTime.toString())
                manager.addTag("crash_cost", (costTime / 1000).toString())
            } catch (e: Throwable) {
                ErrorReporter.reportError()
            }

            Npth.isStopUpload()
        }
    }
    /**
     * Sends with source 5001 and the message type as the extra, unlike reportEventType5001, which
     * uses it as the action.
     */
    fun reportIntentMessage(pageName: String?, intent: Intent?, messageType: String?) {
        if(intent == null) return
        val messageId: String? = intent.getStringExtra("messageId")
        val intentMessageType: Int = intent.getIntExtra("eventMessageType", -1)
        val eventMessageType = ConnectionWorker.fromMessageType(intentMessageType)
        reportEvent(
            5001, pageName, eventMessageType,
            System.currentTimeMillis(), messageId, messageType
        )
    }
    fun reportEventType2(
        pageName: String?, messageID: String?,
        messageType: String?, pushData: String?
    ) {
        // The message type is the action, as on the intent path; both messageID and messageType
        // must be non-empty or nothing is sent.
        reportEvent(5002, pageName, messageType, System.currentTimeMillis(), messageID, pushData)
    }
    /**
     * Only BatchEvent and ReportEvent are queued, each behind its own enabled flag; any other
     * event, or one whose flag is off, is dropped. A BatchEvent never reaches the ReportEvent
     * branch, even when batch reporting is off.
     */
    fun dispatchEvent(event: Event) {
        if (event is BatchEvent) {
            val reporter = ConfigManager2.getInstance(context)
            if (reporter.config().enabled) {
                reporter.executor.execute(BridgeTask(22, reporter, event, false))
                return
            }
        } else if (event is ReportEvent) {
            val reporter = ConfigManager2.getInstance(context)
            if (reporter.config().reportEnabled) {
                reporter.executor.execute(DispatchRunnable(25, reporter, event, false))
            }
        }
    }
    fun reportEventType5001(
        pageName: String?, messageID: String?,
        messageType: String?, pushData: String?
    ) {
        // Uses messageType as the action and pushData as the extra; an empty messageType or
        // messageID sends nothing.
        reportEvent(5001, pageName, messageType, System.currentTimeMillis(), messageID, pushData)
    }

}
