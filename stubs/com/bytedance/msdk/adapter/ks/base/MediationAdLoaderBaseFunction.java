// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base;

import android.util.SparseArray;
import java.util.List;
import java.util.function.Function;

/** An adapter loader: where its load reports to the mediation. */
public abstract class MediationAdLoaderBaseFunction {
    /** The mediation's side of one load. */
    public interface Report {
        void success(List<?> ads);

        void failed(int code, String message);
    }

    private final Report report;
    protected String adnId;

    protected MediationAdLoaderBaseFunction(Report report) {
        this.report = report;
    }

    public String getAdnId() { return adnId; }

    /** The mediation's handle for one ad of this load; this stand-in's mediation answers nothing. */
    public Function<SparseArray<Object>, Object> getGMBridge() { return values -> null; }

    public void notifyAdSuccess(List<?> ads) { report.success(ads); }

    /** One ad with the mediation's handle for it. */
    public void notifyAdSuccess(Object ad, Function<SparseArray<Object>, Object> gmAd) { report.success(java.util.Collections.singletonList(ad)); }

    /** One ad of the slot. */
    public void notifyAdSuccess(Object ad, com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet slot) { report.success(java.util.Collections.singletonList(ad)); }

    public void notifyAdFailed(int code, String message) { report.failed(code, message); }
}
