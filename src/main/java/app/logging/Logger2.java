package app.logging;

import android.util.Log;

/** The push client's log: plain lines under one tag, and the throwables it swallows. */
public final class Logger2 {
    static final String TAG = "PushLog";

    private Logger2() {}

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void error(String msg, Throwable e) { Log.e(TAG, String.valueOf(msg), e); }

    public static void error(Throwable e) { Log.e(TAG, "", e); }

    public static void logThrowable(Throwable e) { Log.w(TAG, "", e); }

    public static void h(Throwable e) { Log.w(TAG, "", e); }
}
