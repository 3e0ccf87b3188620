/*
 * A suspend lambda that reports one session change to a callback as a successful result holding a
 * MessageSendResult.
 */
package app.im;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import xr.ResultUtils;
import app.session.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import pellelix.MessageSendResult;
import pellelix.PelleLixError;

public final class SessionChangeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final int type;
    public final String sessionId;
    public final long timestamp;

    public SessionChangeLambda(Function1 callback, int type, String sessionId, long timestamp, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) shape of Function2, and the captured values
        // are stored so that create can copy them.
        super(2, continuation);
        this.callback = callback;
        this.type = type;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh copy with the same captured values and the new completion, so
        // one instance can be launched more than once.
        return new SessionChangeLambda(this.callback, this.type, this.sessionId, this.timestamp, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SessionChangeLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        StringDecoder.throwOnFailure(obj);
        // Only type 0 counts as success, and the type is widened to long to serve as the error
        // code. For example, type 3 gives success false with code 3, the sessionId and the
        // timestamp.
        boolean success = this.type == 0;
        long code = this.type;
        String id = this.sessionId;
        long time = this.timestamp;
        Object resultUtils = ResultUtils.success(new MessageSendResult(success, new PelleLixError(code, time, id)));
        this.callback.invoke(resultUtils);
        return Unit.INSTANCE;
    }
}
