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
 * load goes to the native adapter the mediation config names, loaded by name, which answers for its ad network.
 */
public final class TTAdNative {
    public static final int NO_FILL = 20001;
    static final String NATIVE_ADAPTER = "ads.async.NativeAdLoader";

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
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        later(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (TTAdSdk.mediationOn() && loadByAdapter(slot, listener)) return;
        later(() -> listener.onError(NO_FILL, "no fill"));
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
