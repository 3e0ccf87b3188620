// Stand-in for the CSJ/Pangle ad SDK's location interface (vendor AAR, not served).
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
