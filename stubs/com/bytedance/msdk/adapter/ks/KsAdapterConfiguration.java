// Stand-in for the start-up class of the GroMore-to-Kuaishou adapter (vendor AAR, not served), the class the
// mediation SDK loads by name: it starts the Kuaishou SDK (a stand-in whose loads find no ad).
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import com.kwad.sdk.api.KsAdSDK;

public class KsAdapterConfiguration {
    /** -1 until started, then 1 started or 0 failed. */
    public volatile int initStatus = -1;

    public void initializeADN(Context context, String appId) {
        initStatus = KsAdSDK.init(context, appId) ? 1 : 0;
    }
}
