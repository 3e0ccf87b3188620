package app.util2

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor

/** TaskUtils' thread, handler and executors under the names the idle-release task (MaintenanceTask 12) frees them by. */
object ThreadRegistry {
    var executor: ExecutorService? get() = TaskUtils.threadPool; set(v) { TaskUtils.threadPool = v }
    var thread: HandlerThread? get() = TaskUtils.handlerThread; set(v) { TaskUtils.handlerThread = v }
    var handler: Handler? get() = TaskUtils.mainHandler; set(v) { TaskUtils.mainHandler = v }
    var poolExecutor: ExecutorService? get() = TaskUtils.logExecutor; set(v) { TaskUtils.logExecutor = v as ThreadPoolExecutor? }
}

/** Reference-counted handler threads by thread name; guarded by [lock]. */
object HandlerCache {
    @JvmField val lock = Any()
    @JvmField val handlers = HashMap<String, HandlerRef>()
}

/** A handler on a shared thread with its reference count; message 0 (sent when the count reaches 0) quits the thread. */
class HandlerRef(val thread: HandlerThread) : Handler(thread.looper) {
    @JvmField var refCount = 0

    override fun handleMessage(msg: android.os.Message) {
        if (msg.what == 0) {
            synchronized(HandlerCache.lock) {
                if (refCount == 0) {
                    HandlerCache.handlers.remove(thread.name)
                    thread.quitSafely()
                }
            }
        }
    }
}

/** Background threads for TaskUtils. */
object LogApi {
    /** TaskUtils' started HandlerThread, one reference more (the idle release drops it). */
    @JvmStatic
    fun obtainHandlerThread(): HandlerThread = synchronized(HandlerCache.lock) {
        val ref = HandlerCache.handlers.getOrPut("TaskUtils") { HandlerRef(HandlerThread("TaskUtils").apply { start() }) }
        ref.refCount++
        ref.thread
    }
}
