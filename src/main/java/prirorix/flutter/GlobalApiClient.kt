/*
 * Holds a binary messenger for the global API and exposes one lazily built codec, shared by every
 * instance through the companion object.
 */
package prirorix.flutter

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class GlobalApiClient(private val binaryMessenger: BinaryMessenger) {
    companion object {
        /** The codec used by GlobalApiClient. */
        val codec: MessageCodec<Any?> by lazy {
            unnamed.ComponentId(15)
        }
    }
}
