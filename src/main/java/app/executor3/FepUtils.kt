package app.executor3

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics

/**
 * Holder of the main-thread, safe-run and metrics-params helpers of the first-commit FepUtils
 * (src/pending/java/app/executor3, a multi-role helper over many unbuilt classes), which takes
 * them back when it comes into the build.
 */
object FepUtils {

    private var mainHandler: Handler? = null

    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            synchronized(FepUtils::class.java) {
                if (mainHandler == null) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
            }
        }
        return mainHandler!!
    }

    @JvmStatic
    fun removeCallbacks(any: Any?) {
        var realKey = any ?: throw IllegalArgumentException("tag is null")
        if (realKey is Number || realKey is CharSequence) {
            realKey = realKey.toString().intern()
        }
        getMainHandler().removeCallbacksAndMessages(realKey)
    }

    @JvmStatic
    fun postWithToken(any: Any?, runnable: Runnable) {
        var realKey = any
        if (realKey is Number || realKey is CharSequence) {
            realKey = realKey.toString().intern()
        }
        val obtain: Message = Message.obtain(getMainHandler(), runnable)
        obtain.obj = realKey
        getMainHandler().sendMessage(obtain)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        getMainHandler().post(runnable)
    }

    /** The event tasks are functions: each is posted as a runnable. */
    fun post(task: () -> Unit) {
        getMainHandler().post(task)
    }

    fun runSafely(method: Function0<Unit?>) {
        try {
            method.invoke()
        } catch (e: Exception) {
            NetMetrics.setup?.error(e)
        }
    }

    fun buildDefaultParams(monitorConfig: MonitorConfig?): Map<*, *> {
        var map2: Map<*, *>? = null
        if (monitorConfig != null) {
            val result = runCatching {
                mapOf(
                    Pair("app", ""),
                    Pair("", "1310"),
                    Pair("", "Android"),
                    Pair("uid", monitorConfig.uid.invoke())
                )
            }.getOrNull() as Map<*, *>?
            if (result != null) {
                map2 = result
                return map2
            }
        }
        map2 = mapOf(Pair("", "Android")) as Map<*, *>
        return map2
    }
}
