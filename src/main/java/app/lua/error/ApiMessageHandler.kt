/*
 * Dispatches each message from a Flutter basic message channel to one operation, picked by the
 * signature given at construction. Each branch casts the message to a positional argument list and
 * runs its call inside try. It replies with a one-element list holding null on success, or with
 * the result of CommonUtils.throwableToStrings for any Throwable. The arguments are cast before
 * the try, so a malformed message throws out of onMessage instead of producing an error reply.
 * Signatures 0 and 2 call the Rifle crash SDK, while 1 and any value above 3 call the tracker
 * passed as api.
 */
package app.lua.error

import com.mm.rifle.Global
import com.mm.rifle.ICrashLog
import com.mm.rifle.Rifle
import io.flutter.plugin.common.BasicMessageChannel
import tracking.FragmentVisibilityTracker

/**
 * signature selects the branch of onMessage; SdkRifleApi creates one handler per channel with
 * values 0 to 4.
 */
class ApiMessageHandler(
    val api: FragmentVisibilityTracker, val signature: Int
) : BasicMessageChannel.MessageHandler<Any?> {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (signature) {
            0 -> {
                val args = message as List<Any?>
                val isDebug = args[0] as Boolean
                var wrapped: List<Any?>
                try {
                    // The debug flag is set before the logger is installed, so it stays set even
                    // if setLogger throws.
                    Global.debuggable = isDebug
                    // Every level of the crash SDK's logger goes to the app's log.
                    Rifle.setLogger(object : ICrashLog {
                        override fun v(logType: String, msg: String) = utils.LogUtils.i(logType, msg)
                        override fun d(logType: String, msg: String) = utils.LogUtils.i(logType, msg)
                        override fun i(logType: String, msg: String) = utils.LogUtils.i(logType, msg)
                        override fun w(logType: String, msg: String) = utils.LogUtils.i(logType, msg)
                        override fun e(logType: String, msg: String) = utils.LogUtils.i(logType, msg)
                        // Throwables are turned into their stack trace text so they can go through
                        // the same info-level call.
                        override fun printError(logType: String, tr: Throwable) = utils.LogUtils.i(logType, android.util.Log.getStackTraceString(tr))
                    })
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = utils.CommonUtils.throwableToStrings(exception)
                }
                // The reply is sent exactly once, after the try/catch, on both the success and the
                // failure path.
                reply.reply(wrapped)
            }

            1 -> {
                val args = message as List<Any?>
                val properties = args[0] as Map<String, String>
                var wrapped: List<Any?>
                try {
                    // A Throwable from the tracker is not rethrown; it comes back to the caller as
                    // the error reply.
                    api.setUserAttributes(properties)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = utils.CommonUtils.throwableToStrings(exception)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val args = message as List<Any?>
                val userId = args[0] as String
                var wrapped: List<Any?>
                try {
                    Rifle.setUserId(userId)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = utils.CommonUtils.throwableToStrings(exception)
                }
                reply.reply(wrapped)
            }

            3 -> {
                val args = message as List<Any?>
                val pageName = args[0] as String
                val extras = args[1] as String?
                // Page updates are not supported; the caller always gets an error back.
                try {
                    TODO("Not yet implemented")
                } catch (exception: Throwable) {
                    reply.reply(utils.CommonUtils.throwableToStrings(exception))
                }
            }

            else -> {
                // Reached for signature 4 and for any value outside 0 to 3. It needs at least
                // seven positional arguments, and bid and buildId must be non-null strings or the
                // cast fails.
                val args = message as List<Any?>
                val bid = args[0] as String
                val buildId = args[1] as String
                val msg = args[2] as String?
                val customTracking = args[3] as Boolean
                val errorMessage = args[4] as String?
                val exceptionData = args[5] as List<Any?>?
                val reason = args[6] as String?
                var wrapped: List<Any?>
                try {
                    api.recordError(
                        bid, buildId, errorMessage, exceptionData, reason
                    )
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = utils.CommonUtils.throwableToStrings(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
