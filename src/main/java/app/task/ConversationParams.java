package app.task;

import android.content.Context;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsNativeAd;

/** A loaded Kuaishou self-render ad as the native loader hands it to the mediation: the ad with its loader and slot. */
public final class ConversationParams {
    public final MessageData loader;
    public final KsNativeAd ad;
    public final Context context;
    public final MediationAdSlotValueSet slot;

    public ConversationParams(MessageData loader, KsNativeAd ad, Context context, MediationAdSlotValueSet slot) {
        this.loader = loader;
        this.ad = ad;
        this.context = context;
        this.slot = slot;
    }
}
