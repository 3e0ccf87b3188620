package app.task;

import android.content.Context;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * The Kuaishou self-render (native) loader of the mediation adapter: loads ads for the slot and reports the first,
 * or the failure, to the mediation through logApi (see DbMode).
 */
public final class MessageData {
    public final MediationAdLoaderBaseFunction logApi;
    public Context context;
    public MediationAdSlotValueSet slotSet;

    public MessageData(MediationAdLoaderBaseFunction logApi) {
        this.logApi = logApi;
    }

    /** A slot id that is no number fails with 80001, as the other KS loads do. */
    public void loadAd(MediationAdSlotValueSet slot, Context context) {
        this.slotSet = slot;
        this.context = context;
        long posId;
        try {
            posId = Long.valueOf(slot.getADNId());
        } catch (Exception e) {
            logApi.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId).adNum(slot.getAdCount());
        KsSceneConfigurer.configure(builder, slot, "NATIVE");
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadNativeAd(builder.build(), new DbMode(this));
            return;
        }
        logApi.notifyAdFailed(80001, "loadManager is null can not load ads");
    }
}
