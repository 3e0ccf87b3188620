/*
 * Registers or clears the Kotlin handlers for four goto message channels. Each channel name is a
 * fixed prefix, a method name and an optional dot-joined suffix. Each channel gets a
 * GotoMessageHandler whose kind number picks the plugin method to run. A null api clears all four
 * handlers, which GotoPlugin does on detach.
 */
package app.settings

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Handler of SdkGotoHostApi messages from Flutter. */
interface Settings2 {
  /**
   * This codec is a separate lazy ComponentId(10), distinct from GotoHostApi.codec.
   */
  companion object {
    /** The codec used by Settings2. */
    val codec: MessageCodec<Any?> by lazy {
      unnamed.ComponentId(10)
    }

    /** Registers the SdkGotoHostApi handlers on [binaryMessenger], or clears them when [api] is null. */
    fun setUp(binaryMessenger: BinaryMessenger, api: GotoPlugin?, messageChannelSuffix: String = "") {
      // Example: suffix "x" appends ".x" to each channel name, while an empty suffix leaves the
      // names ending at the method name.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val executeChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.executeNativeGoto$separatedMessageChannelSuffix", codec)
      if (api != null) {
        // The kind numbers must match the when branches in GotoMessageHandler: 0 runs
        // executeNativeGoto.
        executeChannel.setMessageHandler(GotoMessageHandler(api, 0))
      } else {
        // A null handler unregisters the channel on this messenger.
        executeChannel.setMessageHandler(null)
      }
      val pendingChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.getPendingGoto$separatedMessageChannelSuffix", codec)
      if (api != null) {
        pendingChannel.setMessageHandler(GotoMessageHandler(api, 1))
      } else {
        pendingChannel.setMessageHandler(null)
      }
      val clearChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.clearPendingGoto$separatedMessageChannelSuffix", codec)
      if (api != null) {
        clearChannel.setMessageHandler(GotoMessageHandler(api, 2))
      } else {
        clearChannel.setMessageHandler(null)
      }
      // Kind 3 has no branch of its own and falls to the handler's else branch, which calls
      // cacheGoto.
      val cacheChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.cacheGoto$separatedMessageChannelSuffix", codec)
      if (api != null) {
        cacheChannel.setMessageHandler(GotoMessageHandler(api, 3))
      } else {
        cacheChannel.setMessageHandler(null)
      }
    }
  }
}
