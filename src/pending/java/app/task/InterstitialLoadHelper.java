/*
 * Starts an interstitial ad load. It parses the loader's ad network id as a long slot id and
 * builds a KsScene configured by KsSceneConfigurer for "INTERSTITIAL". An
 * InterstitialLoadListener's listener is then passed to the SDK load manager, and results arrive
 * later through it.
 */
package app.task;

import com.bytedance.msdk.adapter.ks.KsInterstitialLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public final class InterstitialLoadHelper {
    public final KsInterstitialLoader loader;
    public boolean loadFlag;

    public InterstitialLoadHelper(KsInterstitialLoader ksInterstitialLoader) {
        this.loader = ksInterstitialLoader;
    }

    public final void loadAd(MediationAdSlotValueSet mediationAdSlotValueSet) {
        MediationAdLoaderBaseFunction ksInterstitialLoader = this.loader;
        long slotId;
        try {
            // A non-numeric id such as "abc" throws here; failure is reported with 80001 ("invalid
            // code slot") and no load starts.
            slotId = Long.valueOf(ksInterstitialLoader.getAdnId()).longValue();
        } catch (Exception e) {
            ksInterstitialLoader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(slotId);
        KsSceneConfigurer.configure(builder, mediationAdSlotValueSet, "INTERSTITIAL");
        KsScene build = builder.build();
        // The listener receives this helper, the slot set and the GM bridge; only its listener
        // field is handed to the SDK below.
        InterstitialLoadListener interstitialLoadListener = new InterstitialLoadListener(this, mediationAdSlotValueSet, ksInterstitialLoader.getGMBridge());
        MediationApiLog.i("TMe", "ks_KsInterstitialLoader loadAd");
        KsAdSDK.getLoadManager().loadInterstitialAd(build, interstitialLoadListener.listener);
    }
}
