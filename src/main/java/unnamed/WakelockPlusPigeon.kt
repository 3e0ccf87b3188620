package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import plugin.BidHelper

/**
 * A Singleton that registers the message channels of the wakelock platform interface.
 */
object WakelockPlusPigeon {
    /**
     * Created on first use and shared by both channels; it must match the codec on the Dart side
     * or messages will not decode.
     */
    val ApiCodec: MessageCodec<Any?> by lazy {
        WakelockOuterClass
    }
    /**
     * Connects the toggle and isEnabled channels of [binaryMessenger] to [api], or clears
     * their handlers when [api] is null.
     */
    fun setUp(binaryMessenger: BinaryMessenger, api: BidHelper?) {
        val messageChannelSuffix = ""
        // With an empty suffix the channel names end at the method name; a suffix would be added
        // after a dot.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle$separatedMessageChannelSuffix", ApiCodec)
            if (api != null) {
                channel.setMessageHandler(WakelockMessageHandler(api, 0))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.isEnabled$separatedMessageChannelSuffix", ApiCodec)
            if (api != null) {
                channel.setMessageHandler(WakelockMessageHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
