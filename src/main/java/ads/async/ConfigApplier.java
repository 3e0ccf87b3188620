package ads.async;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/**
 * The GDT adapter's holder of the init config the mediation SDK hands over; its init callback hears the
 * open-or-install dialog clicks (ApiBridge kind 8).
 */
public final class ConfigApplier {
    public MediationInitConfig mediationConfig;
}
