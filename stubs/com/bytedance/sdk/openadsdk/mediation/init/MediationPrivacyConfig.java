// Stand-in for the GroMore mediation privacy config base (vendor AAR, not served).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {
    @Override
    public boolean isLimitPersonalAds() { return false; }

    @Override
    public boolean isProgrammaticRecommend() { return true; }

    @Override
    public boolean isCanUseOaid() { return true; }
}
