/*
 * Creates and caches one backend per name, using the factory found by EventManager and the
 * CreationContext given at construction.
 */
package app.transport;

import android.content.Context;

import events.EventManager;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final EventManager factory;
    public final CreationContext config;

    public BackendRegistry(Context context, CreationContext creationContext) {
        EventManager eventManager = new EventManager();
        eventManager.listener = null;
        eventManager.context = context;
        this.backends = new HashMap();
        this.factory = eventManager;
        this.config = creationContext;
    }

    /**
     * Synchronized so that concurrent callers share one cached backend per name. A name with no
     * factory returns null and is not cached, so the lookup is repeated on each call.
     */
    public final synchronized ChatType getBackend(String name) {
        if (this.backends.containsKey(name)) {
            return (ChatType) this.backends.get(name);
        }
        CctBackendFactory findFactory = this.factory.findFactory(name);
        if (findFactory == null) {
            return null;
        }
        CreationContext creationContext = this.config;
        ChatType backend = findFactory.create(new SDKMediaLiveAudioEffectPreset(creationContext.context, creationContext.primaryStore, creationContext.fallbackStore, name));
        this.backends.put(name, backend);
        return backend;
    }
}
