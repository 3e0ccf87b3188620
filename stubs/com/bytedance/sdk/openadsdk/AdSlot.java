// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    public String codeId;
    public int adCount = 1;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public boolean supportDeepLink = true;
    public MediationAdSlot mediationAdSlot;

    public static final class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v; return this; }

        public Builder setUserID(String v) { return this; }

        public Builder setAdCount(int v) { s.adCount = v; return this; }

        public Builder setSupportDeepLink(boolean v) { s.supportDeepLink = v; return this; }

        public Builder setImageAcceptedSize(int w, int h) { s.imageWidth = w; s.imageHeight = h; return this; }

        public Builder setExpressViewAcceptedSize(float w, float h) { s.expressWidth = w; s.expressHeight = h; return this; }

        public Builder setMediationAdSlot(MediationAdSlot v) { s.mediationAdSlot = v; return this; }

        public AdSlot build() { return s; }
    }
}
