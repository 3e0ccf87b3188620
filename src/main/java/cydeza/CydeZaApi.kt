/*
 * Binds five message channels on a Flutter binary messenger, one per event kind, all using the
 * standard message codec. Passing a reporter installs an EventMessageHandler whose type index
 * selects how that channel's arguments are decoded. Passing null clears all five handlers, which
 * is how detaching unregisters them. The codec is created on first use and then shared by every
 * channel.
 */
package cydeza

import app.push.EventReporter
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

object CydeZaApi  {
    private val codec: Lazy<MessageCodec<Any>> = lazy { StandardMessageCodec() }
    fun setUp(binaryMessenger: BinaryMessenger, api: EventReporter?) {
        var messageChannelSuffix = ""
        if (messageChannelSuffix.isNotEmpty()) {
            messageChannelSuffix = ".$messageChannelSuffix"
        }
        val channel: BasicMessageChannel<Any> = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.click$messageChannelSuffix", codec.value)
        if (api != null) {
            // Each channel's type index must match the branch order in EventMessageHandler: 0
            // click, 1 view, 2 system, 3 page view, anything else page disappear.
            channel.setMessageHandler(EventMessageHandler(api, 0))
        } else {
            channel.setMessageHandler(null)
        }
        val channel2: BasicMessageChannel<Any> = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.view$messageChannelSuffix", codec.value)
        if (api != null) {
            channel2.setMessageHandler(EventMessageHandler(api, 1))
        } else {
            channel2.setMessageHandler(null)
        }
        val channel3: BasicMessageChannel<Any> = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.system$messageChannelSuffix", codec.value)
        if (api != null) {
            channel3.setMessageHandler(EventMessageHandler(api, 2))
        } else {
            channel3.setMessageHandler(null)
        }
        val channel4: BasicMessageChannel<Any> = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.pageView$messageChannelSuffix", codec.value)
        if (api != null) {
            channel4.setMessageHandler(EventMessageHandler(api, 3))
        } else {
            channel4.setMessageHandler(null)
        }
        // Type 4 falls into the handler's else branch, which reads a page name, a time spent and
        // extras.
        val channel5: BasicMessageChannel<Any> = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.pageDisappear$messageChannelSuffix", codec.value)
        if (api != null) {
            channel5.setMessageHandler(EventMessageHandler(api, 4))
        } else {
            channel5.setMessageHandler(null)
        }
    }
}
