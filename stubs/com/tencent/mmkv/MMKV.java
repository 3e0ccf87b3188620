// Stand-in for Tencent MMKV's com.tencent.mmkv.MMKV (its native library can't load here): a small working
// key-value store, one SharedPreferences file per MMKV id ("mmkv_<id>").
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private static String rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final String id;
    private final SharedPreferences prefs;

    private MMKV(String id) {
        this.id = id;
        this.prefs = context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context ctx, String root, MMKVLogLevel logLevel) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        rootDir = root;
        opened.clear();
        return root;
    }

    public static String getRootDir() { return rootDir; }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = opened.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID);
            opened.put(mmapID, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() { return mmkvWithID("mmkv.default"); }

    /** Ids opened since initialize (for the start command). */
    public static java.util.Set<String> openedIds() { return opened.keySet(); }

    public String mmapID() { return id; }

    public boolean encode(String key, String value) { prefs.edit().putString(key, value).commit(); return true; }

    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return true; }

    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).commit(); return true; }

    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).commit(); return true; }

    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).commit(); return true; }

    public String decodeString(String key) { return prefs.getString(key, null); }

    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }

    public boolean decodeBool(String key) { return prefs.getBoolean(key, false); }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return prefs.getInt(key, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return prefs.getLong(key, defaultValue); }

    public boolean containsKey(String key) { return prefs.contains(key); }

    public String[] allKeys() { return prefs.getAll().keySet().toArray(new String[0]); }

    public MMKV remove(String key) { removeValueForKey(key); return this; }

    public void removeValueForKey(String key) { prefs.edit().remove(key).commit(); }

    public MMKV clear() { clearAll(); return this; }

    public void clearAll() { prefs.edit().clear().commit(); }
}
