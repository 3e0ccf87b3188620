package app.dispatch

import app.core2.LogApi
import io.flutter.plugin.common.BasicMessageChannel
import util.FileReader2

/**
 * Implements many callback interfaces at once: [kind] selects the behaviour and [target] is the object it works on.
 * This built part holds kind 2, the SdkMulogHostApi uploadLogWithTopL1Key handler; the other roles wait in
 * src/pending/java under this name.
 */
class DelegatingHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    BasicMessageChannel.MessageHandler<Any?>
{
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            2 -> {
                (target as LogApi).let {
                    val args = message as List<*>
                    val first = args[0] as String
                    val second = args[1] as String
                    val third = args[2] as String?
                    val extras = args[3] as Map<String, String?>?
                    val last = args[4] as String
                    reply.reply(runCatching {
                        it.uploadLogWithTopL1Key(first, second, extras, third, last)
                        listOf(null)
                    }.getOrElse { e ->
                        FileReader2.wrapError(e)
                    })
                }
            }
        }
    }
}
