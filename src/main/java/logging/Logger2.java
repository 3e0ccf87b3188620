package logging;

import android.util.Log;

/**
 * The push core's static log: one tag, a level per method (the callers use several names for the same
 * level), messages or throwables. The push files that import it as app.logging.Logger2 or
 * app.push.logging.Logger2 mean this class.
 */
public final class Logger2 {
    public static final String TAG = "PushLog";

    private Logger2() {}

    public static void d(String msg) { Log.d(TAG, msg); }

    public static void debug(String msg) { Log.d(TAG, msg); }

    public static void log(String msg) { Log.i(TAG, msg); }

    public static void info(String msg) { Log.i(TAG, msg); }

    public static void logInfo(String tag, String msg) { Log.i(TAG, "[" + tag + "] " + msg); }

    public static void logTagged(String tag, String msg) { Log.i(TAG, "[" + tag + "] " + msg); }

    public static void warn(String msg) { Log.w(TAG, msg); }

    public static void warn(Throwable t) { Log.w(TAG, t); }

    public static void warning(String msg) { Log.w(TAG, msg); }

    public static void error(String msg) { Log.e(TAG, msg); }

    public static void error(Throwable t) { Log.e(TAG, "", t); }

    public static void error(String msg, Throwable t) { Log.e(TAG, msg, t); }

    public static void error(String tag, String msg) { Log.e(TAG, "[" + tag + "] " + msg); }

    public static void logThrowable(Throwable t) { Log.e(TAG, "", t); }

    public static void h(Throwable t) { Log.e(TAG, "", t); }
}
