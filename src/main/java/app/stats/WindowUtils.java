package app.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/** The tracking SDK's log switch and logger. */
public final class WindowUtils {
    private static final String TAG = "CydeZa";

    /** Set by CydeZaApi.setLogEnabled; debug lines print only while it is on. */
    public static boolean debugEnabled;

    /** The application's manifest meta-data, read once by CydeZaApi.loadConfig. */
    public static Bundle savedState;

    /** Always printed, whatever the switch. */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** Long messages go out in pieces of 4000 characters (the log line limit). */
    public static void logChunked(String tag, String message, Throwable e) {
        if (!debugEnabled) {
            return;
        }
        String text = String.valueOf(message);
        for (int i = 0; i < text.length(); i += 4000) {
            Log.i(tag, text.substring(i, Math.min(text.length(), i + 4000)));
        }
        if (e != null) {
            Log.e(tag, "", e);
        }
    }

    /** This process's name from /proc/self/cmdline, or null. */
    public static String readProcessName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().replace("\u0000", "");
        } catch (Exception e) {
            return null;
        }
    }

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

    /** Debug line with the throwable's stack, printed only while the switch is on. */
    public static void logDebugThrowable(String tag, Throwable e) {
        if (debugEnabled) {
            Log.d(tag, "", e);
        }
    }

    /** The object's top-level entries as strings (the form ReportApi.post takes). */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** "WIFI", "MOBILE", or "NULL" when there is no active network. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NULL";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
