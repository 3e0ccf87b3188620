// Stand-in for the CSJ/Pangle ad SDK entry point (vendor AAR, not served). It starts but never fills an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static TTAdConfig config;

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return adConfig != null;
    }

    /** Reports success once init has been given a config, else a failure. */
    public static void start(Callback callback) {
        if (config == null) callback.fail(4000, "sdk not init");
        else callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static String getVersion() {
        return "stand-in";
    }
}
