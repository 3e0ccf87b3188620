package utils

import android.util.Log

/**
 * The error-reply part of the helper object CommonUtils: the first-commit CommonUtils.kt
 * (src/pending/java/utils, a grab-bag over Glide, media and crash classes of other parts) holds this
 * same member with the rest; it replaces this file when it compiles.
 */
object CommonUtils {
    fun throwableToStrings(throwable: Throwable): List<String> {
        return listOf(
            throwable.javaClass.simpleName,
            throwable.toString(),
            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
        )
    }
}
