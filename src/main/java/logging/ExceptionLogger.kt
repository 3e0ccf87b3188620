package logging

import android.util.Log

/** Logs an exception that a tracker call caught, with its stack trace. */
object ExceptionLogger {
    @JvmStatic
    fun log(e: Throwable) {
        Log.e("ExceptionLogger", e.toString(), e)
    }
}
