package app.util2

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ExecutorService

/** The shared background thread, its handler and executors that the idle-release task (MaintenanceTask 12) frees. */
object ThreadRegistry {
    @JvmField var executor: ExecutorService? = null
    @JvmField var thread: HandlerThread? = null
    @JvmField var handler: Handler? = null
    @JvmField var poolExecutor: ExecutorService? = null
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
    /** A started HandlerThread for TaskUtils' handler. */
    @JvmStatic
    fun obtainHandlerThread(): HandlerThread = HandlerThread("TaskUtils").apply { start() }
}
