// Stand-in for the WeChat OpenSDK (vendor SDK, not to be had here): WeChat is never installed, so
// registering fails and no request is sent (no payment, share or sign-in ever happens).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return false; }

            @Override public boolean isWXAppInstalled() { return false; }

            @Override public boolean sendReq(BaseReq req) { return false; }
        };
    }
}
