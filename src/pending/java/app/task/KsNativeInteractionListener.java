/*
 * Forwards click and show callbacks from a KsNativeAd to the bridge's mGMAd function, each as a
 * new SparseArray first passed through EventDispatcher.dispatch with its own event code. When
 * mGMAd is null the event is dropped. The download dialog hooks do nothing, and
 * handleDownloadDialog always returns false.
 */
package app.task;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.bae.webrtc.EventDispatcher;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

public final class KsNativeInteractionListener implements KsNativeAd.AdInteractionListener {
    public final KsNativeAdBridge adBridge;

    public KsNativeInteractionListener(final KsNativeAdBridge adProxy) {
        this.adBridge = adProxy;
    }

    @Override
    public final void onAdClicked(final View view, final KsNativeAd ad) {
        final MediationBaseAdBridge adBridge = this.adBridge;
        if (adBridge.mGMAd != null) {
            // Notify GM ad bridge that click was performed
            final SparseArray<Object> ctx = new SparseArray<>();
            // Both events pass the same trailing arguments and Void.class, so the first code alone
            // tells a click from a show.
            EventDispatcher.dispatch(1009, ctx, -99999987, -99999985, Void.class);
            adBridge.mGMAd.apply(ctx);
        }
    }

    @Override
    public final void onAdShow(final KsNativeAd ad) {
        final MediationBaseAdBridge adBridge = this.adBridge;
        if (adBridge.mGMAd != null) {
            // Notify GM ad bridge about exposure (impression) happened
            final SparseArray<Object> ctx = new SparseArray<>();
            EventDispatcher.dispatch(1008, ctx, -99999987, -99999985, Void.class);
            adBridge.mGMAd.apply(ctx);
        }
    }

    @Override
    public final boolean handleDownloadDialog(final DialogInterface.OnClickListener listener) {
        return false;
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }
}
