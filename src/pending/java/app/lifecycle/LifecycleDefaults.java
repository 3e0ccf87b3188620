package app.lifecycle;

import java.util.ArrayList;

import cache.CacheSerializer;

import lazy.LazyProvider;

public final class LifecycleDefaults {
    public static final CacheSerializer defaultOptions;

    static {
        LazyProvider.create(SharedKeys.DEFAULT_DEEP_NAME);
        LazyProvider.create(SharedKeys.DEFAULT_STARTED_NAME);
        new ArrayList<>();
        new ArrayList<>();
        defaultOptions = new CacheSerializer();
    }
}
