package app.lifecycle;

import cache.CacheSerializer;

import lazy.LazyProvider;
import lazy.LazyValue;

import policy.BackgroundPolicy;
import policy.DeepBackgroundPolicy;
import policy.StartedPolicy;

import state.LifecycleState;
import state.OwnerRegistry;

public final class LifecycleOwners {
    public static final LifecycleOwners INSTANCE;
    public static final LazyValue startedName;
    public static final LazyValue deepName;
    public static final NamedStateOwner explicitBackgroundOwner;
    public static final NamedStateOwner deepBackgroundOwner;

    static {
        LifecycleOwners owners = new LifecycleOwners();
        // Makes sure LifecycleDefaults is initialized first.
        CacheSerializer options = LifecycleDefaults.defaultOptions;
        INSTANCE = owners;
        startedName = LazyProvider.create(SharedKeys.STARTED_NAME);
        deepName = LazyProvider.create(SharedKeys.DEEP_NAME);
        new NamedStateOwner(LifecycleState.STARTED, StartedPolicy.INSTANCE, "StartedStateOwner");
        LifecycleState background;
        explicitBackgroundOwner = new NamedStateOwner(background = LifecycleState.BACKGROUND, BackgroundPolicy.INSTANCE, "ExplicitBackgroundOwner");
        deepBackgroundOwner = new NamedStateOwner(background, DeepBackgroundPolicy.INSTANCE, "DeepBackgroundOwner");
        new OwnerRegistry();
    }

    public static String getStartedName() {
        return (String) startedName.getValue();
    }
}
