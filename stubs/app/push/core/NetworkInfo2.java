package app.push.core;

import android.content.Context;

/** Stands in for the Xiaomi push SDK's top-activity reporter (kept under the app's package): reports nothing. */
public final class NetworkInfo2 {
    private NetworkInfo2() {}

    public static void reportTopUpdate(Context context, String detail, int type, String message, Object extra) {
    }
}
