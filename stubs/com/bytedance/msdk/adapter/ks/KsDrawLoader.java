// Stand-in for the GroMore-to-Kuaishou adapter's draw loader (vendor AAR, not served), the class the mediation
// loads by name for a draw slot: it hands the load to the project's app.task.KsDrawAdLoadTask, posted to the main
// looper so that, as in the SDK, the answer comes after the load call has returned.
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.task.KsDrawAdLoadTask;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class KsDrawLoader extends MediationAdLoaderBaseFunction {
    public KsDrawLoader(Report report) {
        super(report);
    }

    public void loadAd(Context context, MediationAdSlotValueSet slot) {
        adnId = slot.getADNId();
        new Handler(Looper.getMainLooper()).post(() -> new KsDrawAdLoadTask(this).loadAd(context, slot));
    }
}
