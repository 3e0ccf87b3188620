package app.brirotra

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * 全局 MMKV 接口（实现见 [GlobalKvStore]）。
 * 与 Dart 通道名：`dev.flutter.pigeon.sdk_global_kv.BriroTraApi.*`
 */
class BriroTraApi {
  companion object {
    /** The codec used by BriroTraApi. */
    private val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: StreamerDefaults?, messageChannelSuffix: String = "") {
      // An empty suffix keeps the base channel names. A suffix "x" gives names like
      // "...BriroTraApi.getAppId.x", so separate instances get separate channels.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_global_kv.BriroTraApi.getAppId$separatedMessageChannelSuffix", codec)
        // A null api clears the handler, and onDetachedFromEngine relies on that.
        if (api != null) {
          // Each index must match its branch in BriroTraMessageHandler. A wrong number routes this
          // channel to another operation.
          channel.setMessageHandler(BriroTraMessageHandler(api, 0))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_global_kv.BriroTraApi.getRootDir$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(BriroTraMessageHandler(api, 1))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_global_kv.BriroTraApi.onLogin$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(BriroTraMessageHandler(api, 2))
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_global_kv.BriroTraApi.onLogout$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler(BriroTraMessageHandler(api, 3))
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
