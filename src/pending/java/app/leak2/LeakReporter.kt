/*
 * One class plays several roles, chosen by its constructor and recorded in kind: a leak reporter
 * for a Watcher (kind 2), a chain of stack trace trimmers (kind 3), a named list of key=value
 * parameters (kind 4), and a registry of class entries (kind 1). holder and delegate are untyped,
 * so each method casts them to the shape its role needs, and calling a method on the wrong kind
 * throws ClassCastException. The registry methods are synchronized on the instance and share the
 * name list and the map.
 */
package app.leak2

import analyze.ClientInitializer
import analyze.ScreenOffReceiver
import android.content.IntentFilter
import android.graphics.Bitmap
import callback.BitmapCallback
import decode.Buffer
import decode.DbMode
import dump.DumpMode
import issue.LeakRecord
import monitor.Watcher
import org.json.JSONException
import org.json.JSONObject
import registry.ClassEntry
import stack.StackTraceTrimmer
import stream.ErrorHolder
import app.push.MonitorConfig
import unnamed.StringUtils
import util.Logger2
import util.PlatformCheck

class LeakReporter : StackTraceTrimmer, DbMode {
    /**
     * delegate stays an unevaluated Lazy, and the screen-off receiver is registered only on
     * supported platforms. A registration failure is logged and not rethrown.
     */
    constructor(watcher: Watcher) {
        kind = 2
        holder = watcher
        delegate = lazy { ClientInitializer(watcher) }
        val lazy2: Lazy<ScreenOffReceiver> = lazy { ScreenOffReceiver(this, watcher) }
        if (PlatformCheck.isSupported(watcher.config)) {
            try {
                val iFilter = IntentFilter().apply {
                    addAction("android.intent.action.SCREEN_OFF")
                }
                val value: ScreenOffReceiver = lazy2.value
                Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", "Screen state receiver $value registered.")
                watcher.resourcePlugin.getApplication().registerReceiver(value, iFilter)
            } catch (th: Throwable) {
                Logger2.error("Matrix.LeakProcessor.NativeForkAnalyze", th, "")
            }
        }
    }

    /**
     * holder keeps the trimmers in order, and the MonitorConfig is the last fallback used by
     * trimStackTrace.
     */
    constructor(trimmer: Array<StackTraceTrimmer>) {
        kind = 3
        holder = trimmer
        delegate = MonitorConfig(22)
    }

    override fun clearBuffer() {
        val buffer = this.holder as Buffer
        synchronized(buffer) {
            // Resets the limit to the full length of the backing array while holding the buffer's
            // own lock.
            buffer.limit = buffer.data.size
        }
    }

    /**
     * Does nothing when no error is stored. Otherwise it passes a non-null bitmap to the callback
     * first and then throws the stored error.
     */
    override fun deliverBitmap(bitmap: Bitmap?, callback: BitmapCallback) {
        val err=(delegate as ErrorHolder).error
        if(err!=null) {
            if(bitmap!=null){
                callback.onBitmap(bitmap!!)
            }
            throw err
        }
    }

    /**
     * Kotlin's toString on a null value gives "null", so addParam("k", null) stores "k=null".
     */
    fun addParam(key: String, value: Any?) {
        (this.holder as ArrayList<String>).add(StringUtils.concat(key, "=", value.toString()))
    }

    /**
     * Records each superclass name once, in first-seen order, and returns the live list from the
     * map, creating an empty list on first use.
     */
    @Synchronized
    fun getOrCreateList(superClass: String): MutableList<ClassEntry> {
        val list1 = this.holder as ArrayList<String>
        if (!list1.contains(superClass)) {
            list1.add(superClass)
        }
        val accumulator = delegate as HashMap<String, MutableList<ClassEntry>>
        var valyes: MutableList<ClassEntry>? = accumulator[superClass]
        if (valyes == null) {
            valyes = ArrayList()
            accumulator[superClass] = valyes
        }
        return valyes
    }

