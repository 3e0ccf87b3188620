/*
 * Collects crash diagnostics into files and JSON. A companion of static helpers dumps logcat,
 * maps, fds, meminfo and threads through NativeImpl, copies the system ANR traces, and reads a
 * dumped logcat back as a JSONArray of lines. It also caches a preference string in
 * RaltalixCollector, fetches strings through CacheRegistry and registers local broadcast
 * receivers. Instances are abstract comparers over the Diff types, and two KClassRef extensions
 * return Java classes, boxing primitives.
 */
package app.effect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import anr.AnrTraceHandler
import app.analytics2.BackgroundTask
import app.crashlog.CrashLogUtils
import app.raltalix.RaltalixCollector
import app.calmera.ClientConfig
import app.task2.DiffContext
import app.task2.DiffNode
import app.task2.DiffValue
import app.ui.SettingsReader
import cache.CacheLoader
import cache.CacheRegistry
import callback.CallbackSpec
import com.ralnevan.lite.f
import com.ralnevan.lite.nativecrash.NativeImpl
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import reflect.KClassRef
import reporting.Reporter
import serializer.CacheSerializer
import storage.GlobalKvStore

abstract class CrashDumpUtils {
    companion object {
        @Volatile
        @JvmField
        var sHandler: AnrTraceHandler? = null

        @JvmStatic
        fun dumpLogcat(dumpCount: Int, level: Int, subDir: String?): File {
            val dumpFile = File(
                CrashLogUtils.getCommonLogFile(f.a, subDir),
                "logcat.txt"
            )
            // An existing non-empty logcat.txt is returned untouched, so a second call in the same
            // directory returns the first dump rather than a fresh one; an empty file is dumped
            // again.
            if (dumpFile.exists() && dumpFile.length() > 0) {
                return dumpFile
            }

            dumpFile.parentFile.mkdirs()
            try {
                // A failed create is ignored; the native dump still receives the path and the file
                // is returned whatever it wrote.
                dumpFile.createNewFile()
            } catch (e: IOException) {
            }

            NativeImpl.dumpLogcat(dumpFile.absolutePath, dumpCount.toString(), level.toString())
            return dumpFile
        }

        // Reads at most the last 500 KB of the file, one array entry per line.
        @JvmStatic
        fun readLogcatLines(logcatPath: String?): JSONArray? {
            // A null or empty path gives null, not an empty array.
            if (TextUtils.isEmpty(logcatPath)) {
                return null
            }

            var br: BufferedReader? = null
            try {
                val logcatArray = JSONArray()
                br = BufferedReader(FileReader(logcatPath))

                val logcatFile = File(logcatPath)
                // 512,000: for a 600,000-byte file the reader skips 88,000 characters first, so
                // the first entry may begin mid-line.
                val capacity = 1024 * 500
                if (logcatFile.length() > capacity) {
                    br.skip(logcatFile.length() - capacity)
                }

                var lineText: String?
                while ((br.readLine().also { lineText = it }) != null) {
                    logcatArray.put(lineText)
                }
                return logcatArray
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            } finally {
                GlobalKvStore.closeQuietly(br)
            }
        }

        @JvmStatic
        fun dumpNativeState() {
            // Any Throwable from any dump, native ones included, is swallowed, so the method never
            // throws.
            try {
                val dumpCount = f.e.logcatDumpCount
                val dumpLevel = f.e.logcatLevel
                // Logcat goes into the f.f() subdirectory with the same count and level that
                // readLogcat uses.
                dumpLogcat(dumpCount, dumpLevel, f.f())

                // The four files below are written only when f.l is true.
                if (f.l) {
                    val mapsFile = File(
                        CrashLogUtils.getCrashCommonFile(f.a),
                        "maps.txt"
                    )
                    // Unlike logcat, maps.txt is dumped only if absent, so even an empty file left
                    // by an earlier failed dump blocks a new one; fds, meminfo and threads follow
                    // the same rule.
                    if (!mapsFile.exists()) {
                        mapsFile.parentFile.mkdirs()
                        try {
                            mapsFile.createNewFile()
                        } catch (e: IOException) {
                        }

                        NativeImpl.dumpMaps(mapsFile.absolutePath)
                    }

                    val fdsFile = File(
                        CrashLogUtils.getCrashCommonFile(f.a),
                        "fds.txt"
                    )
                    if (!fdsFile.exists()) {
                        fdsFile.parentFile.mkdirs()
                        try {
                            fdsFile.createNewFile()
                        } catch (e: IOException) {
                        }

                        NativeImpl.dumpFds(fdsFile.absolutePath)
                    }

                    val meminfo = File(
                        CrashLogUtils.getCrashCommonFile(f.a),
                        "meminfo.txt"
                    )
                    if (!meminfo.exists()) {
                        meminfo.parentFile.mkdirs()
                        try {
                            meminfo.createNewFile()
                        } catch (e: IOException) {
                        }

                        NativeImpl.dumpMemInfo(meminfo.absolutePath)
                    }

                    val threadsFile = File(
                        CrashLogUtils.getCrashCommonFile(f.a),
                        "threads.txt"
                    )
                    if (!threadsFile.exists()) {
                        threadsFile.parentFile.mkdirs()
                        try {
                            threadsFile.createNewFile()
                        } catch (e: IOException) {
                        }

                        NativeImpl.dumpThreads(threadsFile.absolutePath)
                    }
                }
            } catch (e: Throwable) {
            }
        }

        @JvmStatic
        fun readStoredValue(context: Context?): String? {
            // The value is cached in RaltalixCollector.raltalix, so preferences are read only while that
            // is empty. A null context throws inside the try and counts as not found.
            if (TextUtils.isEmpty(RaltalixCollector.raltalix)) {
                val name = RaltalixCollector.prefsName
                val key = RaltalixCollector.prefsKey
                RaltalixCollector.raltalix = try {
                    context!!.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .getString(key, null)
                } catch (e: Exception) {
                    null
                }
            }
            // Returns "" rather than null when nothing is stored, so despite the type the result
            // is never null; an empty stored value is re-read from preferences on each call.
            return if (TextUtils.isEmpty(RaltalixCollector.raltalix)) "" else RaltalixCollector.raltalix
        }

        @JvmStatic
        fun getCachedString(context: Context?, provider: CallbackSpec?): String? {
            // When the Reporter is disabled the cache is not consulted and the result is an empty
            // string.
            if (!Reporter.getInstance().enabled) return ""

            val ref = if (context == null) null else context.applicationContext
            return CacheRegistry.get(1, 1L, TimeUnit.DAYS, CacheSerializer(), CacheLoader(ref, 0), true, 200L, TimeUnit.MILLISECONDS, provider, true) as String?
        }

        @JvmStatic
        fun fetchRemoteString(context: Context?, provider: CallbackSpec?): String? {
            val ref = if (context == null) null else context.applicationContext
            // Same lookup shape as getCachedString but with first argument 3, ClientConfig,
            // BackgroundTask, 3 seconds instead of 200 milliseconds and false last; there is no
            // Reporter check.
            return CacheRegistry.get(3, 1L, TimeUnit.DAYS, ClientConfig(), BackgroundTask(ref, provider), true, 3L, TimeUnit.SECONDS, provider, false) as String?
        }

        @JvmStatic
        fun readLogcat(subDir: String?): JSONArray? {
            val dumpCount = f.e.logcatDumpCount
            val dumpLevel = f.e.logcatLevel

            return try {
                // dumpLogcat reuses a non-empty logcat.txt, so this may read an earlier dump of
                // subDir; any failure in dumping or reading calls d.f() and gives null.
                val dumpFile = dumpLogcat(dumpCount, dumpLevel, subDir)
                readLogcatLines(dumpFile.absolutePath)
            } catch (throwable: Throwable) {
                com.ralnevan.lite.d.f()
                null
            }
        }

        // Copies up to 1 MB of the system ANR traces when the setting allows it.
        @JvmStatic
        fun copyAnrTraces(): File {
            val dumpFile = File(CrashLogUtils.getCrashCommonFile(f.a), "anr_trace.txt")
            val maxSize = 1024 * 1024
            // Copying happens only when anr_trace.txt does not exist yet and the setting equals 1;
            // otherwise the returned file may not exist.
            if (!dumpFile.exists() && 1 == SettingsReader.getInt("custom_event_settings", "npth_simple_setting", "anr_with_traces_txt")) {
                val anrTraces = File("/data/anr/traces.txt")
                if (anrTraces.exists()) {
                    var br: BufferedReader? = null
                    var bw: BufferedWriter? = null
                    try {
                        dumpFile.parentFile.mkdirs()
                        br = BufferedReader(FileReader(anrTraces))
                        bw = BufferedWriter(FileWriter(dumpFile))
                        var lineText: String?
                        var wrote = 0
                        while (br.readLine().also { lineText = it } != null) {
                            bw.write(lineText)
                            bw.write('\n'.code)
                            // Counts characters without newlines and checks after writing, so the
                            // copy can pass 1 MB by up to one line: with 400,000-character lines,
                            // three are written (1,200,000 ≥ 1,048,576) before stopping.
                            wrote += lineText!!.length
                            if (wrote >= maxSize) break
                        }
                    } catch (e: IOException) {
                    } finally {
                        GlobalKvStore.closeQuietly(br)
                        GlobalKvStore.closeQuietly(bw)
                    }
                }
            }
            return dumpFile
        }

        @JvmStatic
        fun registerActions(context: Context, receiver: BroadcastReceiver?, vararg actions: String) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            // The manager is obtained first; a null receiver or no actions then registers nothing.
            if (receiver == null || actions.isEmpty()) return
            val filter = IntentFilter()
            for (a in actions) filter.addAction(a)
            localBroadcastManager.registerReceiver(receiver, filter)
        }
    }

    /**
     * Subclasses supply comparison, lookup, binding and copying over the DiffContext, DiffNode and
     * DiffValue types.
     */
    abstract fun compareValues(ctx: DiffContext, left: Any, right: Any?): Boolean

    abstract fun compareNodes(ctx: DiffContext, left: DiffNode, right: DiffNode): Boolean

    abstract fun compareValueNodes(ctx: DiffContext, left: DiffValue, right: DiffValue): Boolean

    abstract fun getValue(ctx: DiffContext): DiffValue

    abstract fun getNode(ctx: DiffContext): DiffNode

    abstract fun bindThread(value: DiffValue, store: Thread)

    abstract fun copyValue(left: DiffValue, right: DiffValue)
}

/**
 * Casts to kotlin.jvm.internal.c, so a KClassRef of any other runtime class throws
 * ClassCastException.
 */
fun KClassRef.toJavaClass(): Class<*> = (this as kotlin.jvm.internal.c).a()

fun KClassRef.toWrapperClass(): Class<*> {
    val type = (this as kotlin.jvm.internal.c).a()
    // Primitives map to their boxed types by Java name, e.g. int to java.lang.Integer and void to
    // Void; other classes, arrays included, come back unchanged.
    return if (type.isPrimitive) {
        when (type.name) {
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "void" -> Void::class.java
            else -> type
        }
    } else {
        type
    }
}
