/*
 * A suspend lambda that delivers a fixed boolean to a ChannelMessageHandler as a success result
 * and never suspends.
 */
package app.im;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import xr.ResultUtils;
import app.session.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import pellelix.ChannelMessageHandler;

public final class SetBooleanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelMessageHandler callback;
    public final boolean enabled;

    public SetBooleanLambda(ChannelMessageHandler channelMessageHandler, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.callback = channelMessageHandler;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance for each start keeps the captured handler and flag while binding the new
        // completion.
        return new SetBooleanLambda(this.callback, this.enabled, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creates the bound copy and runs its body at once, with Unit as the resume value.
        return ((SetBooleanLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is passed to StringDecoder.throwOnFailure first. Only after that call
        // returns is the handler invoked, once, with the flag wrapped by ResultUtils.success.
        StringDecoder.throwOnFailure(obj);
        this.callback.invoke(ResultUtils.success(this.enabled));
        return Unit.INSTANCE;
    }
}
