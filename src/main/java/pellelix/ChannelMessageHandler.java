/*
 * Turns the outcome of an asynchronous call into a reply on a Flutter BasicMessageChannel. The
 * caller builds one handler per call with the channel's Reply and an index, then passes it on as a
 * one-argument callback. invoke reads the value and the error out of the result, sends either an
 * encoded error or a one-element list, and returns Unit. The index only picks the success type to
 * cast to and which of two error encoders is used.
 */
package pellelix;

import bridge.LoginResult;
import bridge.PreLoginResult;
import device.identity.MediaUtils;
import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import util.FileReader2;
import xr.ResultUtils;

/**
 * One callback class serves many Flutter channel calls, and each instance handles exactly one
 * reply shape chosen by caseIndex. This built part holds the IM replies (0 to 10), the login
 * replies (27, 28 and the default); the security and analytics cases wait in src/pending/java
 * under this name.
 */
public final class ChannelMessageHandler implements Function1 {
    /**
     * Receives the single reply that each invoke sends; because it is final, one handler cannot be
     * pointed at another channel message.
     */
    public final BasicMessageChannel.Reply reply;
    /**
     * Picks the reply shape: 0 and 28 send a Boolean, 1 and 2 a SyncHistoryResult, 3 to 10 a
     * MessageSendResult, 27 a PreLoginResult, and any other value, 11 to 26 and negatives
     * included, takes the LoginResult branch after the switch.
     */
    public final int caseIndex;

    /**
     * Stores both arguments without checks; an index with no case is accepted and handled by the
     * code after the switch.
     */
    public ChannelMessageHandler(BasicMessageChannel.Reply reply, int i) {
        this.caseIndex = i;
        this.reply = reply;
    }

    // Each case forwards a call result (a boxed kotlin Result) to the Flutter reply: an error list
    // on failure, otherwise the value wrapped in a list.
    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        // Every case returns from inside itself, so no case falls through into another, and the
        // code after the switch runs only for indices with no case.
        switch (this.caseIndex) {
            case 0: {
                Object value = ResultUtils.getOrNull(object);
                // Both the value and the error are read up front; the error is tested first, so
                // the success branch runs only when exceptionOrNull gives null.
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    // Indices 0 to 10 encode failures with FileReader2.INSTANCE.wrapError, while
                    // 27, 28 and the default use MediaUtils.getErrorDetails, so the two groups
                    // send errors through different encoders.
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    // The cast is checked at run time, so a value of another type throws
                    // ClassCastException here and no reply is sent.
                    this.reply.reply(CollectionsKt.listOf((Boolean) value));
                }
                // Unit.INSTANCE is returned whichever branch ran, since a Kotlin Function1 caller
                // expects a Unit result here.
                return Unit.INSTANCE;
            }
            case 1: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    // Example: a successful SyncHistoryResult s is sent as listOf(s), a list of
                    // size one; a null value passes the cast and goes out as a one-element list
                    // holding null.
                    this.reply.reply(CollectionsKt.listOf((SyncHistoryResult) value));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((SyncHistoryResult) value));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    // Cases 3 to 10 are identical, so any of those indices gives the same reply
                    // for the same result.
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(FileReader2.INSTANCE.wrapError(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((MessageSendResult) value));
                }
                return Unit.INSTANCE;
            }
            // From here the error path switches to MediaUtils.getErrorDetails, while the success
            // path still wraps the value in a one-element list.
            case 27: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(MediaUtils.getErrorDetails(error));
                } else {
                    this.reply.reply(CollectionsKt.listOf((PreLoginResult) value));
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Object value = ResultUtils.getOrNull(object);
                Throwable error = ResultUtils.exceptionOrNull(object);
                if (error != null) {
                    this.reply.reply(MediaUtils.getErrorDetails(error));
                } else {
                    // Shares the Boolean cast with case 0 but not its error encoder.
                    this.reply.reply(CollectionsKt.listOf((Boolean) value));
                }
                return Unit.INSTANCE;
            }
        }
        // Reached for any index without a case; the success value must be a LoginResult, or the
        // cast throws before any reply is sent.
        Object value = ResultUtils.getOrNull(object);
        Throwable error = ResultUtils.exceptionOrNull(object);
        if (error != null) {
            // Example: for caseIndex 99 and a failed result holding e, the reply carries
            // MediaUtils.getErrorDetails(e).
            this.reply.reply(MediaUtils.getErrorDetails(error));
        } else {
            this.reply.reply(CollectionsKt.listOf((LoginResult) value));
        }
        return Unit.INSTANCE;
    }
}
