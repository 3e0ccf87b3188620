package app.webview;

import android.util.Log;

/** The log lines of the one-tap login classes (tag, message); its other roles are not built. */
public final class BuildInfoProvider {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
