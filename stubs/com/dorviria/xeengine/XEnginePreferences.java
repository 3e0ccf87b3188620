// Stand-in for the XEngine gift-animation SDK (native renderer, not served): SDK-wide setup.
package com.dorviria.xeengine;

import android.content.Context;

public final class XEnginePreferences {
    public static String appId;

    /** The native engine's environment check; the stand-in has no native part to check and passes. */
    public static void checkEngineEnv() {
    }

    public static void initSDK(Context context, String appId, String appKey, boolean softDecode) {
        XEnginePreferences.appId = appId;
    }
}
