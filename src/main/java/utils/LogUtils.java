package utils;

import android.util.Log;

/** The app's log lines for SDKs that hand it theirs (the crash SDK's logger once Dart opens it). */
public final class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
