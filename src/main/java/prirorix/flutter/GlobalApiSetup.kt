/*
 * Binds four BasicMessageChannels, one per global API method, each to a GlobalApiHandler that
 * carries the index of that method. When api is null, it removes the handlers instead. Channel
 * names join a fixed prefix, the method name and an optional suffix, so the Dart side must use the
 * same suffix to reach these handlers. All four channels share the one lazily created codec.
 */
package prirorix.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Registers the handlers of the global API channels.
 */
object GlobalApiSetup {
    /** The codec used by the global API channels. */
    val codec: MessageCodec<Any?> by lazy {
        unnamed.ComponentId(15)
    }

    @Suppress("UNCHECKED_CAST", "LocalVariableName")
    fun setUp(binaryMessenger: BinaryMessenger, api: HostApiImpl?, messageChannelSuffix: String = "") {
        // For example, suffix "main" gives ".main" and a name ending in "getUserAgent.main". An
        // empty suffix adds nothing, so no trailing dot appears.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getUserAgent$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // The index must match the branch in GlobalApiHandler.onMessage, and changing it
                // routes this channel to a different method.
                channel.setMessageHandler(GlobalApiHandler(api, 0))
            } else {
                // Setting null removes any handler bound earlier under this name, so
                // setUp(messenger, null) tears the channels down.
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getBaseUserAgent$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(GlobalApiHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setUserAgent$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(GlobalApiHandler(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            // Index 3 reaches the else branch of GlobalApiHandler, which replaces the whitelist.
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setWhiteList$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(GlobalApiHandler(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
