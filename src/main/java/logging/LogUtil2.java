package logging;

import android.util.Log;

/**
 * The app's plain logger: one shared instance; every entry goes to the Android log under one tag.
 */
public final class LogUtil2 {
    private static final String TAG = "LogUtil2";
    private static final LogUtil2 INSTANCE = new LogUtil2();

    private LogUtil2() {}

    public static LogUtil2 getInstance() { return INSTANCE; }

    public static LogUtil2 c() { return INSTANCE; }

    public static void log(String message) { Log.i(TAG, String.valueOf(message)); }

    public static void logMessage(String message) { Log.i(TAG, String.valueOf(message)); }

    public static void info(String message) { Log.i(TAG, String.valueOf(message)); }

    public static void i(String message) { Log.i(TAG, String.valueOf(message)); }

    public static void debug(String message) { Log.d(TAG, String.valueOf(message)); }

    public static void d(String message) { Log.d(TAG, String.valueOf(message)); }

    public static void e(String message) { Log.e(TAG, String.valueOf(message)); }

    public static void printError(Throwable t) { Log.e(TAG, "", t); }

    public static void logError(Throwable t) { Log.e(TAG, "", t); }

    public static void logThrowable(Throwable t) { Log.e(TAG, "", t); }

    public static void error(Throwable t) { Log.e(TAG, "", t); }
}
