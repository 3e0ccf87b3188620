package com.sigmob.sdk.newInterstitial

import app.lordanix.PigeonError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The app's reply handler of a Pigeon Flutter-API send (kept under its R8 name; [kind] is the
 * listener method): an error list fails the callback, any other list succeeds, no answer is a
 * channel-connection error.
 */
class j_2(val kind: Int, val channelName: String, val callback: (Result<Unit>) -> Unit) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
            else callback(Result.success(Unit))
        } else {
            callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        }
    }
}
