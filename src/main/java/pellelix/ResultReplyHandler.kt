package pellelix

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.FlutterException

/**
 * Turns the Dart side's answer to a listener event into a Result for [callback]: an error list
 * becomes a failure, no answer a channel-error failure, anything else success. [kind] names the event.
 */
class ResultReplyHandler(
    private val callback: (Any?) -> Any?,
    private val channelName: String,
    val kind: Int
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(
            if (reply is List<*>) {
                if (reply.size > 1) Result.failure<Unit>(FlutterException(reply[0] as String, reply[1] as String?, reply[2]))
                else Result.success(Unit)
            } else {
                Result.failure(FlutterException("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            }
        )
    }
}
