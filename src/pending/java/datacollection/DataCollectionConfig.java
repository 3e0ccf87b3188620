/*
 * Keeps an in-memory data collection flag for one app id, persists it in per-app-id preferences,
 * and sends an event through the dispatcher when setEnabled changes it. The constructor prefers
 * the stored flag over the manifest, so a value set through setEnabled outlives restarts.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

import app.executor2.DataCollectionChange;
import eventbus.Event;
import eventbus.EventListener2;

// Holds whether data collection is enabled.
// The initial value comes from the preferences, else from the manifest meta-data, else true.
public final class DataCollectionConfig {
    public final EventListener2 dispatcher;
    public final Context context;
    public final SharedPreferences preferences;

    // current data collection state
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context base, String appId, EventListener2 dispatcher) {
        context = ContextCompat.createDeviceProtectedStorageContext(base);
        // The app id is part of the file name, so each app id keeps its own stored flag.
        preferences =
            context.getSharedPreferences("com.google.firebase.common.prefs:" + appId, Context.MODE_PRIVATE);
        this.dispatcher = dispatcher;

        // The default true in getBoolean is never used, since contains has already confirmed the
        // key.
        dataCollectionEnabled =
            preferences.contains("firebase_data_collection_default_enabled") ?
            preferences.getBoolean("firebase_data_collection_default_enabled", true) : isManifestEnabled();
    }

    public final boolean isManifestEnabled() {
        // Stays true when the package manager, application info, meta-data bundle or key is
        // missing, or the package isn't found.
        boolean enabled = true;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null
                        && metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled =
                            applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {}

        return enabled;
    }

    /**
     * Synchronized so the compare, update and event happen as one step; the preference is written
     * on every call, but setEnabled(false) while true sends one event and a repeat sends none.
     */
    public final synchronized void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("firebase_data_collection_default_enabled", enabled).apply();
        if (dataCollectionEnabled != enabled) {
            dataCollectionEnabled = enabled;
            DataCollectionChange change = new DataCollectionChange();
            change.enabled = enabled;
            dispatcher.onEvent(new Event(change));
        }
    }

}
