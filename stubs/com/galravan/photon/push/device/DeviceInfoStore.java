// Stand-in for a piece of the photon push SDK (vendor library, not served) that its first-commit classes call.
package com.galravan.photon.push.device;

import android.content.Context;
import org.json.JSONObject;

/** Keeps the device-id JSON in the app's private preferences; read answers null when none is kept. */
class DeviceInfoStore {
    private static final String PREFS = "mm_push_device_info";

    JSONObject read(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device", null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    void write(Context context, JSONObject json, String source) {
        if (json != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("device", json.toString()).putString("source", source).apply();
        }
    }
}
