// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the privacy answers the mediation hands
// an adapter at start, read from the app's TTCustomController (none given: the controller base's answers).
package com.bytedance.msdk.adapter.ks.base.config;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import java.util.List;

public class MediationPrivacyConfig {
    private final TTCustomController c;

    public MediationPrivacyConfig(TTCustomController controller) {
        this.c = controller != null ? controller : new TTCustomController() {};
    }

    public boolean isCanUseLocation() { return c.isCanUseLocation(); }

    public IMediationLocation getLocation() {
        LocationProvider l = c.getTTLocation();
        return l == null ? null : new IMediationLocation() {
            @Override public double getLatitude() { return l.getLatitude(); }

            @Override public double getLongitude() { return l.getLongitude(); }
        };
    }

    public boolean isCanUsePhoneState() { return c.isCanUsePhoneState(); }

    public String getDevImei() { return c.getDevImei(); }

    /** The mediation's controller gives one IMEI only. */
    public List<String> getDevImeis() { return null; }

    public boolean isCanUseOaid() {
        IMediationPrivacyConfig p = c.getMediationPrivacyConfig();
        return p == null || p.isCanUseOaid();
    }

    public String getDevOaid() { return c.getDevOaid(); }

    /** The mediation's controller has no MAC address switch: the address it gives may be used. */
    public boolean isCanUseMacAddress() { return c.getMacAddress() != null; }

    public String getMacAddress() { return c.getMacAddress(); }

    public boolean isCanUseWifiState() { return c.isCanUseWifiState(); }

    public boolean isCanUseWriteExternal() { return c.isCanUseWriteExternal(); }

    public boolean appList() { return c.alist(); }

    /** The mediation's controller gives no package list. */
    public List<String> getAppList() { return null; }

    public String getAndroidId() { return c.getAndroidId(); }
}
