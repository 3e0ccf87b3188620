package device.identity

import android.util.Log

/**
 * The page-type role of MediaUtils (base of app.common.ModeNone/ModeOne/ModeTwo) and its error-details helper; the media and
 * identity helpers of the same class wait in src/pending/java under this name.
 */
public abstract class MediaUtils(value: Int) {
    companion object {
        @JvmStatic
        fun getErrorDetails(error: Throwable): List<String?> {
            val className = error::class.java.simpleName
            val errorToString = error.toString()
            val errorCause = error.cause
            val errorLogMessage = Log.getStackTraceString(error)
            return listOf(
                className,
                errorToString,
                "Cause: $errorCause, Stacktrace: $errorLogMessage"
            )
        }
    }
}
