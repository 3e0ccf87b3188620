/*
 * Relays feed ad interaction callbacks to the holder's mGMAd. Show, click and dislike each send a
 * new SparseArray with codes 1008, 1009 and 1014 through a_2.n before apply. The download tips
 * dialog callbacks are ignored.
 */
package app.task;

import android.util.SparseArray;

import com.bytedance.bae.webrtc.a_2;
import com.kwad.sdk.api.KsFeedAd;

public final class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
    public final FeedAdHolder bridge;

    public FeedInteractionListener(FeedAdHolder feedAdBridge) {
        this.bridge = feedAdBridge;
    }

    @Override
    public final void onAdClicked() {
        FeedAdHolder feedAdBridge = this.bridge;
        // A null mGMAd means no mediation callback is attached, so the click is dropped rather
        // than applied to null.
        if (feedAdBridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            a_2.n(1009, sparseArray, -99999987, -99999985, Void.class);
            feedAdBridge.mGMAd.apply(sparseArray);
        }
    }

    @Override
    public final void onAdShow() {
        FeedAdHolder feedAdBridge = this.bridge;
        if (feedAdBridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            a_2.n(1008, sparseArray, -99999987, -99999985, Void.class);
            feedAdBridge.mGMAd.apply(sparseArray);
        }
    }

    @Override
    public final void onDislikeClicked() {
        FeedAdHolder feedAdBridge = this.bridge;
        // Dislike sends code 1014, the same value BannerAdListener sends when a banner closes.
        if (feedAdBridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            a_2.n(1014, sparseArray, -99999987, -99999985, Void.class);
            feedAdBridge.mGMAd.apply(sparseArray);
        }
    }

    /**
     * Left empty on purpose, so download dialog show and dismiss produce no mediation event.
     */
    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }
}
