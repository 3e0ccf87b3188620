// Stand-in for the XEngine gift-animation SDK (native renderer, not served): SDK-wide setup.
package com.dorviria.xeengine;

import android.content.Context;

public final class XEnginePreferences {
    public static String appId;

    public static void initSDK(Context context, String appId, String appKey, boolean softDecode) {
        XEnginePreferences.appId = appId;
    }
}
