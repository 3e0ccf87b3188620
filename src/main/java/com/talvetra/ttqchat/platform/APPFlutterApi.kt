package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import app.channel.EventTracker
import app.lordanix.PigeonError

/** Calls Dart from the host: requestHTTP runs an HTTP request through the Dart network stack. */
class APPFlutterApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
    @Suppress("UNCHECKED_CAST")
    fun requestHTTP(url: String, method: String, contentType: String, headers: Map<String, String>?,
                    params: Map<String, Any?>?, callback: (Result<APPHTTPResponse>) -> Unit) {
        val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName = "dev.flutter.pigeon.ttqchat.APPFlutterApi.requestHTTP$suffix"
        BasicMessageChannel<Any?>(binaryMessenger, channelName, APPAPI.codec)
            .send(listOf(url, method, contentType, headers, params), PlatformReplyHandler(1, channelName, callback as (Result<Unit>) -> Unit))
    }

    companion object {
        /** The reply to onAppLifecycleChanged: an error list fails the callback, anything else succeeds. */
        @JvmStatic
        fun handleOnAppLifecycleChanged(callback: (Result<Unit>) -> Unit, channelName: String, reply: Any?) {
            if (reply is List<*>) {
                if (reply.size > 1) {
                    callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(EventTracker.channelError(channelName)))
            }
        }

        /** The reply to requestHTTP: an error list, a null result or no reply fails; else the response. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleRequestHTTP(callback: Function1<*, Unit>, channelName: String, reply: Any?) {
            val result = callback as (Result<APPHTTPResponse>) -> Unit
            if (reply is List<*>) {
                if (reply.size > 1) {
                    result(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                } else if (reply[0] == null) {
                    result(Result.failure(PigeonError("null-error", "Flutter api returned null value for non-null return value.", "")))
                } else {
                    result(Result.success(reply[0] as APPHTTPResponse))
                }
            } else {
                result(Result.failure(EventTracker.channelError(channelName)))
            }
        }
    }
}