    /**
     * Walks the names in registration order and keeps each implClass whose entry's baseClass is
     * superClass or a supertype of it, and which is targetType or a subtype of it. For example, an
     * entry with base Activity and impl Foo matches a query for a subclass of Activity with
     * targetType Object. Duplicates are skipped, so the result follows first-match order.
     */
    @Synchronized
    fun findImplementations(superClass: Class<*>, targetType: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        for (superClassName in (holder as ArrayList<String>)) {
            val map = delegate as HashMap<String, List<ClassEntry>>
            val entries = map[superClassName] ?: continue
            for (classEntry in entries) {
                if (classEntry.baseClass.isAssignableFrom(superClass) && targetType.isAssignableFrom(
                        classEntry.implClass
                    ) && !list.contains(classEntry.implClass)
                ) {
                    list.add(classEntry.implClass)
                }
            }
        }
        return list
    }

    fun reportLeak(
        type: Int,
        mode: DumpMode,
        counter: String?,
        locationKey: String?,
        category: String?,
        details: String?
    ) {
        // Fills in retry count 0 and no hprof path.
        reportLeakDetail(type, mode, counter, locationKey, category, details, 0, null)
    }

    fun reportLeakDetail(
        type: Int,
        mode: DumpMode,
        counter: String?,
        locationKey: String?,
        category: String?,
        details: String?,
        depth: Int,
        path: String?
    ) {
        val issue = LeakRecord(type)
        val obj = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so null arguments are left out
            // of the JSON. A JSONException skips the remaining puts, but the partly filled object
            // is still reported.
            obj.put("dump_mode", mode.name)
            obj.put("activity", counter)
            obj.put("ref_key", locationKey)
            obj.put("leak_detail", category)
            obj.put("cost_millis", details)
            obj.put("retry_count", depth)
            obj.put("hprof_path", path)
        } catch (e: JSONException) {
            Logger2.error("Matrix.LeakProcessor.Base", e, "")
        }
        issue.detail = obj
        (holder as Watcher).resourcePlugin.onDetectIssue(issue)
    }

    override fun trimStackTrace(throwable: Array<StackTraceElement>): Array<StackTraceElement> {
        // For example, 3000 frames go to the first trimmer. If more than 1024 still remain,
        // MonitorConfig trims them again.
        if (throwable.size <= 1024) {
            return throwable
        }
        var stackTraceElements = throwable
        val param = holder as Array<StackTraceTrimmer>
        // Only index 0 is used, so holder must contain at least one trimmer once the input exceeds
        // 1024 frames.
        for (i in 0..0) {
            val trimmer = param[i]
            if (stackTraceElements.size <= 1024) {
                return stackTraceElements
            }
            stackTraceElements = trimmer.trimStackTrace(throwable)
        }
        if (stackTraceElements.size > 1024) {
            stackTraceElements = (delegate as MonitorConfig).trimStackTrace(stackTraceElements)
        }
        return stackTraceElements
    }

    override fun toString(): String {
        // For kind 4 this produces, for example, "Foo{a=1, b=2}" from a Foo delegate and the
        // parameters a=1 and b=2. delegate must not be null.
        if (this.kind != 4) {
            return super.toString()
        }
        val builder = StringBuilder(100)
        builder.append(delegate!!.javaClass.simpleName)
        builder.append('{')
        val list = holder as ArrayList<String>
        val size = list.size
        for (i in 0 until size) {
            builder.append(list[i])
            if (i < size - 1) {
                builder.append(", ")
            }
        }
        builder.append('}')
        return builder.toString()
    }

    constructor(delegate: Any?) {
        this.kind = 4
        this.delegate = delegate
        holder = ArrayList<String>()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 1 allocates the name list and the map. Other kinds leave holder and delegate
        // null, so the registry methods fail on them.
        when (kind) {
            1 -> {
                holder = ArrayList<String>()
                delegate = HashMap<String, MutableList<ClassEntry>>()
            }
        }
    }
}
