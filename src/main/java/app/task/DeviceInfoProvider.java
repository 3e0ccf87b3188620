package app.task;

import com.bytedance.msdk.adapter.ks.base.config.MediationPrivacyConfig;

/** What the Kuaishou adapter lets its SDK read about the device: the privacy answers the mediation handed it. */
public final class DeviceInfoProvider {
    public final MediationPrivacyConfig privacyConfig;

    public DeviceInfoProvider(MediationPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }
}
