package app.task;

import android.util.SparseArray;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import java.util.function.Function;

/** One Kuaishou banner request of the mediation: its loader, its slot and the mediation's handle for the ad. */
public final class AdRequest {
    public final MediationAdLoaderBaseFunction loader;
    public final MediationAdSlotValueSet loadConfig;
    public final Function<SparseArray<Object>, Object> adSlot;

    public AdRequest(MediationAdLoaderBaseFunction loader, MediationAdSlotValueSet loadConfig, Function<SparseArray<Object>, Object> adSlot) {
        this.loader = loader;
        this.loadConfig = loadConfig;
        this.adSlot = adSlot;
    }

    /** Loads one banner; BannerLoadListener reports it. A slot id that is no number fails as the other KS loads do. */
    public void loadBanner() {
        long posId;
        try {
            posId = Long.valueOf(loadConfig.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        KsSceneConfigurer.configure(builder, loadConfig, "BANNER");
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadBannerAd(builder.build(), new BannerLoadListener(this));
            return;
        }
        loader.notifyAdFailed(80001, "loadManager is null can not load ads");
    }
}
