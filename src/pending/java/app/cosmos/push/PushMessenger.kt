package app.cosmos.push

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class PushMessenger(val binaryMessenger: BinaryMessenger) {
    companion object {
        /**
         * One StandardMessageCodec is created on first use and shared by every listener channel.
         */
        val messageCodec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}
