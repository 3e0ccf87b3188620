package pellelix

import io.flutter.plugin.common.BasicMessageChannel
import util.FileReader2

/**
 * Answers one SDKPelleLixSendMessageAPI call ([kind] names the method, 3 to 10): the result's value
 * in a one-element list, or the error list on failure.
 */
class ReplyCallback(private val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : (Result<MessageSendResult>) -> Unit {
    override fun invoke(result: Result<MessageSendResult>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) FileReader2.wrapError(error) else listOf(result.getOrNull()))
    }
}
