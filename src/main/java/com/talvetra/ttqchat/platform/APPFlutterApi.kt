package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import app.lordanix.PigeonError

/** Calls Dart from the host: requestHTTP runs an HTTP request through the Dart network stack. */
class APPFlutterApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
    fun requestHTTP(url: String, method: String, contentType: String, headers: Map<String, String>?,
                    params: Map<String, Any?>?, callback: (Result<APPHTTPResponse>) -> Unit) {
        val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName = "dev.flutter.pigeon.ttqchat.APPFlutterApi.requestHTTP$suffix"
        BasicMessageChannel<Any?>(binaryMessenger, channelName, APPAPI.codec)
            .send(listOf(url, method, contentType, headers, params)) { reply ->
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                    } else if (reply[0] == null) {
                        callback(Result.failure(PigeonError("null-error", "Flutter api returned null value for non-null return value.", "")))
                    } else {
                        callback(Result.success(reply[0] as APPHTTPResponse))
                    }
                } else {
                    callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
    }
}
