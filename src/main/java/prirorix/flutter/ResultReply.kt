package prirorix.flutter

import prirorix.flutter.PigeonErrors as DeviceUtils2
import io.flutter.plugin.common.BasicMessageChannel

// Checks a reply from Flutter; the callback passed in is not invoked.
class ResultReply(private val index:Int, private val fallback:String, on: (Result<Unit>) -> Unit):BasicMessageChannel.Reply<Any?> {
    /**
     * Each branch only builds a Result that is neither stored nor passed on, so reply has no
     * effect beyond what reading the list may throw.
     */
    override fun reply(reply: Any?) {
        // Every index value takes the same path.
        when (index) {
            0->{
                // A list of more than one item is read as code, message and details. A list of one
                // item is success and yields nothing.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        )
                    }
                } else {
                    // A reply that is not a list, null included, is turned into a channel error
                    // built from fallback.
                    Result.failure<Unit>(DeviceUtils2.createChannelErrorV2(fallback))
                }
            }
            1->{
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        )
                    }
                } else {
                    Result.failure<Unit>(DeviceUtils2.createChannelErrorV2(fallback))
                }
            }
            2->{
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        )
                    }
                } else {
                    Result.failure<Unit>(DeviceUtils2.createChannelErrorV2(fallback))
                }
            }
            else->{
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        )
                    }
                } else {
                    Result.failure<Unit>(DeviceUtils2.createChannelErrorV2(fallback))
                }
            }
        }
    }
}
