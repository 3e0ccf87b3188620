package ads.async;

import com.qq.e.ads.banner2.UnifiedBannerView;

/** The GDT banner of the mediation adapter, as its tasks use it: the banner view, its price and readiness. */
public final class BannerAdWrapper {
    public UnifiedBannerView bannerView;
    public double cpm;

    public double getCpm() {
        return cpm;
    }

    /** 2 when the banner is loaded and still valid, else 4. */
    public int fetchState() {
        return bannerView != null && bannerView.isValid() ? 2 : 4;
    }
}
