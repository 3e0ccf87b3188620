// Stand-in for the Kuaishou ad SDK's ad request (vendor AAR, not served): the members the project's adapter calls.
package com.kwad.sdk.api;

public class KsScene {
    public long posId;
    public int adNum = 1;
    public int width;
    public int height;
    public String bidResponse;
    public com.kwad.sdk.api.model.NativeAdExtraData nativeAdExtraData;

    public static class Builder {
        private final KsScene s = new KsScene();

        public Builder(long posId) { s.posId = posId; }

        public Builder adNum(int n) { s.adNum = n; return this; }

        public Builder width(int w) { s.width = w; return this; }

        public Builder height(int h) { s.height = h; return this; }

        public Builder setBidResponseV2(String response) { s.bidResponse = response; return this; }

        public Builder setNativeAdExtraData(com.kwad.sdk.api.model.NativeAdExtraData data) { s.nativeAdExtraData = data; return this; }

        public KsScene build() { return s; }
    }
}
