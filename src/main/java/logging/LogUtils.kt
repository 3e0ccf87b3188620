package logging

import android.util.Log

object LogUtils {
    /** Logs [prefix] + [message] as an error under [tag]. */
    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String, e: Throwable?) {
        Log.e(tag, prefix + message, e)
    }
}
