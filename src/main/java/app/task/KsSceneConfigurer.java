package app.task;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsScene;

/** Sets up a Kuaishou request from the mediation slot, the same for each ad kind. */
public final class KsSceneConfigurer {
    /** A server-bidding slot carries the bid response, which the request must hand back to the SDK. */
    public static void configure(KsScene.Builder builder, MediationAdSlotValueSet slot, String adKind) {
        String adm = slot.getAdm();
        if (adm != null && !adm.isEmpty()) {
            builder.setBidResponseV2(adm);
        }
    }
}
