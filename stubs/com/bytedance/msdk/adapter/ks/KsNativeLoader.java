// Stand-in for the GroMore-to-Kuaishou adapter's native loader (vendor AAR, not served), the class the mediation
// loads by name for a feed slot: it hands the load to the project's app.task.KsNativeAdLoader.
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import app.task.KsNativeAdLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class KsNativeLoader extends MediationAdLoaderBaseFunction {
    public KsNativeLoader(Report report) {
        super(report);
    }

    public void loadAd(Context context, MediationAdSlotValueSet slot) {
        adnId = slot.getADNId();
        new KsNativeAdLoader().loadAd(context, slot, this);
    }
}
