/*
 * Handles one wakelock channel, chosen by index. Index 0 casts the first list element to a
 * ToggleMessage and passes it to the api. Any other index reads the keep-screen-on flag of the
 * held activity. The reply is a one-element list on success, or the list from
 * FileReader2.wrapError when anything throws.
 */
package unnamed

import android.app.Activity
import util.FileReader2
import exceptions.MissingActivityException
import io.flutter.plugin.common.BasicMessageChannel
import plugin.BidHelper

class WakelockMessageHandler(
    val api: BidHelper,
    val index: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (index) {
            0 -> {
                // These casts sit outside the try, so a message of the wrong shape throws instead
                // of being replied to.
                val args = message as List<Any?>
                val msgArg = args[0] as ToggleMessage
                val wrapped: List<Any?> = try {
                    api.toggle(msgArg)
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                // A null activityHolder or activity throws inside the try, so it reaches Dart as a
                // wrapped error.
                val wrapped: List<Any?> = try {
                    // Returns the Wakelock status
                    val activity = api.activityHolder!!.activity as Activity?
                        ?: throw MissingActivityException()
                    // 0x80 is the keep-screen-on window flag
                    val enabled = (activity.window.attributes.flags and 0x80) != 0
                    listOf<Any?>(IsEnabledMessage(enabled))
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
