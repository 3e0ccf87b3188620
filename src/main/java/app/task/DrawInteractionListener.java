package app.task;

import com.kwad.sdk.api.KsDrawAd;

/** Hands a draw ad's clicks and shows on to the mediation. */
public final class DrawInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawAdBridge bridge;

    public DrawInteractionListener(DrawAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onAdClicked() {
        bridge.notifyOnClickAd();
    }

    @Override
    public void onAdShow() {
        bridge.notifyOnShowAd();
    }
}
