/*
 * Binds seven BasicMessageChannels, one per host API method, each to a HostApiHandler holding the
 * index of the branch that serves it. When api is null, every handler is cleared instead. Names
 * follow the pattern fixed prefix, method name and an optional ".suffix", and the Dart side must
 * use the same suffix. Calling setUp again with the same names replaces the handlers bound before.
 * All seven channels share one lazily created codec.
 */
package prirorix.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Registers the handlers of the host API channels.
 */
object HostApiSetup {
    /** The codec used by the host API channels. */
    val codec: MessageCodec<Any?> by lazy {
        unnamed.ComponentId(15)
    }

    @Suppress("UNCHECKED_CAST", "LocalVariableName")
    fun setUp(binaryMessenger: BinaryMessenger, api: HostApiImpl?, messageChannelSuffix: String = "") {
        // For example, suffix "2" yields ".2" and a name ending in "SDKMKHostApi.getTitle.2". An
        // empty suffix adds no dot.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.getTitle$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Each index must match its branch in HostApiHandler.onMessage. Swapping two
                // indices would run the wrong method under a channel's name.
                channel.setMessageHandler(HostApiHandler(api, 0))
            } else {
                // A null handler unregisters this name, so a later message finds no handler on
                // this side.
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.tryGoBack$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(HostApiHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onDispose$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // The handler for this channel only removes the view from host.viewMap.
                channel.setMessageHandler(HostApiHandler(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onPageVisible$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(HostApiHandler(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onPageHidden$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel.setMessageHandler(HostApiHandler(api, 4))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.doJavaScript$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // This branch replies only after the script's callback fires, or at once when no
                // inner web view exists.
                channel.setMessageHandler(HostApiHandler(api, 5))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.flutterBridgeCallback$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Index 6 falls into the else branch of HostApiHandler, as would any index above
                // 5.
                channel.setMessageHandler(HostApiHandler(api, 6))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
