package app.cosmos.push

import com.google.android.gms.internal.measurement.d4
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Handles one SDKCosmosIOSPushApi channel; [type] selects the call. On Android the calls do
 * nothing beyond checking [api] and reading the arguments.
 */
class PushMessageHandler(
    private val api: Any?,
    private val type: Int
) :
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * The argument list is cast and indexed before each try, so a message of the wrong shape or
     * length throws out of onMessage and sends no reply. Only failures inside the try are replied.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            0 -> {
                // The first element must already be a ServerType; any other element type throws
                // ClassCastException here.
                val args = message as List<Any?>
                val serverTypeArg = args[0] as ServerType
                var wrapped: List<Any?>
                try {
                    // With a null api the NullPointerException is caught and its catch result is
                    // replied instead of listOf(null). setUp never registers this handler with a
                    // null api.
                    api!!
                    // A successful call replies a one-element list, where null stands for no
                    // return value.
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {
                // The callback is never invoked, so this call gets no reply
                val callback = ReplyCallback(reply, 1)
                // Unlike the other branches, api!! sits outside a try, so a null api throws out of
                // onMessage.
                api!!
            }
            2 -> {
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            3 -> {
                val args = message as List<Any?>
                val aliasArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            4 -> {
                val args = message as List<Any?>
                // Index 0 may be null and index 1 must be a non-null String, so the sender must
                // keep this order.
                val trackIdArg = args[0] as String?
                val aliasArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val args = message as List<Any?>
                val loginAliasArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                val args = message as List<Any?>
                // This uses the same argument order as the branch above: a nullable trackId first,
                // then the alias.
                val trackIdArg = args[0] as String?
                val aliasArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val args = message as List<Any?>
                val aliasArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            8 -> {
                var wrapped: List<Any?>
                try {
                    api!!
                    // On success isSupport replies false, so callers see the feature as
                    // unsupported on Android rather than getting an error.
                    wrapped = listOf<Any?>(false)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = message as List<Any?>
                // The trackId may be null, but a list with no index 0 still throws.
                val trackIdArg = args[0] as String?
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            10 -> {
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = message as List<Any?>
                val tagArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            12 -> {
                val args = message as List<Any?>
                val tagArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            13 -> {
                val args = message as List<Any?>
                val aliasArg = args[0] as String
                // Alias comes first and tag second. Swapping them on the sending side passes the
                // casts silently, since both are String.
                val tagArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            14 -> {
                val args = message as List<Any?>
                val aliasArg = args[0] as String
                val tagArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            15 -> {
                val args = message as List<Any?>
                // The cast is to a non-null Boolean, so a null flag throws.
                val flagArg = args[0] as Boolean
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                // initSDK(appID)
                val args = message as List<Any?>
                // Any type outside 0..15 lands here, and setUp passes 16 for initSDK. The app id
                // must be a non-null String.
                val appIdArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    api!!
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = d4.e(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
