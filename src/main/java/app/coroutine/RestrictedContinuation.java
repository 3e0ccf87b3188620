/*
 * Base for continuations with restricted suspension: their context is always the empty coroutine
 * context, and the constructor rejects a completion that carries any other context.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuation extends BaseContinuationImpl {

    public RestrictedContinuation(@Nullable Continuation completion) {
        super(completion);
        // The check is an identity comparison with the empty-context singleton, and a null
        // completion skips it. The exception is thrown after the superclass constructor has
        // already run.
        if (completion != null && !(completion.getContext() == EmptyCoroutineContext.INSTANCE)) {
            throw new IllegalArgumentException( "Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    @NotNull
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
