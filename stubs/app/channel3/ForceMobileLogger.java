// Stand-in for the China Unicom one-tap sign-in SDK's utilities (not served; its internals are
// inlined in app/auth2/CarrierTokenAuth under renamed packages): logs, counters kept in
// SharedPreferences, the network type, and its hidden constants, which are not in the tree and read
// as empty here.
package app.channel3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class ForceMobileLogger {
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean logEnabled;
    public static int traceStep;
    public static int traceCount;

    private ForceMobileLogger() {
    }

    public static void logError(String message) {
    }

    public static void logWarn(String message) {
    }

    public static void logMessage(String message) {
    }

    public static void logException(Exception e) {
    }

    public static void logResponse(String response) {
    }

    public static void startTrace() {
    }

    public static void trace(int step, String name) {
    }

    /** Hidden constants of the SDK: none are in the tree, so each reads as empty. */
    public static byte[] readBytes(String hidden) {
        return new byte[0];
    }

    public static byte[] decode(String hidden) {
        return new byte[0];
    }

    public static Object collectInfo() {
        return null;
    }

    public static void applyInfo(Object info) {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 mobile data, 2 Wi-Fi only, -1 no network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 2;
    }

    public static String findCacheKey(Context context, String prefix, String suffix) {
        return prefix + suffix;
    }

    public static boolean isValid(String key) {
        return key != null && !key.isEmpty();
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("cu_auth", 0).edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        return context.getSharedPreferences("cu_auth", 0).getLong(key, 0L);
    }
}
