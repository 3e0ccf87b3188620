// Stand-in for the MData device-data SDK (vendor SDK, not served): it has no device id to give.
package com.mm.mdata;

import android.content.Context;

public final class MData {
    private MData() {
    }

    /** The SDK's device id; this stand-in has none and answers null. */
    public static String getRaltalix(Context context) {
        return null;
    }
}
