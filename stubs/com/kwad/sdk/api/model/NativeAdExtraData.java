// Stand-in for the Kuaishou ad SDK's extra request data of a self-render load (vendor AAR, not served).
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    public boolean enableRotate;

    public NativeAdExtraData setEnableRotate(boolean enableRotate) {
        this.enableRotate = enableRotate;
        return this;
    }
}
