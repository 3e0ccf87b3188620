// Stand-in for the CSJ/Pangle ad SDK entry point (vendor AAR, not served). It starts but never fills an ad.
// With mediation on, start also starts each adapter class named in the mediation config, loaded by name, handing
// it the app's privacy controller where it takes one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    /** The adapter start-up classes the mediation config names (the GDT and Kuaishou adapters are in the app). */
    static final String[] MEDIATION_ADAPTERS = {"com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration",
            "com.bytedance.msdk.adapter.ks.KsAdapterConfiguration"};
    /** The adapters started by the last start with mediation on. */
    public static final List<Object> adapters = new ArrayList<>();

    private static TTAdConfig config;
    static Context appContext;

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        appContext = context;
        return adConfig != null;
    }

    /** Reports success once init has been given a config, else a failure. */
    public static void start(Callback callback) {
        if (config == null) callback.fail(4000, "sdk not init");
        else {
            if (config.useMediation) startAdapters();
            callback.success();
        }
    }

    private static void startAdapters() {
        adapters.clear();
        for (String name : MEDIATION_ADAPTERS) {
            try {
                Object adapter = Class.forName(name).getDeclaredConstructor().newInstance();
                try {
                    adapter.getClass().getMethod("initializeADN", Context.class, String.class, TTCustomController.class)
                            .invoke(adapter, appContext, config.appId, config.customController);
                } catch (NoSuchMethodException e) {
                    adapter.getClass().getMethod("initializeADN", Context.class, String.class).invoke(adapter, appContext, config.appId);
                }
                adapters.add(adapter);
            } catch (ReflectiveOperationException e) {
                // an adapter missing from the app is skipped, as the mediation SDK does
            }
        }
    }

    static boolean mediationOn() {
        return config != null && config.useMediation;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static String getVersion() {
        return "stand-in";
    }
}
