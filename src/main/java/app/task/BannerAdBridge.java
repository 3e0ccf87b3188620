package app.task;

import android.util.SparseArray;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsBannerAd;
import java.util.function.Function;

/** A loaded Kuaishou banner as the banner load hands it to the mediation; its events reach mGMAd. */
public final class BannerAdBridge {
    public final AdRequest request;
    public final KsBannerAd ad;
    public final MediationAdSlotValueSet loadConfig;
    public final Function<SparseArray<Object>, Object> mGMAd;

    public BannerAdBridge(AdRequest request, KsBannerAd ad, MediationAdSlotValueSet loadConfig, Function<SparseArray<Object>, Object> mGMAd) {
        this.request = request;
        this.ad = ad;
        this.loadConfig = loadConfig;
        this.mGMAd = mGMAd;
        ad.setBannerAdInteractionListener(new BannerAdListener(this));
    }
}
