/*
 * Plays one of several roles, picked by the constructor that built it. Each constructor stores a
 * role number in mode and puts role-specific objects in target and state; every method then casts
 * those two fields to the types its role expects. Calling a method on an instance built for
 * another role therefore fails with a ClassCastException. The roles are a streaming JSON writer
 * over a scope stack, a plugin host that also wires process lifecycle tracking, a delayed
 * watchdog, a context with a cache, development platform detection, a pair of counters, and,
 * through the three-argument constructor, a data-fetch callback and a crash-report success step.
 */
package matrix.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import callbacks.SendReportsContinuation
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.tasks.Task
import config.LifecycleConfig
import config.LifecycleSettings
import config.LoggerHolder
import counter.CounterSource
import crashlytics.CrashReportController
import crashlytics.ResourceLookup
import dispatch.DispatchRunnable
import executor.ExecutorHolder
import executor.TaskCallback
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Writer
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import json.JsonScope
import lifecycle.ActivityRecorder
import lifecycle.ForegroundServiceLifecycle
import lifecycle.LifecycleTask
import lifecycle.ProcessLifecycle
import loader.SourceLoader
import log.MatrixLog
import log.ProcessUtils
import lru.BoundedCache
import model.LoadEntry
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import platform.ContextHolder
import plugin.Plugin
import plugin.PluginListener
import reports.ReportFiles
import reports.ReportStore
import runtime.AppRuntime
import tasks.SuccessHandler
import tasks.TaskImpl
import timer.TimeoutRunnable
import watchdog.WatchdogTarget

/**
 * Shared implementation; [mode] selects which role an instance plays.
 */
@Suppress("UNCHECKED_CAST")
class MatrixCore : DataFetcher.DataCallback<Any>, SuccessHandler {
    /**
     * Constructors set 0 for the plugin host, 1 for the counters, 2 for the JSON writer, 3 for the
     * context with cache, 5 for the watchdog and 6 for platform detection; the three-argument
     * constructor takes any value. toString only treats 2 specially.
     */
    @JvmField
    val mode: Int

    /**
     * Holds the writer, plugin set, context, platform name, counter, load entry or task, depending
     * on mode.
     */
    @JvmField
    val target: Any?

    @JvmField
    val state: Any?

    companion object {
        // No constructor here assigns this, so get() throws until it is set from elsewhere.
        @Volatile
        @JvmField
        var current: MatrixCore? = null

        @JvmField
        var timestamp: Long = 0

        // Never returns null: an unset instance raises a RuntimeException instead.
        @JvmStatic
        fun get(): MatrixCore? {
            if (current == null) {
                throw RuntimeException("you must init Matrix sdk first")
            }
            return current
        }
    }

    /**
     * The scope stack starts empty, so the first value is written at top level with no separator
     * and no nesting check.
     */
    constructor(writer: BufferedWriter) {
        mode = 2
        state = ArrayList<JsonScope>()
        target = writer
    }

    /**
     * The caller must pass objects matching the methods it will call, for example a SourceLoader
     * and LoadEntry for the fetch callbacks, or a CrashReportController and TaskImpl for then.
     */
    constructor(state: Any?, target: Any?, mode: Int) {
        this.mode = mode
        this.state = state
        this.target = target
    }

    /**
     * The runnable is built from this instance before target is set, then posted on the main
     * handler to run 5000 ms after construction.
     */
    constructor(watchdogTarget: WatchdogTarget) {
        mode = 5
        state = TimeoutRunnable(this, 4)
        target = watchdogTarget
        AppRuntime.mainHandler().postDelayed(state as Runnable, 5000L)
    }

    constructor(context: Context) {
        mode = 3
        target = context
        state = BoundedCache(20)
    }

