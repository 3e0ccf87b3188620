// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (vendor SDK with a native core):
// the certificate is refused and every device is answered "device not supported" (1008612).
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

public final class MdidSdkHelper {
    private MdidSdkHelper() {}

    public static boolean InitCert(Context context, String pem) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMs) {}

    public static int InitSdk(Context context, boolean logOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return 1008612;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(java.util.Collections.emptyList());
    }
}
