// Stand-in for the start-up class of the GroMore-to-GDT adapter (vendor AAR, not served), the class the
// mediation SDK loads by name: it starts the GDT SDK (a stand-in that never starts) through the project's
// ads.async.InitTimeListener and keeps the init status and time that listener reports.
package com.bytedance.msdk.adapter.gdt;

import android.content.Context;
import ads.async.InitTimeListener;
import com.qq.e.comm.managers.GDTAdSdk;

public class GdtAdapterConfiguration {
    /** -1 until the GDT SDK answers, then 1 started or 0 failed. */
    public volatile int initStatus = -1;
    public volatile long initCostMillis;

    public void initializeADN(Context context, String appId) {
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new InitTimeListener(this, System.currentTimeMillis()));
    }

    public void notifyInitTime(int status, long startTime, long endTime) {
        initStatus = status;
        initCostMillis = endTime - startTime;
    }
}
