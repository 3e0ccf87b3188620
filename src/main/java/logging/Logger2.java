package logging;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The monitors' and push core's shared log: tagged lines with printf-style arguments, untagged
 * lines and throwables under one tag (the callers use several names for one level), plus the two
 * helpers the monitors use beside it (reading a small /proc file, adding the device's memory and
 * model to an issue's JSON). The push files that import it as app.logging.Logger2 or
 * app.push.logging.Logger2 mean this class.
 */
public final class Logger2 {
    public static final String TAG = "PushLog";

    private Logger2() {}

    private static String format(String fmt, Object... args) {
        if (fmt == null) return "null";
        if (args == null || args.length == 0) return fmt;
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public static void info(String tag, String fmt, Object... args) { Log.i(tag, format(fmt, args)); }

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void logInfo(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void warn(String tag, String fmt, Object... args) { Log.w(tag, format(fmt, args)); }

    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void warn(Throwable t) { Log.w(TAG, t); }

    public static void warning(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void error(String tag, Throwable e, String fmt, Object... args) {
        Log.e(tag, format(fmt, args), e);
    }

    public static void error(String msg, Throwable e) { Log.e(TAG, String.valueOf(msg), e); }

    public static void error(Throwable e) { Log.e(TAG, "", e); }

    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void logThrowable(Throwable t) { Log.e(TAG, "", t); }

    public static void h(Throwable t) { Log.e(TAG, "", t); }

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void log(String msg) { Log.v(TAG, String.valueOf(msg)); }

    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logTagged(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    /** The whole file as text; an unreadable file gives "". */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "read " + path + " failed: " + e);
            return "";
        }
    }

    /** Puts the device model, the total and free memory (KB) and the package name into an issue. */
    public static JSONObject addAppInfo(JSONObject json, Application app) {
        try {
            json.put("machine", Build.MODEL);
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                json.put("mem", info.totalMem / 1024);
                json.put("mem_free", info.availMem / 1024);
            }
            json.put("package", app.getPackageName());
        } catch (JSONException e) {
            Log.w(TAG, "addAppInfo: " + e);
        }
        return json;
    }
}
