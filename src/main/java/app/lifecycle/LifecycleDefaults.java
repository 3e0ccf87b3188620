package app.lifecycle;

import java.util.ArrayList;

import cache.CacheSerializer;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Class initialization builds defaultOptions as a new CacheSerializer. The two lazies and two
 * lists it also creates are not stored.
 */
public final class LifecycleDefaults {
    public static final CacheSerializer defaultOptions;

    static {
        LazyKt.lazy(SharedKeys.DEFAULT_DEEP_NAME);
        LazyKt.lazy(SharedKeys.DEFAULT_STARTED_NAME);
        new ArrayList<>();
        new ArrayList<>();
        defaultOptions = new CacheSerializer();
    }
}
