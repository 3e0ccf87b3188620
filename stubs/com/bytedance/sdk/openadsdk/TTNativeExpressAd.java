// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd extends TTClientBidding {
    View getExpressAdView();

    void render();

    void setDislikeCallback(android.app.Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void destroy();
}
