/*
 * Coroutine lambda body that, when invoked with a message, reports a failure to fetch remote
 * configs. invoke builds a fresh instance through create, stores the argument in message, then
 * runs invokeSuspend once. That body never suspends and always returns Unit.
 */
package remote.config;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfigFetchFailureLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object message;

    public ConfigFetchFailureLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object message, Continuation completion) {
        // Arity 2 matches Function2, and each call gets its own instance, so message is never
        // shared between calls.
        ConfigFetchFailureLogger configFetchFailureLogger = new ConfigFetchFailureLogger(2, completion);
        configFetchFailureLogger.message = message;
        return configFetchFailureLogger;
    }

    @Override
    public final Object invoke(Object message, Object completion) {
        return ((ConfigFetchFailureLogger) create(message, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed result is rethrown before anything is reported.
        ResultKt.throwOnFailure(result);
        // message must be a String or null, because any other type throws ClassCastException here.
        androidx.media3.common.util.a_2.y("Error failing to fetch the remote configs: ", (String) this.message, "SessionConfigFetcher");
        return Unit.INSTANCE;
    }
}
