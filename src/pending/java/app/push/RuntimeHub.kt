/*
 * Backs several unrelated runtime services with one class. Its four untyped fields, target,
 * holder, map and store, get different types depending on which constructor or companion factory
 * built the instance. As a scope it chains local values to a parent and evaluates through an
 * evaluator in holder; the hub from getNpthHub caches one reporter per crash type; getRuntimeDir
 * yields a hub that keeps time-range-named context snapshot files in a directory; parseFepPublish
 * fills the fields with strategies and config maps. Other methods treat the fields as an activity
 * set, a camera controller, a message deque or upload settings. Every method casts the fields to
 * its own expected types, so it only works on an instance prepared for that role.
 */
package app.push

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import appcontext.ContextBuilder
import appcontext.UploadListener
import camera.Camera1Controller
import camera.Camera2Controller
import camera.CameraCallback
import camera.CameraController
import camera.CameraTask
import camera.DeviceStateCallback
import camera.FrameCaptureCallback
import camera.ImageAvailableListener
import com.ralnevan.lite.CrashType
import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.t_2
import config.AppConfig
import coroutines.CoroutineLaunchers
import crash.CrashConfig
import crash.CrashReporter
import crash.DefaultCrashReporter
import crash.NativeCrashReporter
import app.crashlog.CrashLogUtils
import app.common3.PayTracker
import talvetra.com.mklibrary.fep.FepStrategyInfo
import talvetra.com.mklibrary.fep.FepVersion
import logging.Logger2
import logzip.AnrConfig
import logzip.LogSettings
import logzip.LogTarget
import media.MediaOptions
import app.platform.ValueProvider
import prefs.PrefKeys
import preview.PreviewSession
import publish.ForceUpdateStrategy
import publish.GreyStrategy
import publish.MultiGreyStrategy
import app.media2.GameResource
import session.SendMessagesTask
import settings.Config
import app.ui.FileNameFilter
import app.ui.TimedFile
import agora.common.DefaultStats
import strategy.PublishStrategy
import strings.StringChecks
import unnamed.StringUtils
import watch.ViewWatcher
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RuntimeHub : UploadListener, CameraCallback {
    @JvmField
    var target: Any? = null
    @JvmField
    var holder: Any? = null
    @JvmField
    var map: Any? = null
    @JvmField
    var store: Any? = null

    /**
     * Scope constructor. map holds this scope's values, and store lists names that setLocal and
     * defineLocal leave untouched. target is the enclosing scope (null at the root), and holder is
     * the evaluator shared along the chain.
     */
    constructor(parent: RuntimeHub?, handler: t_2?) {
        map = HashMap<Any, Any>()
        store = HashMap<Any, Any>()
        target = parent
        holder = handler
    }

    /**
     * Keeps bid in holder and url in store; the LinkedHashMap in map keeps entries in insertion
     * order.
     */
    constructor(bid: String, url: String) {
        this.holder = bid
        this.store = url
        this.map = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Leaves every field null; the companion factories fill them for their role.
     */
    constructor()

    /**
     * Creates a new inner scope with no values of its own, whose parent is this one and which
     * shares this scope's evaluator.
     */
    fun childScope(): RuntimeHub {
        return RuntimeHub(this, this.holder as t_2?)
    }

    /**
     * Assigns to the nearest scope that already has the name: if this scope lacks it but an
     * ancestor defines it, the call is handed to the parent. Example: the parent holds x and the
     * child does not, so child.setLocal("x", v) changes the parent's x and the child stays empty.
     * Otherwise the value lands here, unless the name is a key of store. A null value deletes the
     * entry instead of storing null.
     */
    fun setLocal(name: String, value: n_2?) {
        val map = this.map as HashMap<Any?, Any?>
        if (!map.containsKey(name)) {
            val parent = this.target as RuntimeHub?
            if (parent != null && parent.isDefined(name)) {
                parent.setLocal(name, value)
                return
            }
        }
        if ((this.store as HashMap<*, *>).containsKey(name)) {
            return
        }
        if (value == null) {
            map.remove(name)
        } else {
            map.put(name, value)
        }
    }

    /**
     * True when this scope or any ancestor has the name as a key, checked from the innermost scope
     * outward.
     */
    fun isDefined(name: String): Boolean {
        return (map as HashMap<Any, Any>).containsKey(name) || (target as RuntimeHub?) != null && (target as RuntimeHub).isDefined(name)
    }

    /**
     * Unlike setLocal, this always writes into this scope, so a same-named parent value is
     * shadowed rather than changed. Names in store are ignored, and null removes the entry.
     */
    fun defineLocal(name: String, value: n_2?) {
        if ((!(this.store as HashMap<Any, Any>).containsKey(name))) {
            val map = this.map as HashMap<Any, Any>
            if (value == null) {
                map.remove(name)
            } else {
                map.put(name, value)
            }
        }
    }

    /**
     * Walks outward and returns the value from the innermost scope that has the name. Reaching the
     * root without a match throws IllegalArgumentException with the message "<name> is not
     * defined".
     */
    fun resolve(name: String): n_2? {
        val map = this.map as HashMap<Any?, Any?>
        if (map.containsKey(name)) {
            return map.get(name) as n_2?
        }
        val parent = this.target as RuntimeHub?
            ?: throw IllegalArgumentException(StringUtils.join(name, " is not defined"))
        return parent.resolve(name)
    }

    /**
     * Runs the command through the evaluator kept in holder, passing this scope as the context it
     * is given.
     */
    fun execute(command: n_2?): n_2? {
        val evaluator: t_2 = this.holder as t_2
        val scope = this
        return evaluator.c(scope, command)
    }

    /**
     * Evaluates the list's elements in the order of the indices from g(), each in this scope, and
     * returns the last result. An empty list returns n_2.k0, and the loop stops at the first
     * result that is an f.
     */
    fun evalAll(list: com.google.android.gms.internal.measurement.d): n_2? {
        var lastResult: n_2? = n_2.k0
        val it = list.g()
        while (it.hasNext()) {
            val child = list.i(it.next() as Int)
            lastResult = (this.holder as t_2).c(this, child)
            if (lastResult is com.google.android.gms.internal.measurement.f) {
                break
            }
        }
        return lastResult
    }

    /**
     * Returns the reporter cached in map for the type, or builds one and caches it. The builder
     * uses the context in target, the CrashConfig in holder and the ValueProvider in store.
     * LAUNCH, JAVA, ANR, ENSURE and DART each pass their own final argument (4, 3, 0, 2, 1), and
     * NATIVE gets a NativeCrashReporter. Any other type yields null, which is not cached, so the
     * next call tries again.
     */
    fun getCrashReporter(type: CrashType): CrashReporter? {
        var exceptionReporter = (this.map as HashMap<Any, Any>).get(type) as CrashReporter?
        if (exceptionReporter != null) {
            return exceptionReporter
        }
        val provider: ValueProvider? = this.store as ValueProvider?
        val tokenProvider: CrashConfig? = this.holder as CrashConfig?
        val context: Context? = this.target as Context?
        when (type) {
            CrashType.LAUNCH -> exceptionReporter = DefaultCrashReporter(CrashType.LAUNCH, context, tokenProvider, provider, 4)
            CrashType.JAVA -> exceptionReporter = DefaultCrashReporter(CrashType.JAVA, context, tokenProvider, provider, 3)
            CrashType.NATIVE -> exceptionReporter = NativeCrashReporter(CrashType.NATIVE, context, tokenProvider, provider)
            CrashType.ANR -> exceptionReporter = DefaultCrashReporter(CrashType.ANR, context, tokenProvider, provider, 0)
            CrashType.ENSURE -> exceptionReporter = DefaultCrashReporter(CrashType.ENSURE, context, tokenProvider, provider, 2)
            CrashType.DART -> exceptionReporter = DefaultCrashReporter(CrashType.DART, context, tokenProvider, provider, 1)
            else -> {}
        }
        return if (exceptionReporter != null) {
            (this.map as HashMap<Any?, Any?>)[type] = exceptionReporter
            exceptionReporter
        } else {
            exceptionReporter
        }
    }

    // scheduleRepeating, scheduleOnce, scheduleDelayed, getScheduledJob and cancelJob are built in
    // src/main/java/app/push/RuntimeHub.kt.

    fun addActivity(activity: Activity) {
        // Must run on the main thread and throws otherwise. Records the activity in the set in
        // target. Then, only when the activity has an active window, it attaches the listener
        // lists stored in map under the activity's canonical class name and under the null key,
        // which applies to every activity.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw RuntimeException("Can't add an activity when not on the UI thread")
        }
        (this.target as HashSet<Activity>).add(activity)
        val canonicalName: String? = activity.javaClass.getCanonicalName()
        val window: Window? = activity.getWindow()
        var rootView: View? = null
        if (window != null && window.isActive()) {
            rootView = window.getDecorView().getRootView()
        }
        if (rootView != null) {
            var listeners: List<*>? = null
            var activityListeners: List<*>? = null
            // Both lists are read under the map's own lock but attached after that lock is
            // released.
            synchronized(this.map as HashMap<*, *>) {
                listeners = (this.map as HashMap<String?, List<*>?>)[canonicalName]
                activityListeners = (this.map as HashMap<String?, List<*>?>)[null]
            }
            if (listeners != null) {
                attachListeners(activity, rootView, listeners!!)
            }
            if (activityListeners != null) {
                attachListeners(activity, rootView, activityListeners!!)
            }
        }
    }

    /**
     * Under the store lock, makes sure the activity has a watcher set in store. It then adds one
     * new ViewWatcher on the root view, using the Handler from holder, for each list entry; an
     * empty list still creates the empty set.
     */
    fun attachListeners(activity: Activity, rootView: View, listeners: List<*>) {
        synchronized(this.store as HashMap<Any?, Any?>) {
            if (!(this.store as HashMap<Any?, Any?>).containsKey(activity as Any)) {
                (this.store as HashMap<Any?, Any?>).put(activity, HashSet<ViewWatcher>())
            }
            val count = listeners.size
            for (i in 0..<count) {
                // Only null entries are accepted; any other entry fails the cast
                if (listeners[i] != null) {
                    throw ClassCastException()
                }
                val watcher = ViewWatcher(rootView, this.holder as Handler?)
                ((this.store as HashMap<Any?, Any?>)[activity] as MutableSet<Any?>).add(watcher)
            }
        }
    }

    /**
     * Zero when no camera controller is set.
     */
    fun getZoom(): Int {
        val cameraZoom = this.map as CameraController?
        return cameraZoom?.getZoom() ?: 0
    }

    /**
     * Moves the camera area only on a real change: an edge, the width or the height must differ
     * from the stored Rect in holder by more than 60 px. When preview is off, any rect is taken.
     * Example: stored (0,0,100,100) and new (0,0,150,100) differ by 50 in width and right edge, so
     * the new rect is ignored while previewing. The stored Rect is updated in place before it is
     * handed to updateArea.
     */
    fun onRectChanged(rect: Rect) {
        if ((this.map as CameraController?) != null) {
            val previousRect = this.holder as Rect
            val width = previousRect.width().toFloat()
            val height = previousRect.height().toFloat()
            val widwidth = rect.width().toFloat()
            val widheight = rect.height().toFloat()
            if ((kotlin.math.abs((widwidth - width).toDouble()) > 60.0
                        || kotlin.math.abs((widheight - height).toDouble()) > 60.0) || (kotlin.math.abs((previousRect.left
                    - rect.left).toDouble()) > 60.0 || kotlin.math.abs(
                    (previousRect.right - rect.right).toDouble()
                ) > 60.0 || kotlin.math.abs(
                    (previousRect.top - rect.top).toDouble()
                ) > 60.0 || kotlin.math.abs((previousRect.bottom - rect.bottom).toDouble()) > 60.0)
                || !isPreviewing()
            ) {
                (this.holder as Rect).set(rect)
                (this.map as CameraController).updateArea(this.holder as Rect)
            }
        }
    }

    /**
     * Replaces the controller in map. With useCamera2, a Camera2Controller is set up field by
     * field, with facing 1, a single-permit Semaphore guarding open and close, and callbacks bound
     * to the controller. Otherwise a Camera1Controller is built from the options.
     */
    fun setupCamera(options: MediaOptions) {
        if (options.useCamera2) {
            val controller = Camera2Controller()
            controller.facing = 1
            controller.previewWidth = 0
            controller.previewHeight = 0
            Rect(0, 0, 1, 1)
            controller.cameraId = null
            controller.cameraDevice = null
            controller.captureSession = null
            controller.orientation = 0
            controller.stateCallback = DeviceStateCallback(controller)
            controller.imageReader = null
            controller.imageListener = ImageAvailableListener(controller)
            controller.previewRequest = null
            controller.openCloseLock = Semaphore(1)
            controller.flashSupported = false
            controller.captureCallback = FrameCaptureCallback(controller)
            controller.released = false
            controller.autoFocus = true
            controller.backgroundHandler = null
            controller.lastFrameTime = 0L
            controller.restartTask = CameraTask(controller, 1)
            CameraTask(controller, 2)
            controller.options = options
            this.map = controller
            return
        }
        this.map = Camera1Controller(options)
    }

    /**
     * Clears the preview callback and surface, stops the preview and drops the controller. If any
     * step throws, the trace is printed and the controller stays in map.
     */
    fun stopCamera() {
        val cameraZoom: CameraController? = this.map as CameraController?
        if (cameraZoom != null) {
            try {
                cameraZoom.setPreviewCallback(null)
                cameraZoom.setPreviewSurface(null)
                cameraZoom.stopPreview()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            this.map = null
        }
    }

    /**
     * False without a controller; otherwise the controller gives the answer.
     */
    fun isPreviewing(): Boolean {
        if (this.map == null) {
            return false
        }
        return (this.map as CameraController).isPreviewing()
    }

    /**
     * Frames are counted in DefaultStats.DEFAULT and forwarded only while a PreviewSession is set
     * in target.
     */
    override fun onBytesReceived(array: ByteArray) {
        val session = this.target as PreviewSession?
        if (session != null) {
            DefaultStats.DEFAULT.frameCount += 1L
            if (session.mediaOptions.useCamera2) {
                session.pushFrame(array)
            } else {
                session.pushFrame(array)
            }
        }
    }

    /**
     * Uploads the report under the app id from the AppConfig in target, together with the logZip
     * folder under the directory in map. It also passes the common log file built from the
     * LogSettings directory in store and the LogTarget file name in holder.
     */
    override fun onReport(obj: JSONObject) {
        val str = (this.target as AppConfig).appId
        AnrConfig.upload(
            str as String,
            obj.toString(),
            File(this.map as File?, "logZip"),
            CrashLogUtils.getCommonLogFile(
                (this.store as LogSettings).logDir,
                (this.holder as LogTarget).fileName
            )
        )
    }

    /**
     * Stores the built context as a snapshot file that spans a time range; an empty built context
     * writes nothing. With no existing file, it writes one spanning now to now. Otherwise it
     * compares with the newest file's JSON. If that JSON is empty, the update_version_code
     * differs, or it matches but the old aid is a positive number, a new now-to-now file is
     * started. If the version matches without a positive aid, the range is extended to now: a new
     * file with the old start is written and the old file is deleted.
     */
    fun saveSnapshot(context: HashMap<*, *>, dansJson: JSONArray?) {
        val fullContext = ContextBuilder.getInstance().build(context)
        if (ContextBuilder.isEmpty(fullContext)) {
            return
        }
        val curTime = System.currentTimeMillis()
        // The first call loads the newest .ctx file into store as a side effect of listing.
        if (this.store == null) {
            this.listContextFiles(".ctx")
        }
        val existingContext = this.store as TimedFile?
        if (existingContext == null) {
            writeContextFiles(
                curTime, curTime, fullContext, dansJson
            )
            return
        }
        val fileToSave = existingContext.file
        // The old JSON is read once and cached on the TimedFile. An unreadable file counts as an
        // empty object, which leads to a new file.
        if (existingContext.json == null) {
            try {
                val str = PayTracker.readFile(fileToSave.getAbsolutePath())
                existingContext.json = JSONObject(str)
            } catch (e: Throwable) {
            }
            if (existingContext.json == null) {
                existingContext.json = JSONObject()
            }
        }
        val oldJson = existingContext.json
        var writeflag = 1
        if (!ContextBuilder.isEmpty(oldJson)) {
            if (ContextBuilder.isEmpty(fullContext)) {
                writeflag = 0
            } else if (java.lang.String.valueOf(fullContext!!.opt("update_version_code")) ==
                java.lang.String.valueOf(oldJson!!.opt("update_version_code"))
            ) {
                if (oldJson.length() != 0) {
                    val oa = oldJson.optString("aid")
                    if (!TextUtils.isEmpty(oa)) {
                        try {
                            if (oa.toInt() > 0) {
                                writeflag = 2
                            }
                        } catch (t: Throwable) {
                        }
                    }
                }
            } else {
                writeflag = 2
            }
        } else {
            writeflag = 2
        }
        if (writeflag == 2) {
            writeContextFiles(
                curTime, curTime, fullContext, dansJson
            )
        } else if (writeflag == 1) {
            // Example: an existing range 1000 to 2000 with the same version and no aid produces a
            // file for 1000 to now, and then the old file is deleted.
            writeContextFiles(
                existingContext.startTime, curTime, fullContext, dansJson
            )
            PayTracker.deleteFile(fileToSave)
        } else if (writeflag == 3) {
            existingContext.endTime = curTime
            val parent = fileToSave.getParent()
            val builder = StringBuilder().append(existingContext.startTime).append("-")
            val name = StringUtils.appendAndBuild(existingContext.endTime, ".ctx", builder)
            fileToSave.renameTo(File(parent, name))
        }

        // Pruning runs only when more than 6 files are present. A file is deleted when its start
        // lies more than 604800000 ms (7 days) after now, when its end lies more than 7 days
        // before now, or when its last modification is more than 7 days old.
        try {
            val contextFiles: ArrayList<TimedFile> = this.listContextFiles("")
            if (contextFiles.size > 6) {
                for (item in contextFiles) {
                    val timedFile: TimedFile = item
                    val localFile: File = timedFile.file
                    val st = timedFile.startTime
                    val et = timedFile.endTime
                    if ((st > curTime && st - curTime > 604800000) || ((et < curTime && curTime - et > 604800000) || (localFile
                            .lastModified() < curTime && curTime - localFile
                            .lastModified() > 604800000))
                    ) {
                        localFile.delete()
                    }
                }
            }
        } catch (tf: Throwable) {
            com.ralnevan.lite.d.f()
        }
    }

    /**
     * Non-blocking: a message that the deque in holder refuses is logged and dropped rather than
     * waited on.
     */
    fun queueMessage(message: Message) {
        val deque = this.holder as LinkedBlockingDeque<Message>
        if (deque.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message " + message.what + ". Queue size " + deque.size)
            return
        }
        Log.d("SessionLifecycleClient", "Failed to enqueue message " + message.what + ". Dropping.")
    }

    /**
     * Drains every queued message from holder and appends a new message whose what is code, with
     * zero args. It then launches SendMessagesTask with that batch in a scope built from the
     * CoroutineContext in target, so the queue is empty afterwards.
     */
    fun sendMessageCode(code: Int) {
        val messages: ArrayList<Message?> = ArrayList<Message?>()
        (this.holder as LinkedBlockingDeque<Message?>).drainTo(messages)
        val message = Message.obtain(null, code, 0, 0)
        messages.add(message)
        CoroutineLaunchers.launch(
            CoroutineLaunchers.scope(this.target as CoroutineContext?), null,
            SendMessagesTask(
                this, messages, null
            ), 3
        )
    }

    /**
     * Writes the context JSON to a .ctx file and the array to an .allData file in the directory in
     * target, both named from the start and end times. store moves to the new .ctx file only when
     * both writes succeed. An IOException is reported and leaves store on the previous file.
     */
    fun writeContextFiles(
        startTime: Long,
        endTime: Long,
        fullContext: JSONObject?,
        dansJson: JSONArray?
    ) {
        val dir = this.target as File?
        val file = File(
            dir,
            StringUtils.appendAndBuild(endTime, ".ctx", StringUtils.newBuilder(startTime, "", "-"))
        )
        val dansF = File(
            dir,
            StringUtils.appendAndBuild(endTime, ".allData", StringUtils.newBuilder(startTime, "", "-"))
        )
        try {
            PayTracker.writeJson(fullContext, file)
            PayTracker.writeArray(dansF, dansJson)
            this.store = TimedFile(file)
        } catch (e: IOException) {
            com.ralnevan.lite.d.f()
        }
    }

    /**
     * Lists the files in target's directory that FileNameFilter accepts for topt and wraps each in
     * a TimedFile, skipping files whose wrapping throws; a null listing gives an empty list. While
     * store is still null and topt is ".ctx", the file with the largest end time is kept in store,
     * and a later file wins a tie.
     */
    fun listContextFiles(topt: String): ArrayList<TimedFile> {
        val files: Array<File?>? = (this.target as File?)!!.listFiles(
            FileNameFilter(
                topt,
                0
            )
        )
        val rs = ArrayList<TimedFile>()
        if (files != null) {
            com.bumptech.glide.d.a("foundRuntimeContextFiles " + files.size)
            var lastItem: TimedFile? = null
            for (file in files) {
                try {
                    val timeFile = TimedFile(file!!)
                    rs.add(timeFile)
                    if ((this.store == null) && (".ctx" == topt)) {
                        if (((lastItem == null) ||
                                    (timeFile.endTime >= lastItem.endTime))
                        ) {
                            lastItem = timeFile
                        }
                    }
                } catch (throwable: Throwable) {
                    com.ralnevan.lite.d.f()
                }
            }
            if ((this.store == null) && (lastItem != null)) {
                this.store = lastItem
            }
        }
        return rs
    }

    /**
     * Returns the context whose time range contains timestamp, bounds included. Otherwise it falls
     * back to the file whose end time lies closest to timestamp, with the earlier-listed file
     * winning a tie, and marks that JSON with unauthentic_version = 1. Example: files 100-200 and
     * 300-400 with timestamp 250 give distances 50 and 150, so the first file is used and flagged.
     * A missing or unreadable file gives null.
     */
    fun findContextJson(timestamp: Long): JSONObject? {
        var targetFile: File? = null
        var beforeFile: TimedFile? = null
        val files: ArrayList<TimedFile> = this.listContextFiles(".ctx")
        for (item in files) {
            val timedFile: TimedFile = item
            if (((timestamp >= timedFile.startTime) &&
                        (timestamp <= timedFile.endTime))
            ) {
                targetFile = timedFile.file
                break
            }
        }
        var isBefore: Boolean = targetFile == null
        if (targetFile == null) {
            for (item in this.listContextFiles(".ctx")) {
                val timedFile: TimedFile = item
                if (beforeFile == null) {
                    beforeFile = timedFile
                } else {
                    val bDistance: Long = Math.abs(beforeFile.endTime - timestamp)
                    val fDistance: Long = Math.abs(timedFile.endTime - timestamp)
                    if (bDistance <= fDistance) {
                        continue
                    }
                    beforeFile = timedFile
                }
            }
            targetFile = if ((beforeFile == null)) null else beforeFile.file
        }
        var context: JSONObject? = null
        if (targetFile != null) {
            var content: String? = null
            try {
                content = PayTracker.readFile(targetFile.getAbsolutePath())
                context = JSONObject(content)
            } catch (th: Throwable) {
                com.ralnevan.lite.d.f()
                IOException(
                    StringUtils.concat("content :", content), th
                )
            }
        }
        if ((context != null) && isBefore) {
            try {
                context.put("unauthentic_version", 1)
            } catch (jSONException: JSONException) {
                com.ralnevan.lite.d.f()
            }
        }
        return context
    }

    /**
     * Same lookup as findContextJson, but over .allData files; it returns the parsed array without
     * any flag, and a read or parse failure returns null.
     */
    fun findAllDataJson(timestamp: Long): JSONArray? {
        var targetFile: File? = null
        var beforeFile: TimedFile? = null
        val files: ArrayList<TimedFile> = this.listContextFiles(".allData")
        for (item in files) {
            val timedFile: TimedFile = item
            if (((timestamp >= timedFile.startTime) &&
                        (timestamp <= timedFile.endTime))
            ) {
                targetFile = timedFile.file
                break
            }
        }
        if (targetFile == null) {
            for (item in this.listContextFiles(".allData")) {
                val timedFile: TimedFile = item
                if (beforeFile == null) {
                    beforeFile = timedFile
                } else {
                    val bDistance: Long = Math.abs(beforeFile.endTime - timestamp)
                    val fDistance: Long = Math.abs(timedFile.endTime - timestamp)
                    if (bDistance <= fDistance) {
                        continue
                    }
                    beforeFile = timedFile
                }
            }
            targetFile = if ((beforeFile == null)) null else beforeFile.file
        }
        if (targetFile != null) {
            var content: String? = null
            try {
                content = PayTracker.readFile(targetFile.getAbsolutePath())
                return JSONArray(content)
            } catch (th: Throwable) {
                com.ralnevan.lite.d.f()
                IOException(
                    StringUtils.concat("content :", content), th
                )
                return null
            }
        }
        return null
    }

    companion object {
        @JvmField
        var sContextHub: RuntimeHub? = null

        @JvmField
        @Volatile
        var sNpthHub: RuntimeHub? = null


        /**
         * Builds the context-file hub once. target is the RuntimeContext directory under the crash
         * base dir, and map and holder are the did and device_uuid files inside it. store starts
         * null so the first listing picks the newest snapshot.
         */
        @JvmStatic
        fun getRuntimeDir(): RuntimeHub {
            if (sContextHub == null) {
                val context = com.ralnevan.lite.f.a
                val result = RuntimeHub()
                result.store = null
                val contextDir = File(
                    CrashLogUtils.getBaseDir(context),
                    "apmlite/RuntimeContext"
                )

                // Creates the directory when it is missing, or when a plain file held its name and
                // could be deleted, and records the creation in CrashConfig.dirCreated.
                if (!contextDir.exists() || (!contextDir.isDirectory() && contextDir.delete())) {
                    contextDir.mkdirs()
                    CrashConfig.dirCreated = true
                }
                result.target = contextDir

                result.map = File(contextDir, "did")
                result.holder = File(contextDir, "device_uuid")

                sContextHub = result
            }
            return sContextHub!!
        }

        // sSchedulerHub and getSchedulerHub are built in src/main/java/app/push/RuntimeHub.kt.

        @JvmStatic
        fun getNpthHub(): RuntimeHub {
            // Builds the crash hub once, with an empty reporter cache, the context in target,
            // CrashConfig in holder and a ValueProvider in store. A throw from either lookup is
            // reported and the hub is still published, with any unset field left null.
            if (sNpthHub == null) {
                val context: Context? = com.ralnevan.lite.f.a
                // Throws IllegalArgumentException when com.ralnevan.lite.f.a is null.
                if (context == null) {
                    throw IllegalArgumentException("NpthBus not init")
                }
                val result = RuntimeHub()
                result.map = HashMap<Any, Any>()
                result.target = context
                try {
                    result.holder = CrashConfig.getInstance()
                    result.store = ValueProvider(0x15)
                } catch (th: Throwable) {
                    com.ralnevan.lite.d.f()
                }
                sNpthHub = result
            }
            return sNpthHub!!
        }

        /**
         * Keeps the messages whose what equals i and returns the one with the largest getWhen, or
         * the earliest-listed one on a tie. Returns null when none match, and every list entry
         * must be non-null.
         */
        @JvmStatic
        fun findLatestMessage(
            observer: RuntimeHub?, linkedList: ArrayList<Message?>,
            i: Int
        ): Message? {
            val arrayList = ArrayList<Message>()
            for (item in linkedList) {
                val message: Message? = item
                if (message!!.what == i) {
                    arrayList.add(message)
                }
            }
            val it: Iterator<Message?> = arrayList.iterator()
            if (!it.hasNext()) {
                return null
            }
            var maxItem: Message? = it.next()
            if (!it.hasNext()) {
                return maxItem
            }
            var maxWhen = maxItem!!.getWhen()
            do {
                val next: Message? = it.next()
                val when2: Long = next!!.getWhen()
                if (maxWhen < when2) {
                    maxWhen = when2
                    maxItem = next
                }
            } while (it.hasNext())
            return maxItem
        }

        /**
         * Example: clampInt(15, 0, 10) is 10 and clampInt(-3, 0, 10) is 0.
         */
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if ((value > max)) max else (if ((value < min)) min else value)
        }

        /**
         * Turns the publish JSON into a hub. target maps each bid to its strategy, map holds the
         * switch entries as strings, holder holds the hash and store holds the mk_config entries.
         * Empty input, or any Exception such as a missing data object, returns null.
         */
        @JvmStatic
        fun parseFepPublish(json: String?): RuntimeHub? {
            if (TextUtils.isEmpty(json)) {
                return null
            }
            try {
                val result = RuntimeHub()
                val obj: JSONObject = JSONObject(json)
                val data: JSONObject = obj.optJSONObject("data")
                val timestamp: Long = obj.optLong("timesec")
                val needUpdate: Boolean = data.optBoolean("need_update", false)
                val switchConfig: JSONObject? = data.optJSONObject("switch")
                val bids: JSONObject? = data.optJSONObject("bids")
                if (bids != null) {
                    result.target = ConcurrentHashMap<String, Any>()
                    val bidKeys: Iterator<Any> = bids.keys()
                    while (bidKeys.hasNext()) {
                        val bid = bidKeys.next() as String
                        val bidObj: JSONObject? = bids.optJSONObject(bid)
                        if (bidObj != null) {
                            // Only the first key of each bid object is read. That key names the
                            // strategy (forceUpdate or grey, case-insensitive) and its long value
                            // is passed along; other names are skipped.
                            val value: String = bidObj.keys().next() as String
                            val long: Long = bidObj.optLong(value, 0)
                            if (!TextUtils.isEmpty(value)) {
                                if ("forceUpdate".equals(value, true)) {
                                    (result.target as ConcurrentHashMap<String, Any>).put(
                                        bid, ForceUpdateStrategy(
                                            bid, long, null
                                        )
                                    )
                                } else if ("grey".equals(value, true)) {
                                    (result.target as ConcurrentHashMap<String, Any>).put(
                                        bid, GreyStrategy(
                                            bid, long, null
                                        )
                                    )
                                }
                            }
                        }
                    }
                }


                    try {
                        // Reading the key set initialises its holder class
                        val greyKeys = PrefKeys.keys
                        val disable: Boolean = Config.getBoolean(
                            "key_mk_multi_grey_disable", false
                        )
                        // Multi-grey rules are skipped when the key_mk_multi_grey_disable config
                        // flag is true. A Throwable in this section is logged and parsing
                        // continues with the remaining sections.
                        if (!disable) {
                            MDLog.i("FepPublishManager", "mkOpenMultiGreyDisable=$disable")
                            val rules = data.optJSONObject("rules")
                            if (rules != null) {
                                if (result.target == null) {
                                    result.target = ConcurrentHashMap<String, Any>()
                                }
                                val ruleKeys: Iterator<Any> = rules.keys()
                                while (ruleKeys.hasNext()) {
                                    val bid = ruleKeys.next() as String
                                    val ruleObj = rules.optJSONObject(bid)
                                    if (ruleObj != null) {
                                        try {
                                            val project = ruleObj.optString("project")
                                            // A rule needs a non-empty project. Its versions keep
                                            // only entries with a non-empty key whose FepVersion
                                            // reports isSafe.
                                            if (StringChecks.isNotEmpty(project)) {
                                                val info = FepStrategyInfo()
                                                info.setProject(project)
                                                val versionInfos =
                                                    ConcurrentHashMap<String, FepVersion>()
                                                info.setVersionInfos(versionInfos)
                                                val versions = ruleObj.optJSONObject("versions")
                                                if (versions != null) {
                                                    val keys = versions.keys()
                                                    while (keys.hasNext()) {
                                                        val key = keys.next() as String
                                                        if (StringChecks.isNotEmpty(key)) {
                                                            val versionObj = versions
                                                                .optJSONObject(key)
                                                            if (versionObj != null) {
                                                                val version = FepVersion()
                                                                version.setTag(
                                                                    versionObj.optString(
                                                                        "versionStr"
                                                                    )
                                                                )
                                                                version.setType(
                                                                    versionObj.optInt(
                                                                        "type", 0
                                                                    )
                                                                )
                                                                version.setVersion(
                                                                    versionObj.optLong(
                                                                        "version", 0L
                                                                    )
                                                                )
                                                                if (version.isSafe) {
                                                                    versionInfos[key] = version
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                val strategy: PublishStrategy =
                                                    MultiGreyStrategy(
                                                        bid,
                                                        0L,
                                                        info
                                                    )
                                                strategy.project =
                                                    info.getProject()

                                                (result.target as ConcurrentHashMap<String, Any>).put(bid, strategy)
                                            }
                                        } catch (ex: Throwable) {
                                            MDLog.printErrStackTrace(
                                                "FepPublishManager", ex
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Throwable) {
                        MDLog.printErrStackTrace("FepPublishManager", ex)
                    }

                if (switchConfig != null) {
                    val switchKeys = switchConfig.keys()
                    if (result.map == null) {
                        result.map = HashMap<String?, String?>()
                    }
                    while (switchKeys.hasNext()) {
                        val key = switchKeys.next() as String
                        val value = switchConfig.optString(key)
                        (result.map as HashMap<String?, String?>).put(key, value)
                    }
                }
                result.holder = data.optString("hash")
                val brivoVik = data.optJSONObject("mk_config")
                if (brivoVik != null) {
                    val configKeys: Iterator<Any> = brivoVik.keys()
                    if (result.store == null) {
                        result.store = HashMap<String?, Any?>()
                    }
                    while (configKeys.hasNext()) {
                        val key = configKeys.next() as String
                        val value: Any? = brivoVik.opt(key)
                        GameResource.checkValue(value, key)
                        (result.store as HashMap<String?, Any?>).put(key, value)
                    }
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
