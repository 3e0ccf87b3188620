// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public interface CSJSplashAd extends TTClientBidding {
    MediationSplashManager getMediationManager();

    android.view.View getSplashView();
}
