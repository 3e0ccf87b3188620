package app.lordanix

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Dart side of the gift player's events (dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixCallbacks.*), sent by LordaNixHandler. */
class SDKXEngineLordaNixCallbacks(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { unnamed.ComponentId(5) }
    }
}
