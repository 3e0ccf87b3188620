/*
 * Coroutine body that forwards an exception held for an engine wrapper to the Flutter side as an
 * engine error. create copies the owner and the error into a fresh instance for each continuation,
 * and invoke builds one and runs invokeSuspend directly. invokeSuspend finishes in one pass and
 * never suspends.
 */
package engine;

import app.session.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import medialive.MediaLiveFlutterApi;

public final class ErrorReportingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EngineWrapper owner;
    public final Exception error;

    public ErrorReportingJob(EngineWrapper mMLiveEngineWrapper, Exception exc, Continuation continuation) {
        // Arity 2 matches the two-argument invoke of Function2.
        super(2, continuation);
        this.owner = mMLiveEngineWrapper;
        this.error = exc;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorReportingJob(this.owner, this.error, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorReportingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through StringDecoder.throwOnFailure before any reporting.
        StringDecoder.throwOnFailure(obj);
        EngineWrapper mMLiveEngineWrapper = this.owner;
        MediaLiveFlutterApi mediaLiveFlutterApi = mMLiveEngineWrapper.getMessenger();
        // Without a messenger nothing is sent, and the job returns null instead of Unit.
        if (mediaLiveFlutterApi != null) {
            long engineId = mMLiveEngineWrapper.getEngineId();
            String message = this.error.getMessage();
            // getMessage can be null, for example for an exception built without a message, so a
            // fixed text is sent instead.
            if (message == null) {
                message = "Unknown error";
            }
            mediaLiveFlutterApi.onEngineError(engineId, -4L, -4L, message, new EffectCallback(4));
            return Unit.INSTANCE;
        }
        return null;
    }
}
