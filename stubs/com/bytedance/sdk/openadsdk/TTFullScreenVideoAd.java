// Stand-in for the CSJ/Pangle ad SDK's full-screen video ad (vendor AAR, not served): no such ad is ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