    /**
     * The lifecycle wiring runs at most once per process. The flag is set before any work, so a
     * later instance skips it even if this attempt found Activities already running or threw.
     * Plugins are initialised on every construction.
     */
    constructor(application: Application, listener: PluginListener, plugins: HashSet<Plugin>,
                config: LifecycleConfig) {
        mode = 0
        state = application
        target = plugins
        if (!AppRuntime.lifecycleInitialized) {
            AppRuntime.lifecycleInitialized = true
            // an already filled activity map means an Activity was launched before this init
            var activitiesStarted = false
            // Reads the private Activity map of the current ActivityThread through reflection; any
            // failure is logged and treated as no Activity started yet.
            try {
                val threadClass = Class.forName("android.app.ActivityThread")
                val activityThread = threadClass.getMethod("currentActivityThread").invoke(null)
                val activitiesField = threadClass.getDeclaredField("mActivities")
                activitiesField.isAccessible = true
                val map = activitiesField.get(activityThread) as Map<*, *>?
                activitiesStarted = map != null && !map.isEmpty()
            } catch (e: Throwable) {
                MatrixLog.error("Matrix.ProcessLifecycleOwnerInit", e, "")
            }
            if (activitiesStarted) {
                MatrixLog.warn("Matrix.ProcessLifecycleOwnerInit",
                        "Matrix Warning: Matrix might be inited after launching first Activity, which would disable some features like ProcessLifecycleOwner, pls consider calling MultiProcessLifecycleInitializer#init manually or initializing matrix at Application#onCreate")
            } else {
                // Static lifecycle fields are filled before the observer and the Activity
                // callbacks are registered, so those can read them from the first event on.
                LifecycleSettings.options = config.lifecycleOptions
                ProcessLifecycle.activityManager = application.getSystemService("activity") as ActivityManager
                ProcessLifecycle.processName = ProcessUtils.getProcessName(application)
                // The package name is cached in ProcessUtils and filled from the application only
                // on first use.
                var packageName = ProcessUtils.packageName
                if (packageName == null) {
                    packageName = application.packageName
                    ProcessUtils.packageName = packageName
                }
                ProcessLifecycle.packageName = packageName
                var activities: Array<ActivityInfo>? = null
                try {
                    val packageManager = application.packageManager
                    // Flag 1 is PackageManager.GET_ACTIVITIES. On failure, activities stays null
                    // and null is stored.
                    activities = packageManager.getPackageInfo(ProcessLifecycle.packageName!!, 1).activities
                } catch (e: Throwable) {
                    MatrixLog.error("Matrix.ProcessLifecycle", e, "")
                }
                ProcessLifecycle.activities = activities
                ProcessLifecycle.observers.add(LifecycleTask(2))
                application.registerActivityLifecycleCallbacks(ActivityRecorder())
                MatrixLog.info("Matrix.ProcessLifecycle", "init for [${ProcessLifecycle.processName}]")
                ForegroundServiceLifecycle.activityManager =
                        application.getSystemService("activity") as ActivityManager
                MatrixLog.info("Matrix.lifecycle.FgService", "disabled")
                MatrixLog.info("Matrix.OverlayWindowLifecycleOwner", "disabled")
                LoggerHolder.app = application
                MatrixLog.info(LoggerHolder.tag.value as String, "logger disabled")
            }
        }
        MatrixLog.info("Matrix.ProcessSupervisor", "Supervisor is disabled")
        // The application passed is the one stored in state; plugins are visited in the HashSet's
        // unspecified order.
        for (plugin in plugins) {
            plugin.init(state as Application, listener)
        }
    }

    /**
     * Unity is checked first through a string resource, and a non-zero resource id counts as
     * found; Flutter is checked next through an asset. Afterwards target holds the platform name
     * or null, and state holds the version only for Unity.
     */
    constructor(holder: ContextHolder) {
        mode = 6
        val resourceId = ResourceLookup.getResourceId(holder.context as Context,
                "com.google.firebase.crashlytics.unity_version", "string")
        val context = holder.context as Context
        if (resourceId != 0) {
            target = "Unity"
            val version = context.resources.getString(resourceId)
            state = version
            val message = "Unity Editor version is: $version"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var isFlutter = false
            if (context.assets != null) {
                try {
                    // The asset is opened only to test that it exists; it is closed at once.
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    isFlutter = true
                } catch (e: IOException) {
                    // no Flutter assets
                }
            }
            if (isFlutter) {
                target = "Flutter"
                state = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                target = null
                state = null
            }
        }
    }

    /**
     * Two independent counters, both starting at 0.
     */
    constructor(source: CounterSource) {
        mode = 1
        target = AtomicInteger()
        state = AtomicInteger()
    }

