package app.codec;

import android.content.Context;
import android.content.SharedPreferences;

import app.core4.AppHelper;

/**
 * The verification SDK's key/value store (model URLs, backup-domain switches, downloaded language packs).
 * Backed by the application's shared preferences; with no application yet, prefs is null and writes are dropped.
 */
public final class PrefsStore {
    public static SharedPreferences prefs =
            AppHelper.application == null ? null
                    : AppHelper.application.getSharedPreferences("dtf_prefs", Context.MODE_PRIVATE);

    private PrefsStore() {
    }

    /** A null value removes the key. */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putString(String key, String value) {
        if (prefs == null) return;
        if (value == null) prefs.edit().remove(key).apply();
        else prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }
}
