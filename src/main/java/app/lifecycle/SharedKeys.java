package app.lifecycle;

import kotlin.jvm.functions.Function0;

/** The lazily built names of the process-lifecycle owners. */
final class SharedKeys {
    static final Function0<String> STARTED_NAME = () -> "StartedStateOwner";
    static final Function0<String> DEEP_NAME = () -> "DeepBackgroundOwner";
    static final Function0<String> DEFAULT_STARTED_NAME = STARTED_NAME;
    static final Function0<String> DEFAULT_DEEP_NAME = DEEP_NAME;

    private SharedKeys() {
    }
}
