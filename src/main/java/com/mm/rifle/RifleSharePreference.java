/*
 * Persists the SDK's state across launches in one preferences file: a pending event string, a
 * native-crash flag, per-host IP lists, the referee config version and timing, and the set of
 * uploaded symbols. Each setter writes with commit, so the value is on disk by the time it
 * returns.
 */
package com.mm.rifle;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class RifleSharePreference {

    private static final String KEY_EVENT_LOCAL = "event_local";
    private static final String KEY_NATIVE_CRASH_HAPPEN = "native_crash_happen";
    private static final String KEY_REFEREE_HTTP_IP = "referee_http_ip_";
    private static final String KEY_REFEREE_VERSION = "referee_version";
    private static final String KEY_UPLOAD_SYMBOLS = "upload_symbols";
    private final static String REFEREE_CONFIG = "refereeConfig";
    private static final String REFEREE_LAST_UPDATE_TIME = "last_update_time";
    private static final String REFEREE_UPDATE_INTERVAL = "referee_update_interval";
    /**
     * Opened once, when the class loads, so Global.context must be set before this class is first
     * used.
     */
    private static SharedPreferences preferences = Global.context.getSharedPreferences("pref_rifle_", Context.MODE_MULTI_PROCESS);

    public static String getEvent() {
        return preferences.getString(KEY_EVENT_LOCAL, null);
    }

    /**
     * Lists are stored per host, so host "a.b" lives under "referee_http_ip_a.b". A missing entry
     * gives an empty list, and unreadable JSON is logged, returning whatever was read before the
     * error.
     */
    public static List<String> getHttpDnsIp(String originHost) {
        String data = preferences.getString(KEY_REFEREE_HTTP_IP + originHost, new JSONArray().toString());
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        return list;
    }

    /**
     * 0 means no update time has been recorded.
     */
    public static long getRefereeLastUpdateConfigTimeMillis() {
        return preferences.getLong(REFEREE_LAST_UPDATE_TIME, 0);
    }

    public static long getRefereeUpdateInterval(long defaultInterval) {
        return preferences.getLong(REFEREE_UPDATE_INTERVAL, defaultInterval);
    }

    public static int getRefereeVersion() {
        return preferences.getInt(KEY_REFEREE_VERSION, 0);
    }

    /**
     * Returns null when no set has ever been saved.
     */
    @Nullable
    public static Set<String> getUploadSymbols() {
        return preferences.getStringSet(KEY_UPLOAD_SYMBOLS, null);
    }

    public static boolean happenNativeCrash() {
        return preferences.getBoolean(KEY_NATIVE_CRASH_HAPPEN, false);
    }

    /**
     * Sets the flag to true; nothing in this class clears it.
     */
    public static void nativeCrash() {
        preferences.edit().putBoolean(KEY_NATIVE_CRASH_HAPPEN, true).commit();
    }

    public static void saveEvent(String json) {
        preferences.edit().putString(KEY_EVENT_LOCAL, json).commit();
    }

    /**
     * Stored as a JSON array string, which getHttpDnsIp parses back.
     */
    public static void saveHttpDnsIp(String originHost, List<String> ipList) {
        JSONArray jsonArray = new JSONArray();
        for (String ip : ipList) {
            jsonArray.put(ip);
        }
        preferences.edit().putString(KEY_REFEREE_HTTP_IP + originHost, jsonArray.toString()).commit();
    }

    public static void saveRefereeLastUpdataConfigTimeMillis(long lastUpdataConfigTimeMillis) {
        // Zero and negative times are ignored, so this method never stores a time that is not
        // positive.
        if (lastUpdataConfigTimeMillis <= 0) return;
        preferences.edit().putLong(REFEREE_LAST_UPDATE_TIME, lastUpdataConfigTimeMillis).commit();
    }

    public static void saveRefereeUpdateInterval(long interval) {
        preferences.edit().putLong(REFEREE_UPDATE_INTERVAL, interval).commit();
    }

    public static void saveRefereeVersion(int version) {
        preferences.edit().putInt(KEY_REFEREE_VERSION, version).commit();
    }

    public static void saveUploadSymbols(Set<String> uploadSymbols) {
        preferences.edit().putStringSet(KEY_UPLOAD_SYMBOLS, uploadSymbols).commit();
    }

}
