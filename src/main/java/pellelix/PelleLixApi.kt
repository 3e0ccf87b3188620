package pellelix

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The Dart side's SDKPelleLixMessageListener: the messenger its events are sent on, and their codec. */
class PelleLixApi(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { PelleLixCodec }
    }
}
