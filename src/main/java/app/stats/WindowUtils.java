package app.stats;

import android.util.Log;

/** The tracking SDK's log switch and logger. */
public final class WindowUtils {
    private static final String TAG = "CydeZa";

    /** Set by CydeZaApi.setLogEnabled; debug lines print only while it is on. */
    public static boolean debugEnabled;

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logException(Throwable e) {
        if (debugEnabled && e != null) {
            Log.e(TAG, "", e);
        }
    }
}
