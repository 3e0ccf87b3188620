// Stand-in for the Kuaishou ad SDK entry point (vendor AAR, not served): it starts, and its loads find no ad.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    public static boolean init(Context context, String appId) {
        if (context == null || appId == null) return false;
        loadManager = new KsLoadManager();
        return true;
    }

    /** Null until the SDK has been started. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
