/*
 * Forwards banner ad interaction callbacks to the mediation layer. Click, close and show each
 * build a fresh SparseArray, pass it with a distinct code to a_2.n, and hand it to the bridge's
 * mGMAd.apply. Show errors are only logged.
 */
package app.task;

import android.util.SparseArray;

import com.bytedance.bae.webrtc.a_2;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

public final class BannerAdListener implements KsBannerAd.BannerAdInteractionListener {
    /**
     * Read on every callback; its mGMAd may be null, and then events are dropped.
     */
    public final BannerAdBridge bridge;

    public BannerAdListener(BannerAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAdClicked() {
        BannerAdBridge bridge = this.bridge;
        // Without this check, apply would be called on null when no mediation callback is
        // attached.
        if (bridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            a_2.n(1009, sparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(sparseArray);
        }
    }

    @Override
    public final void onAdClose() {
        BannerAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            // Close differs from click (1009) and show (1008) only in this code, 1014.
            a_2.n(1014, sparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(sparseArray);
        }
    }

    @Override
    public final void onAdShow() {
        BannerAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            a_2.n(1008, sparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(sparseArray);
        }
    }

    @Override
    public final void onAdShowError(int i, String str) {
        // Errors go only to the log under tag "ksBanner"; nothing reaches mGMAd.
        MediationApiLog.i("ksBanner", "onAdShowError code: " + i + " msg: " + str);
    }
}
