/*
 * Turns a reply from Flutter into a Result<Unit> and hands it to the on callback. All four index
 * branches run identical code, so the index does not change the outcome. A list of two or more
 * items becomes a ChannelException built from items 0, 1 and 2. A list of zero or one item is
 * success, and any other reply becomes the error PigeonErrors.createChannelErrorV2 builds from
 * fallback.
 */
package prirorix.flutter

import prirorix.flutter.PigeonErrors
import io.flutter.plugin.common.BasicMessageChannel

// Checks a reply from Flutter and passes the outcome to the callback passed in.
class ResultReply(private val index:Int, private val fallback:String, private val on: (Result<Unit>) -> Unit):BasicMessageChannel.Reply<Any?> {
    /**
     * Each branch builds a Result and passes it to the callback.
     */
    override fun reply(reply: Any?) {
        // Since the branches match, an unknown index lands in else with the same rules.
        when (index) {
            0->{
                // A list of more than one item is read as code, message and details. A list of one
                // item is success.
                if (reply is List<*>) {
                    // For example, ["E1", "bad input", null] gives ChannelException("E1", "bad
                    // input", null), while [null] or an empty list gives success. An error list
                    // needs a third item and strings at 0 and 1, or get(2) and the casts throw
                    // before on is called.
                    if (reply.size > 1) {
                        on(Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        ))
                    } else {
                        on(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, such as null, is reported with the fallback text
                    // rather than any detail from Flutter.
                    on(Result.failure<Unit>(PigeonErrors.createChannelErrorV2(fallback)))
                }
            }
            1->{
                // Same rules as index 0.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        on(Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        ))
                    } else {
                        on(Result.success(Unit))
                    }
                } else {
                    on(Result.failure<Unit>(PigeonErrors.createChannelErrorV2(fallback)))
                }
            }
            2->{
                // Same rules as index 0.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        on(Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        ))
                    } else {
                        on(Result.success(Unit))
                    }
                } else {
                    on(Result.failure<Unit>(PigeonErrors.createChannelErrorV2(fallback)))
                }
            }
            else->{
                // Reached for any index other than 0, 1 and 2, with the same size checks and
                // casts.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        on(Result.failure<Unit>(
                            ChannelException(
                                (reply as List<Any?>).get(0) as String,
                                reply.get(1) as String,
                                reply.get(2) as String?
                            )
                        ))
                    } else {
                        on(Result.success(Unit))
                    }
                } else {
                    on(Result.failure<Unit>(PigeonErrors.createChannelErrorV2(fallback)))
                }
            }
        }
    }
}
