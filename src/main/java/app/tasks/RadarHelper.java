package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared-preferences role of RadarHelper (the visual-debug report id and status the tracker's
 * web bridge reads); its loader, binder and log-packing roles wait in src/pending with the rest.
 */
public final class RadarHelper {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static RadarHelper instance;

    public static RadarHelper getInstance(Context context) {
        if (instance == null) {
            RadarHelper created = new RadarHelper();
            prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            instance = created;
        }
        return instance;
    }

    public static void saveString(String key, String value) {
            prefsEditor.putString(key, value);
            prefsEditor.commit();

    }
}
