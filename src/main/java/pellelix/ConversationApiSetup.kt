package pellelix

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import util.FileReader2

/**
 * Registers the session (conversation) API of sdk_photon_im (Pigeon shape: positional arguments, a one-element
 * list or the error list as reply). The tree gives no channel names for it: the names below are chosen.
 */
@Suppress("UNCHECKED_CAST")
object ConversationApiSetup {
    const val PREFIX = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixConversationAPI."

    fun setUp(messenger: BinaryMessenger, api: ModuleConstants?) {
        fun on(method: String, body: (List<Any?>) -> Any?) {
            val channel = BasicMessageChannel<Any?>(messenger, PREFIX + method, PelleLixCodec)
            channel.setMessageHandler(if (api == null) null else BasicMessageChannel.MessageHandler { message, reply ->
                reply.reply(try {
                    listOf(body(message as List<Any?>))
                } catch (e: Throwable) {
                    FileReader2.wrapError(e)
                })
            })
        }
        on("countSessions") { a -> api!!.countSessions(a[0] as List<ChatType>) }
        on("findSessions") { a ->
            api!!.findSessions(a[0] as String, (a[1] as Number).toLong(), a[2] as String?, a[3] as String?,
                a[4] as MatchTypeFilter?, a[5] as MatchNullFilter?)
        }
        on("getUnreadCount") { a -> api!!.getUnreadCount(a[0] as List<ChatType>, a[1] as Boolean) }
        on("saveSessions") { a -> api!!.saveSessions(a[0] as List<Conversation>); null }
    }
}
