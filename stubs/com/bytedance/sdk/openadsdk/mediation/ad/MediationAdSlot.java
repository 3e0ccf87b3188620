// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public boolean muted;
    public MediationNativeToBannerListener nativeToBannerListener;

    public static final class Builder {
        private final MediationAdSlot s = new MediationAdSlot();

        public Builder setMuted(boolean v) { s.muted = v; return this; }

        public Builder setMediationNativeToBannerListener(MediationNativeToBannerListener v) {
            s.nativeToBannerListener = v;
            return this;
        }

        public MediationAdSlot build() { return s; }
    }
}
