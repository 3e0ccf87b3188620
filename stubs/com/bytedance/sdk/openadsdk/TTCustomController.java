// Stand-in for the CSJ/Pangle ad SDK's privacy controller base (vendor AAR, not served).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import java.util.Map;

public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }

    public LocationProvider getTTLocation() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getDevImei() { return null; }

    public boolean isCanUseWriteExternal() { return true; }

    public String getDevOaid() { return null; }

    public boolean isCanUseAndroidId() { return true; }

    public String getAndroidId() { return null; }

    public String getMacAddress() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public boolean alist() { return true; }

    public boolean isCanUsePermissionRecordAudio() { return true; }

    public Map<?, ?> userPrivacyConfig() { return null; }

    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }
}
