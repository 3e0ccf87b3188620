// Stand-in for the Kuaishou ad SDK's loader (vendor AAR, not served): every load answers no ad, later on the main
// thread as the SDK does.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class KsLoadManager {
    public static final int NO_AD = 40003;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }
}
