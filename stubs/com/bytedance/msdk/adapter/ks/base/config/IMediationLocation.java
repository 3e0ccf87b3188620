// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): a location the app lets ads use.
package com.bytedance.msdk.adapter.ks.base.config;

public interface IMediationLocation {
    double getLatitude();

    double getLongitude();
}
