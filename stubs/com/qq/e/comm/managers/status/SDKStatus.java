// Stand-in for the GDT ad SDK's status holder (vendor AAR, not served): no SDK is integrated here, so its
// version is empty.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "";
    }
}
