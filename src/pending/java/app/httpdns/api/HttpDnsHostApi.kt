package app.httpdns.api

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class HttpDnsHostApi(private val binaryMessenger: BinaryMessenger, messageChannelSuffix: String = "") {
  companion object {
    /**
     * Created on first use and shared by every instance.
     */
    val codec: MessageCodec<Any?> by lazy { HttpDnsPigeonCodec() }
  }
}
