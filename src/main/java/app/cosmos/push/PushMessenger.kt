package app.cosmos.push

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class PushMessenger(val binaryMessenger: BinaryMessenger) {
    companion object {
        /**
         * One push codec is created on first use and shared by every listener channel.
         */
        val messageCodec: MessageCodec<Any?> by lazy { unnamed.ComponentId(7) }
    }
}
