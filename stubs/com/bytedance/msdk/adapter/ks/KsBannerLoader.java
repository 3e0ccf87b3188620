// Stand-in for the GroMore-to-Kuaishou adapter's banner loader (vendor AAR, not served), the class the mediation
// loads by name for a banner slot: it hands the load to the project's app.task.AdRequest.
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import app.task.AdRequest;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class KsBannerLoader extends MediationAdLoaderBaseFunction {
    public KsBannerLoader(Report report) {
        super(report);
    }

    public void loadAd(Context context, MediationAdSlotValueSet slot) {
        adnId = slot.getADNId();
        new AdRequest(this, slot, getGMBridge()).loadBanner();
    }
}
