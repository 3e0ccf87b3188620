/*
 * Receives dislike-dialog events for a BannerAdView. Cancel and show are only logged, while a
 * selection empties the banner's container and reports the chosen value to Flutter.
 */
package ad.flutter;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import io.flutter.plugin.common.MethodChannel;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final BannerAdView owner;

    public DislikeCallback(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        Log.e("BannerAdView", "\u70b9\u51fb\u53d6\u6d88");
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        
        BannerAdView owner = this.owner;
        
        // Fails fast with NullPointerException when owner is null, before anything is logged or
        // cleared.
        owner.getClass();
        Log.e("BannerAdView", "\u70b9\u51fb " + value);
        
        owner.container.removeAllViews();
        
        // The container is cleared even without a channel; Flutter is told through "onDislike"
        // only when a channel is attached.
        if (owner.methodChannel != null) {
            MethodChannel methodChannel = owner.methodChannel;
            methodChannel.invokeMethod("onDislike", value);
        }
    }

    @Override
    public final void onShow() {
        Log.e("BannerAdView", "\u663e\u793adislike\u5f39\u7a97");
    }
}
