package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The HTTP-DNS cache's store (SharedPreferences of the app context) and its Base64 text codec.
 */
public abstract class CryptoUtils {
    public static Context appContext;
    public static SharedPreferences preferences;

    public static Context appContextOf(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static synchronized void init() {
        if (preferences == null && appContext != null) {
            preferences = appContext.getSharedPreferences("httpdns_cache", Context.MODE_PRIVATE);
        }
    }

    /** A store read before init() finds none and falls back as on a read error. */
    public static void ensureInitialized() {
        init();
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
