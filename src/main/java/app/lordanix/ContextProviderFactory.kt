package app.lordanix

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Reply of a Pigeon Flutter-API call that answers a Boolean (kind 3): [value] is success, [code, message,
 * details] is a PigeonError, anything else means the channel could not be reached.
 */
class ContextProviderFactory(
    private val callback: (Result<Boolean>) -> Unit,
    private val channelName: String,
    private val kind: Int,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
            } else if (reply[0] == null) {
                callback(Result.failure(PigeonError("null-error", "Flutter api returned null value for non-null return value.", "")))
            } else {
                callback(Result.success(reply[0] as Boolean))
            }
        } else {
            callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        }
    }
}