    /**
     * Arrays and objects are handed off before beforeValue, because those writers call it
     * themselves. Other values call it here first. Null and JSONObject.NULL become null, booleans
     * use toString, numbers go through numberToString (so 3.0 is written as 3), and anything else
     * becomes a quoted string of its toString.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeValue(o: Any?) {
        if (o is JSONArray) {
            writeArray(o)
            return
        }
        if (o is JSONObject) {
            writeObject(o)
            return
        }
        beforeValue()
        val writer: Writer = target as BufferedWriter
        if (o != null && o !== JSONObject.NULL) {
            if (o is Boolean) {
                writer.write(o.toString())
                return
            }
            if (o is Number) {
                writer.write(JSONObject.numberToString(o))
                return
            }
            writeString(o.toString())
            return
        }
        writer.write("null")
    }

    /**
     * Creates the shared executor lazily, with a second null check under the lock so concurrent
     * first calls build only one. The queue is unbounded, so the pool stays at its core size of
     * one thread and tasks run one after another.
     */
    fun runAsync(callable: Callable<*>, callback: TaskCallback) {
        val runnable = DispatchRunnable(2, this, callable, callback)
        val holder = ExecutorHolder.instance
        if (holder.executor == null) {
            synchronized(holder.lock) {
                if (holder.executor == null) {
                    val executor = ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
                    // After one idle second even the core thread ends, so an idle pool holds no
                    // threads.
                    executor.allowCoreThreadTimeOut(true)
                    holder.executor = executor
                }
            }
        }
        holder.executor!!.execute(runnable)
    }

    /**
     * Pushes EMPTY_ARRAY. The first element's beforeValue turns it into NONEMPTY_ARRAY without a
     * comma, and each later element gets one, so [1,2] is written as "[", "1", ",", "2", "]". The
     * scope is popped before the closing bracket.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeArray(array: JSONArray) {
        val emptyArray = JsonScope.EMPTY_ARRAY
        beforeValue()
        val list = state as ArrayList<JsonScope>
        list.add(emptyArray)
        val writer: Writer = target as BufferedWriter
        writer.write("[")
        for (i in 0 until array.length()) {
            writeValue(array.get(i))
        }
        // The result is unused, but the call throws on an empty stack before the pop.
        peek()
        list.removeAt(list.size - 1)
        writer.write("]")
    }

    /**
     * A callback for an entry that is no longer the loader's active load is ignored, compared by
     * identity. Non-null data from a cacheable source is parked in pendingData and the loader is
     * rescheduled; null or uncacheable data is delivered right away with the entry key and the
     * loader's original key.
     */
    override fun onDataReady(data: Any?) {
        val loader = state as SourceLoader
        val entry = target as LoadEntry
        val activeLoad = loader.activeLoad
        if (activeLoad != null && activeLoad === entry) {
            val cachePolicy = loader.helper.cachePolicy
            if (data != null && cachePolicy.isCacheable(entry.fetcher.dataSource)) {
                loader.pendingData = data
                loader.callback.reschedule(2)
                return
            }
            val callback = loader.callback
            val key = entry.key
            val fetcher = entry.fetcher
            callback.onFetcherReady(key, data, fetcher, fetcher.dataSource, loader.originalKey)
        }
    }

