package util

import android.util.Log
import io.flutter.plugin.common.FlutterException

/** Turns a host-side failure into the [code, message, details] list a Pigeon reply carries. */
object FileReader2 {
  @JvmStatic
  fun wrapError(exception: Throwable): List<Any?> {
    return if (exception is FlutterException) {
      listOf(exception.code, exception.message, exception.details)
    } else {
      listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
      )
    }
  }
}
