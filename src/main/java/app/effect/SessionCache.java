package app.effect;

import android.content.Context;

/** What a texture renderer draws one element with: its context and the element's spec. */
public final class SessionCache {
    public final Context context;
    public final ElementSpec spec;

    public SessionCache(Context context, ElementSpec spec) {
        this.context = context;
        this.spec = spec;
    }
}
