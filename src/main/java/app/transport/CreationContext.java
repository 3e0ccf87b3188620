/*
 * Holds an Android Context and two Clock values, passed unchanged into every backend that
 * BackendRegistry creates.
 */
package app.transport;

import android.content.Context;

import app.clock.Clock;

public final class CreationContext {
    public final Context context;
    public final Clock primaryStore;
    public final Clock fallbackStore;

    public CreationContext(Context context, Clock primaryStore, Clock fallbackStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.fallbackStore = fallbackStore;
    }
}
