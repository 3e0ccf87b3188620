/*
 * Empty final subclass that keeps MediationNativeToBannerListener's inherited behaviour unchanged.
 */
package ad.flutter;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;

public final class BannerMediationListener extends MediationNativeToBannerListener {
}
