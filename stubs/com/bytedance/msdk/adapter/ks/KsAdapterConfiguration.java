// Stand-in for the start-up class of the GroMore-to-Kuaishou adapter (vendor AAR, not served), the class the
// mediation SDK loads by name: it starts the Kuaishou SDK (a stand-in whose loads find no ad) with the project's
// app.task.KsCustomControllerAdapter over the privacy answers the mediation hands it.
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import app.task.DeviceInfoProvider;
import app.task.KsCustomControllerAdapter;
import com.bytedance.msdk.adapter.ks.base.config.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kwad.sdk.api.KsAdSDK;

public class KsAdapterConfiguration {
    /** -1 until started, then 1 started or 0 failed. */
    public volatile int initStatus = -1;

    public void initializeADN(Context context, String appId, TTCustomController privacy) {
        KsCustomControllerAdapter controller = new KsCustomControllerAdapter(new DeviceInfoProvider(new MediationPrivacyConfig(privacy)));
        initStatus = KsAdSDK.init(context, appId, controller) ? 1 : 0;
    }
}
