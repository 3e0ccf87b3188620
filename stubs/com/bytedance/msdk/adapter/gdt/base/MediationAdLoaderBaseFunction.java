// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's GDT adapter calls.
package com.bytedance.msdk.adapter.gdt.base;

import android.content.Context;

/** Where an adapter's loader reports its load to the mediation. */
public interface MediationAdLoaderBaseFunction {
    void notifyAdSuccess(Object ad, Context context);

    void notifyAdFailed(int code, String message);
}
