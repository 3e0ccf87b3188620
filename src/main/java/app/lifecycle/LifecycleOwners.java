/*
 * Holds process-wide lifecycle data in statics built once at class load. Two lazily computed names
 * are kept, and getStartedName resolves the started one on first use. Two named owners are
 * created, both for the BACKGROUND state, each with a different policy.
 */
package app.lifecycle;

import cache.CacheSerializer;

import kotlin.Lazy;
import kotlin.LazyKt;

import policy.BackgroundPolicy;
import policy.DeepBackgroundPolicy;
import policy.StartedPolicy;

import state.LifecycleState;
import state.OwnerRegistry;

public final class LifecycleOwners {
    public static final LifecycleOwners INSTANCE;
    public static final Lazy startedName;
    public static final Lazy deepName;
    public static final NamedStateOwner explicitBackgroundOwner;
    public static final NamedStateOwner deepBackgroundOwner;
    /** The lifecycle state last set for the process; STARTED until something sets it. */
    public static volatile LifecycleState state = LifecycleState.STARTED;

    static {
        LifecycleOwners owners = new LifecycleOwners();
        // Makes sure LifecycleDefaults is initialized first.
        CacheSerializer options = LifecycleDefaults.defaultOptions;
        INSTANCE = owners;
        startedName = LazyKt.lazy(SharedKeys.STARTED_NAME);
        deepName = LazyKt.lazy(SharedKeys.DEEP_NAME);
        new NamedStateOwner(LifecycleState.STARTED, StartedPolicy.INSTANCE, "StartedStateOwner");
        LifecycleState background;
        // The local background is reused below, so both kept owners share the same BACKGROUND
        // state.
        explicitBackgroundOwner = new NamedStateOwner(background = LifecycleState.BACKGROUND, BackgroundPolicy.INSTANCE, "ExplicitBackgroundOwner");
        deepBackgroundOwner = new NamedStateOwner(background, DeepBackgroundPolicy.INSTANCE, "DeepBackgroundOwner");
        new OwnerRegistry();
    }

    /**
     * Resolves the lazy value on the first call, then returns the cached value cast to String.
     */
    public static String getStartedName() {
        return (String) startedName.getValue();
    }
}
