// Stand-in for the Kuaishou ad SDK entry point (vendor AAR, not served): it starts, and its loads find no ad.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static volatile KsLoadManager loadManager;
    /** The app's privacy answers the SDK was started with. */
    public static volatile KsCustomController customController;

    public static boolean init(Context context, String appId) {
        if (context == null || appId == null) return false;
        loadManager = new KsLoadManager();
        return true;
    }

    public static boolean init(Context context, String appId, KsCustomController controller) {
        customController = controller;
        return init(context, appId);
    }

    /** Null until the SDK has been started. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
