/*
 * Registers or clears the six login channel handlers on a Flutter BinaryMessenger, pairing each
 * channel name with a LoginMessageHandler index: openLog 0, supportAllOperator 1, register 2,
 * initSDK 3, requestPreLogin 4, getAuthorization 5. All channels share one codec, built lazily on
 * first access. Passing a null api removes every handler, which the plugin does when it leaves the
 * engine.
 */
package bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

object PigeonChannels {
    /**
     * Every channel shares this one codec, which carries OperatorsType and the login results.
     */
    private val codec: MessageCodec<Any?> by lazy { unnamed.ComponentId(6) }

    /**
     * The first read of this property, normally during the first setUp, constructs the codec;
     * later reads return that same instance.
     */
    val messageCodec: MessageCodec<Any?>
        get() = codec

    /**
     * Calling setUp again with the same messenger and suffix replaces the handlers installed
     * before, since each channel name holds one handler at a time.
     */
    fun setUp(
        binaryMessenger: BinaryMessenger,
        api: Holder?,
        messageChannelSuffix: String = ""
    ) {
        // An empty suffix leaves the names as they are; a suffix of "a" turns a name ending in
        // openLog into one ending in openLog.a, so a null-api call must use the same suffix to
        // clear the same channels.
        val channelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.openLog$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                channel.setMessageHandler(LoginMessageHandler(api, 0))
            } else {
                // A null handler unregisters the channel, so incoming messages no longer reach a
                // LoginMessageHandler.
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.supportAllOperator$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                channel.setMessageHandler(LoginMessageHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.register$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                channel.setMessageHandler(LoginMessageHandler(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.initSDK$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                channel.setMessageHandler(LoginMessageHandler(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.requestPreLogin$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                channel.setMessageHandler(LoginMessageHandler(api, 4))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel =
                BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.getAuthorization$channelSuffix",
                    messageCodec
                )
            if (api != null) {
                // Index 5 has no case of its own in LoginMessageHandler and falls to its default
                // branch, which starts the login call.
                channel.setMessageHandler(LoginMessageHandler(api, 5))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
