package ads.async;

import android.app.Activity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * The GDT interstitial of the mediation adapter, as its tasks use it: the loaded ad, the price it won at, its
 * readiness and its show.
 */
public final class InterstitialHolder {
    public UnifiedInterstitialAD ad;
    public double cpm;

    public double getCpm() {
        return cpm;
    }

    /** 2 when the ad is loaded and still valid, else 4. */
    public int queryStatus() {
        return ad != null && ad.isValid() ? 2 : 4;
    }

    public void prepare(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }
}
