package config2

import app.push.AdAndLiveCallbacks
import io.flutter.plugin.common.BasicMessageChannel
import util.FileReader2

/**
 * Handler of one SDKMomoSecCryptoApi channel; index picks the call, in CryptoApiSetup's order
 * (0 createKey ... 7 getSharedSecret). The reply is [result], or the error list.
 */
class BidHelper(val api: AdAndLiveCallbacks, val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            val arg = { (message as List<Any?>)[0] as String }
            listOf(when (index) {
                0 -> api.createKey()
                1 -> api.calcSecret(arg())
                2 -> api.getEncryptData(arg())
                3 -> api.getDecryptData(arg())
                4 -> api.getInitCryptoData(arg())
                5 -> api.getInitDecryptoData(arg())
                6 -> api.getPubKey()
                else -> api.getSharedSecret()
            })
        } catch (exception: Throwable) {
            FileReader2.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
