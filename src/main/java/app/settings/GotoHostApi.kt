package app.settings

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Holds the binary messenger for goto messages. */
class GotoHostApi(val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  /**
   * The codec is built on first access and shared by every GotoHostApi.
   */
  companion object {
    /** The codec used by GotoHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      unnamed.ComponentId(10)
    }
  }
}
