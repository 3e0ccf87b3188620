package app.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;

/**
 * The push core's online config: integer items by id, each read from the override store first and
 * then from the default store that config sync fills; the jobs to run when the config changes.
 */
public final class ConfigManager2 {
    private static volatile ConfigManager2 instance;

    public final SharedPreferences defaultPrefs;
    public final SharedPreferences overridePrefs;
    public final HashSet<Object> syncJobs = new HashSet<>();

    private ConfigManager2(Context context) {
        this.defaultPrefs = context.getSharedPreferences("push_oc_default", Context.MODE_PRIVATE);
        this.overridePrefs = context.getSharedPreferences("push_oc_override", Context.MODE_PRIVATE);
    }

    public static ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** The preference key of a config item. */
    public static String keyOf(int id) {
        return "oc_" + id;
    }

    public int getInt(int id, int defaultValue) {
        String key = keyOf(id);
        try {
            if (overridePrefs.contains(key)) {
                return overridePrefs.getInt(key, 0);
            }
            if (defaultPrefs.contains(key)) {
                return defaultPrefs.getInt(key, 0);
            }
        } catch (Exception e) {
            // a value of another type reads as the default
        }
        return defaultValue;
    }

    public int getIntValue(int id, int defaultValue) {
        return getInt(id, defaultValue);
    }
}
