// Stand-in for the Kuaishou ad SDK's banner ad (vendor AAR, not served); never loaded by the stand-in SDK.
package com.kwad.sdk.api;

public interface KsBannerAd {
    interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String msg);
    }

    void setBannerAdInteractionListener(BannerAdInteractionListener listener);
}
