package pellelix

import app.im.PelleLixInitApi
import com.galravan.photon.im.PelleLixClient
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import util.FileReader2

/**
 * Registers the channels of the IM init API (dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.*):
 * init [appId, imDomain, apiDomain, appVersion], login [userId, token, extra] and attachUser [userId].
 */
object InitApi {
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: PelleLixInitApi?) {
        val calls: Map<String, (PelleLixInitApi, List<Any?>) -> Unit> = mapOf(
            "init" to { a, args ->
                (args.getOrNull(1) as String?)?.let { a.pendingUserId = it }
                (args.getOrNull(2) as String?)?.let { a.pendingToken = it }
                a.sessionId = args.getOrNull(3) as String? ?: ""
                a.client.init(a.context, args[0] as String)
                // The app keeps its messages in the per-user database that attachUser opens.
                a.client.setDBMode(PelleLixClient.DB_SYNC)
            },
            "login" to { a, args ->
                a.client.login(args[0] as String, args[1] as String, args.getOrNull(2) as Map<String, String>? ?: HashMap())
            },
            "attachUser" to { a, args -> a.attachUser(args[0] as String) }
        )
        for ((method, call) in calls) {
            val channel = BasicMessageChannel<Any?>(binaryMessenger,
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.$method", PelleLixApi.codec)
            channel.setMessageHandler(api?.let {
                BasicMessageChannel.MessageHandler { message, reply ->
                    reply.reply(try {
                        call(it, message as List<Any?>)
                        listOf(null)
                    } catch (exception: Throwable) {
                        FileReader2.wrapError(exception)
                    })
                }
            })
        }
    }
}
