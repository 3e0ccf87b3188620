package pellelix

import app.im.MessageDatabaseGateway
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import util.FileReader2

/**
 * Registers the message-database API of sdk_photon_im (Pigeon shape: positional arguments, a one-element
 * list or the error list as reply). The tree gives no channel names for it: the names below are chosen.
 */
@Suppress("UNCHECKED_CAST")
object MessageApiSetup {
    const val PREFIX = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageDBAPI."

    fun setUp(messenger: BinaryMessenger, api: MessageDatabaseGateway?) {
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
        fun n(v: Any?) = (v as Number).toLong()
        on("getMessageCount") { a ->
            api!!.getMessageCount(a[0] as ChatType, a[1] as String, a[2] as List<Long>?, a[3] as List<Long>?, n(a[4]),
                n(a[5]), a[6] as String?, a[7] as Boolean, a[8] as String?, a[9] as String?, a[10] as MatchTypeFilter?,
                a[11] as MatchNullFilter?)
        }
        on("findMessages") { a ->
            api!!.findMessages(a[0] as ChatType, a[1] as String, n(a[2]), a[3] as Boolean, a[4] as List<Long>?, n(a[5]),
                n(a[6]), a[7] as String?, a[8] as String?, a[9] as String?, a[10] as MatchTypeFilter?,
                a[11] as MatchNullFilter?)
        }
        on("saveMessages") { a -> api!!.saveMessages(a[0] as ChatType, a[1] as String, a[2] as List<ChatMessage>); null }
        on("saveOrUpdateMessages") { a ->
            api!!.saveOrUpdateMessages(a[0] as ChatType, a[1] as String, a[2] as List<ChatMessage>); null
        }
        on("searchPageMessages2") { a ->
            api!!.searchPageMessages2(a[0] as ChatType, a[1] as String, a[2] as String, a[3] as String, n(a[4]),
                a[5] as String, a[6] as String?, n(a[7]))
        }
        val sync = BasicMessageChannel<Any?>(messenger, PREFIX + "syncHistoryMessages", PelleLixCodec)
        sync.setMessageHandler(if (api == null) null else BasicMessageChannel.MessageHandler { message, reply ->
            val a = message as List<Any?>
            api.syncHistoryMessages(a[0] as ChatType, a[1] as String, n(a[2]), n(a[3]), n(a[4])) {
                ChannelMessageHandler(reply, 1).invoke(it)
            }
        })
    }
}
