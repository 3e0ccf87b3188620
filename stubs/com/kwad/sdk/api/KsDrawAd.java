// Stand-in for the Kuaishou ad SDK's draw ad (vendor AAR, not served); never loaded by the stand-in SDK.
package com.kwad.sdk.api;

public interface KsDrawAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    int getInteractionType();

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);
}