    /**
     * Uses the same identity check as onDataReady, but reports failure under the loader's original
     * key, not the entry key.
     */
    override fun onLoadFailed(e: Exception) {
        val loader = state as SourceLoader
        val entry = target as LoadEntry
        val activeLoad = loader.activeLoad
        if (activeLoad != null && activeLoad === entry) {
            val callback = loader.callback
            val originalKey = loader.originalKey
            val fetcher = entry.fetcher
            callback.onFetcherFailed(originalKey, e, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Pushes EMPTY_OBJECT. For each key the scope must be EMPTY_OBJECT, or NONEMPTY_OBJECT, which
     * first writes a comma. Any other scope throws. The key is written under DANGLING_KEY, and the
     * value's beforeValue then writes the colon and sets NONEMPTY_OBJECT. So {a:1,b:2} is written
     * as "{", "a", ":", "1", ",", "b", ":", "2", "}". Keys follow the order of obj.keys().
     */
    @Throws(IOException::class, JSONException::class)
    fun writeObject(obj: JSONObject) {
        val emptyObject = JsonScope.EMPTY_OBJECT
        beforeValue()
        val list = state as ArrayList<JsonScope>
        list.add(emptyObject)
        val writer: Writer = target as BufferedWriter
        writer.write("{")
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)
            val top = peek()
            if (top == JsonScope.NONEMPTY_OBJECT) {
                writer.write(44)
            } else if (top != emptyObject) {
                throw JSONException("Nesting problem")
            }
            list[list.size - 1] = JsonScope.DANGLING_KEY
            writeString(key)
            writeValue(value)
        }
        peek()
        list.removeAt(list.size - 1)
        writer.write("}")
    }

    @Throws(IOException::class)
    fun writeString(s: String) {
        val writer: Writer = target as BufferedWriter
        writer.write("\"")
        val length = s.length
        for (i in 0 until length) {
            val ch = s[i]
            val escaped: String = when (ch) {
                '\u000c' -> "\\f"
                '\r' -> "\\r"
                '"', '/', '\\' -> {
                    writer.write(92)
                    writer.write(ch.code)
                    continue
                }
                '\b' -> "\\b"
                '\t' -> "\\t"
                '\n' -> "\\n"
                else -> {
                    if (ch <= '\u001f') {
                        String.format("\\u%04x", ch.code)
                    } else {
                        writer.write(ch.code)
                        continue
                    }
                }
            }
            writer.write(escaped)
        }
        writer.write("\"")
    }

    /**
     * Throws IndexOutOfBoundsException when the stack is empty.
     */
    fun peek(): JsonScope {
        val list = state as ArrayList<JsonScope>
        return list[list.size - 1]
    }

    /**
     * With an empty stack, nothing is written. After an empty array only the scope changes, after
     * a non-empty array a comma is written, and after a key a colon is written and the object
     * becomes non-empty. A NULL scope passes silently, and any other scope, such as an object
     * awaiting a key, throws.
     */
    @Throws(IOException::class, JSONException::class)
    fun beforeValue() {
        val list = state as ArrayList<JsonScope>
        if (!list.isEmpty()) {
            val top = peek()
            val emptyArray = JsonScope.EMPTY_ARRAY
            val nonEmptyArray = JsonScope.NONEMPTY_ARRAY
            if (top == emptyArray) {
                list[list.size - 1] = nonEmptyArray
                return
            }
            val writer: Writer = target as BufferedWriter
            if (top == nonEmptyArray) {
                writer.write(44)
                return
            }
            if (top == JsonScope.DANGLING_KEY) {
                writer.write(":")
                list[list.size - 1] = JsonScope.NONEMPTY_OBJECT
                return
            }
            if (top != JsonScope.NULL) {
                throw JSONException("Nesting problem")
            }
        }
    }

    /**
     * Matches on class name rather than Class identity, so subclasses do not match; returns the
     * first hit in HashSet order, or null.
     */
    fun getPluginByClass(clazz: Class<*>): Plugin? {
        val name = clazz.name
        for (plugin in target as HashSet<Plugin>) {
            if (plugin.javaClass.name == name) {
                return plugin
            }
        }
        return null
    }

    /**
     * The argument must be a Boolean. With false, cached crash files matching the filter and every
     * file in the three report folders are deleted, and the report-action task completes with
     * null. With true, the granted task completes and the send continuation is chained on the
     * target task using the background executor.
     */
    override fun then(o: Any?): Task<*> {
        val enabled = o as Boolean
        val controller = state as CrashReportController
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = CrashReportController.reportFileFilter
            for (file in ReportFiles.toList((controller.crashFiles.directory as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val files = (controller.reportManager.store as ReportStore).files
            ReportStore.deleteAll(ReportFiles.toList((files.reportsDir as File).listFiles()))
            ReportStore.deleteAll(ReportFiles.toList((files.priorityReportsDir as File).listFiles()))
            ReportStore.deleteAll(ReportFiles.toList((files.nativeReportsDir as File).listFiles()))
            controller.reportActionTask.setResult(null)
            return b4.k(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val dataCollection = controller.dataCollection
        if (!enabled) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        dataCollection.grantedTask.setResult(null)
        val executor = controller.backgroundWorker.executor
        val continuation = SendReportsContinuation(this, 14)
        return (target as TaskImpl).thenOnSuccess(executor, continuation)
    }

    /**
     * A JSON-writer instance prints as an empty string; others use the default identity text.
     */
    override fun toString(): String {
        return when (mode) {
            2 -> ""
            else -> super.toString()
        }
    }
}
