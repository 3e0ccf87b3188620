package com.google.android.gms.internal.measurement

import app.lordanix.PigeonError

/** The app's Pigeon error wrapper (kept under its R8 name): an error reply of [code, message, details]. */
object d4 {
    @JvmStatic
    fun e(exception: Throwable): List<Any?> =
        if (exception is PigeonError) listOf(exception.code, exception.message, exception.details)
        else listOf(exception.javaClass.simpleName, exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
}
