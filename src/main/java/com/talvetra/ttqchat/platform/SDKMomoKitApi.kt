/*
 * Connects Flutter's openMKWebView message to a native SDKMomoKitApi implementation over a
 * BasicMessageChannel. setUp builds the channel name, with an optional suffix. It installs a
 * handler when an api is given and removes it when api is null. The handler reads the URL from the
 * first list element and calls the api. It replies with a one-element null list on success or with
 * wrapError's list when the call throws.
 */
package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import util.FileReader2.wrapError

interface SDKMomoKitApi {
  /**
   * 打开 MK WebView
   * */
  fun openMKWebView(url: String)
  companion object {
    /** The codec used by SDKMomoKitApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Created lazily on first access and then reused by every channel set up here.
      APPBootAPIPigeonCodec()
    }

    /** Sets up an instance of `SDKMomoKitApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(
      binaryMessenger: BinaryMessenger,
      api: SDKMomoKitApi?,
      messageChannelSuffix: String = ""
    ) {
      // A suffix "2" yields a channel ending ".openMKWebView.2"; an empty suffix adds nothing, not
      // even the dot.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""

      run {
        val channel =
          BasicMessageChannel<Any?>(
            binaryMessenger,
            "dev.flutter.pigeon.ttqchat.SDKMomoKitApi.openMKWebView$separatedMessageChannelSuffix",
            codec
          )
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val urlArg = args[0] as String
            val wrapped: List<Any?> = try {
              api.openMKWebView(urlArg)
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          // Clearing the handler stops this channel from dispatching to any earlier api.
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
