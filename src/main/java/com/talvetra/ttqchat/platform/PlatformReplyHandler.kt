/*
 * Turns a Flutter message-channel reply into a Result passed to a Kotlin callback, with the
 * handling chosen by an integer mode. Modes 0 and 1 hand the raw reply, tag and callback to
 * APPFlutterApi. Every other mode decodes the reply itself. A list of two or more entries becomes
 * a CallbackError failure, a shorter list means success, and a non-list reply is turned into an
 * error by EventTracker.channelError(tag).
 */
package com.talvetra.ttqchat.platform

import app.channel.EventTracker
import app.lordanix.PigeonError as CallbackError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * One instance serves a single pending call, and mode, tag and callback are fixed at construction;
 * tag is passed on to every handler and to the channel-error helper.
 */
class PlatformReplyHandler(
    val mode: Int,
    val tag: String,
    val callback: (Result<Unit>) -> Unit,
): BasicMessageChannel.Reply<Any?> {

    /**
     * Runs when the channel delivers its reply. The callback is invoked once, directly here for
     * modes other than 0 and 1.
     */
    override fun reply(message: Any?) {
        when (mode) {
            0 -> {
                APPFlutterApi.handleOnAppLifecycleChanged(
                    callback,
                    tag,
                    message
                )
            }
            1 -> {
                APPFlutterApi.handleRequestHTTP(
                    callback,
                    tag,
                    message
                )
            }
            2 -> {
                // An empty or one-entry list is success; for example [] or [null] gives
                // Result.success(Unit). A longer list is read as code, message and optional
                // details.
                val error: Throwable? = if (message is List<*>) {
                    if (message.size > 1) {
                        CallbackError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    } else {
                        null
                    }
                } else {
                    // A reply that is not a list counts as a channel failure, and the callback
                    // gets a failure only if channelError returns a non-null Throwable.
                    EventTracker.channelError(tag)
                }
                if (error == null) {
                    callback.invoke(Result.success(Unit))
                } else {
                    callback.invoke(Result.failure(error))
                }
            }
            else -> {
                // Any mode other than 0, 1 or 2 is decoded exactly as in mode 2.
                val error: Throwable? = if (message is List<*>) {
                    if (message.size > 1) {
                        CallbackError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    } else {
                        null
                    }
                } else {
                    EventTracker.channelError(tag)
                }
                if (error == null) {
                    callback.invoke(Result.success(Unit))
                } else {
                    callback.invoke(Result.failure(error))
                }
            }
        }
    }

}
