/*
 * Turns channel messages into GotoPlugin calls and sends each result back as a list. Arguments
 * come in a list whose first element is the value to pass on. A successful reply is a one-element
 * list holding the result, or null for Unit methods. Only the execute path builds its own
 * three-element error list; the other paths take theirs from FileReader2.wrapError.
 */
package app.settings

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import util.FileReader2

/**
 * Dispatches SdkGotoHostApi channel messages to the plugin; [kind] selects
 * executeNativeGoto (0), getPendingGoto (1), clearPendingGoto (2) or cacheGoto.
 */
internal class GotoMessageHandler(
    private val plugin: GotoPlugin,
    private val kind: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      when (kind) {
      0 -> {
        // This branch has no try block; the reply is sent from inside the plugin's callback, so it
        // goes out only when the callback runs.
        val args = message as List<Any?>
        val gotoDataArg = args[0] as GotoData
        plugin.executeNativeGoto(gotoDataArg) { result: Result<Unit> ->
          val error = result.exceptionOrNull()
          val wrapped: List<Any?>
          if (error != null) {
            // A GotoException passes its own code and details through unchanged. Any other error
            // uses its class name as the code and a cause and stack trace string as the details.
            if (error is GotoException) {
              wrapped = listOf(error.code, error.message, error.details)
            } else {
              wrapped = listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
            }
          } else {
            wrapped = listOf(null)
          }
          reply.reply(wrapped)
        }
      }
      1 -> {
        var wrapped: List<Any?>
        try {
          // getPendingGoto returns a copy made under the lock, so the reply does not share the
          // plugin's list.
          wrapped = listOf(plugin.getPendingGoto())
        } catch (exception: Throwable) {
          wrapped = FileReader2.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val idArg = args[0] as String
        var wrapped: List<Any?>
        try {
          plugin.clearPendingGoto(idArg)
          wrapped = listOf(null)
        } catch (exception: Throwable) {
          wrapped = FileReader2.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val gotoDataArg = args[0] as GotoData
        var wrapped: List<Any?>
        try {
          plugin.cacheGoto(gotoDataArg)
          wrapped = listOf(null)
        } catch (exception: Throwable) {
          wrapped = FileReader2.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
