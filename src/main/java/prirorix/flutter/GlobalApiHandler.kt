/*
 * Answers the four global API channel messages, choosing the action by the index it was
 * constructed with. Index 0 reads the user agent from MkWebUtils, and 1 returns the base user
 * agent cached on HostApiImpl. Index 2 installs a FixedUaProvider, and any other index replaces
 * the contents of ReplyCallback.whiteList. Each branch replies with a one-item list on success, or
 * with the list PigeonErrors.toErrorListV2 builds from the caught exception. For the two branches
 * that take arguments, the message casts run before the try, so a message of the wrong shape
 * throws out of onMessage instead of becoming an error reply.
 */
package prirorix.flutter

import prirorix.flutter.PigeonErrors
import app.useragent.DefaultUaProvider
import io.flutter.plugin.common.BasicMessageChannel
import mk.offline.MkWebUtils

class GlobalApiHandler(private val host: HostApiImpl, private val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // GlobalApiSetup assigns the indices: 0 is getUserAgent, 1 is getBaseUserAgent, 2 is
        // setUserAgent and 3 is setWhiteList, which lands in the else branch.
        when (index) {
            0->{
                var wrapped: List<Any?>
                try {
                    // Unlike index 1, nothing is cached here, and each call asks MkWebUtils again.
                    val ua: String = MkWebUtils.getUa()
                    wrapped = listOf(ua)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            1->{
                var wrapped: List<Any?>
                try {
                    // baseUserAgent caches the base user agent. A blank value triggers a
                    // fetch, and a null from the provider is stored as an empty string, so the
                    // next call fetches again.
                    if (host.baseUserAgent.isBlank()) {
                        host.baseUserAgent = DefaultUaProvider.instance.getWebUserAgent() ?:""
                    }
                    wrapped = listOf(host.baseUserAgent)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            2->{
                val args = message as List<Any?>
                val u_aArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    // A blank argument changes nothing but is still answered as success, so the
                    // provider set earlier stays in place.
                    if (u_aArg.isNotBlank()){
                        MkWebUtils.uaProvider = FixedUaProvider(u_aArg)
                    }
                    // A void method replies with a list holding one null, the same shape
                    // ResultReply reads as success.
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            else->{
                val args = message as List<Any?>
                val whiteListArg = args[0] as List<String>
                var wrapped: List<Any?>
                try {
                    // The whitelist is cleared and refilled in place, so code holding the same
                    // list object sees the new entries. An empty argument leaves it empty.
                    val whiteList = ReplyCallback.whiteList
                    whiteList.clear()
                    whiteList.addAll(whiteListArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
