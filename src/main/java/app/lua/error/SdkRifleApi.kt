/*
 * Registers or clears the handlers for five SDKRifleApi Flutter channels: openLog,
 * setUserAttributes, setUserIdentifier, updateCurrentPage and recordError. All of them use one
 * binary messenger and share a single StandardMessageCodec. With a non-null api, each channel gets
 * an ApiMessageHandler whose signature, 0 to 4, matches its position in that order. With null,
 * every handler is removed, which is how the plugin detaches. Calling setUp again replaces the
 * handlers already set on those channel names.
 */
package app.lua.error

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import tracking.FragmentVisibilityTracker

object SdkRifleApi {
    /**
     * Created on first use and then reused by every channel and every later setUp call.
     */
    val messageCodec: Lazy<MessageCodec<Any?>> = lazy { StandardMessageCodec() }
    fun setUp(binaryMessenger: BinaryMessenger, api: FragmentVisibilityTracker?) {
        // The suffix is empty, so the separated suffix is empty too, and each name ends at its
        // method, e.g. dev.flutter.pigeon.sdk_rifle.SDKRifleApi.openLog.
        val messageChannelSuffix = ""
        val separatedMessageChannelSuffix =
            if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""

        // Each run block builds one channel; its name and the signature number must stay paired
        // with the branch that ApiMessageHandler runs for that number.
        run {
            val channel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.openLog$separatedMessageChannelSuffix",
                messageCodec.value
            )
            if (api != null) {
                channel.setMessageHandler(ApiMessageHandler(api, 0))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.setUserAttributes$separatedMessageChannelSuffix",
                messageCodec.value
            )
            if (api != null) {
                channel.setMessageHandler(ApiMessageHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.setUserIdentifier$separatedMessageChannelSuffix",
                messageCodec.value
            )
            if (api != null) {
                channel.setMessageHandler(ApiMessageHandler(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.updateCurrentPage$separatedMessageChannelSuffix",
                messageCodec.value
            )
            if (api != null) {
                channel.setMessageHandler(ApiMessageHandler(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.sdk_rifle.SDKRifleApi.recordError$separatedMessageChannelSuffix",
                messageCodec.value
            )
            if (api != null) {
                channel.setMessageHandler(ApiMessageHandler(api, 4))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
