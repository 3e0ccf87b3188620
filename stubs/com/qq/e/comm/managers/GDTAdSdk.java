// Stand-in for the start-up entry of Tencent's GDT ad SDK (vendor AAR, not served): the SDK never starts here,
// so every start reports failure and no ad is ever filled.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static void start(OnStartListener listener) {
        listener.onStartFailed(new IllegalStateException("GDT SDK not available"));
    }
}
