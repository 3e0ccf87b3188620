// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import java.util.List;

/**
 * Every load answers no fill, later on the main thread as the SDK does. With mediation on, a feed (self-render)
 * load goes to the native adapters the mediation config names (Kuaishou, then GDT), a draw, banner or express feed
 * load to the Kuaishou adapter, each loaded by name, which answers for its ad network.
 */
public final class TTAdNative {
    public static final int NO_FILL = 20001;
    static final String NATIVE_ADAPTER = "ads.async.NativeAdLoader";
    static final String KS_NATIVE_ADAPTER = "app.task.MessageData";
    static final String DRAW_ADAPTER = "com.bytedance.msdk.adapter.ks.KsDrawLoader";
    static final String BANNER_ADAPTER = "com.bytedance.msdk.adapter.ks.KsBannerLoader";
    static final String EXPRESS_ADAPTER = "com.bytedance.msdk.adapter.ks.KsNativeLoader";

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(int code, String message);
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        later(() -> listener.onSplashLoadFail(NO_FILL, "no fill"));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TTAdSdk.mediationOn() && loadByKsAdapter(BANNER_ADAPTER, slot, listener::onError)) return;
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TTAdSdk.mediationOn() && loadByKsAdapter(EXPRESS_ADAPTER, slot, listener::onError)) return;
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (TTAdSdk.mediationOn() && loadByKsAdapter(DRAW_ADAPTER, slot, listener::onError)) return;
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (TTAdSdk.mediationOn() && (loadByKsNativeAdapter(slot, listener) || loadByAdapter(slot, listener))) return;
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    /**
     * A draw, banner or express feed load goes to the Kuaishou loader the mediation config names for it, loaded by name; its
     * failure is the load's, and an ad it finds can't be turned into a CSJ ad by this stand-in.
     */
    private static boolean loadByKsAdapter(String loaderName, AdSlot slot, ErrorSink listener) {
        com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.Report report =
                new com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.Report() {
            @Override public void success(List<?> ads) { listener.onError(NO_FILL, "no fill"); }

            @Override public void failed(int code, String message) { listener.onError(code, message); }
        };
        boolean muted = slot.mediationAdSlot != null && slot.mediationAdSlot.muted;
        try {
            Object loader = Class.forName(loaderName).getConstructor(com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.Report.class).newInstance(report);
            com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet ksSlot = new com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet(
                    slot.codeId, slot.adCount, slot.imageWidth, slot.imageHeight, muted);
            if (EXPRESS_ADAPTER.equals(loaderName)) ksSlot.express((int) slot.expressWidth);
            loader.getClass().getMethod("loadAd", Context.class, com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet.class)
                    .invoke(loader, TTAdSdk.appContext, ksSlot);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /** The failures of each adapter in the last self-render waterfall, "code message". */
    public static final List<String> waterfallFailures = new java.util.ArrayList<>();

    /** The self-render waterfall: the Kuaishou loader first; when it finds no ad, the GDT one. */
    private static boolean loadByKsNativeAdapter(AdSlot slot, FeedAdListener listener) {
        waterfallFailures.clear();
        com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.Report report =
                new com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.Report() {
            @Override public void success(List<?> ads) { listener.onError(NO_FILL, "no fill"); }

            @Override public void failed(int code, String message) {
                waterfallFailures.add(code + " " + message);
                if (!loadByAdapter(slot, listener)) listener.onError(code, message);
            }
        };
        try {
            Object loader = Class.forName(KS_NATIVE_ADAPTER).getConstructor(com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction.class)
                    .newInstance(new com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction(report) {});
            loader.getClass().getMethod("loadAd", com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet.class, Context.class)
                    .invoke(loader, new com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet(
                            slot.codeId, slot.adCount, slot.imageWidth, slot.imageHeight, false), TTAdSdk.appContext);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static boolean loadByAdapter(AdSlot slot, FeedAdListener listener) {
        MediationAdLoaderBaseFunction report = new MediationAdLoaderBaseFunction() {
            // an ad network's ad can't be turned into a feed ad by this stand-in
            @Override public void notifyAdSuccess(Object ad, Context context) { listener.onError(NO_FILL, "no fill"); }

            @Override public void notifyAdFailed(int code, String message) { listener.onError(code, message); }
        };
        try {
            Object loader = Class.forName(NATIVE_ADAPTER).getConstructor(MediationAdLoaderBaseFunction.class).newInstance(report);
            loader.getClass().getMethod("loadAd", MediationAdSlotValueSet.class, Context.class)
                    .invoke(loader, new MediationAdSlotValueSet(slot.codeId), TTAdSdk.appContext);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
