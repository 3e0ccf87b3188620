package app.httpdns.api

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class HttpDnsHostApi(private val binaryMessenger: BinaryMessenger, messageChannelSuffix: String = "") {
  private val separatedSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""

  companion object {
    /**
     * Created on first use and shared by every instance.
     */
    val codec: MessageCodec<Any?> by lazy { ComponentFactory(0).invoke() }
  }

  /** Download progress of a request written to a file; total is -1 when unknown. */
  fun onProgress(requestId: String, current: Long, total: Long) = send("onProgress", requestId, current, total)

  /** Upload progress of a POST or PUT body. */
  fun onUploadProgress(requestId: String, current: Long, total: Long) = send("onUploadProgress", requestId, current, total)

  private fun send(method: String, requestId: String, current: Long, total: Long) {
    BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_httpdns.HttpDnsHostApi.$method$separatedSuffix", codec)
      .send(listOf(requestId, current, total))
  }
}
