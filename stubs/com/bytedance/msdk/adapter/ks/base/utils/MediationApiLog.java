// Stand-in for the GroMore adapter base's log helper (vendor AAR, not served): writes to logcat.
package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

public final class MediationApiLog {
    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? "TTMediationSDK" : tag, msg);
    }
}
