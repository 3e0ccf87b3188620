// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/** Every load answers no fill, later on the main thread as the SDK does. */
public final class TTAdNative {
    public static final int NO_FILL = 20001;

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
        later(() -> listener.onError(NO_FILL, "no fill"));
    }
}
