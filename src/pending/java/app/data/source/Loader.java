package app.data.source;

import app.continuation.Continuation;

public interface Loader {
    /**
     * Suspending load. It may return the coroutine-suspended marker instead of a result.
     */
    Object load(Continuation continuation);
    String getName2();
}
