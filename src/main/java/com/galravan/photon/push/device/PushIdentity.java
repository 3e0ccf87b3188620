/*
 * Keeps one process-wide push identity made of a unique id and a JSON object of device ids, both
 * filled in by init. init settles the unique id against a value kept in shared preferences, loads
 * cached device JSON from a DeviceInfoStore, asks each DeviceIdSource for a device id, and hands
 * an InitTask to AsyncRunner to write the JSON back. The getters return null until init has
 * finished.
 */
package com.galravan.photon.push.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.util.AsyncRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIdentity {

    private List<DeviceIdSource> providers = new ArrayList<DeviceIdSource>();
    private boolean debug;
    /**
     * Device ids collected by init; a non-null value marks init as done.
     */
    private JSONObject aIds;
    private String uniqueId;
    private JSONObject deviceJson;

    private DeviceInfoStore infoStore;

    public PushIdentity() {
        providers.add(new DeviceIdSource());
    }

    public static PushIdentity getInstance() {
        return InstanceHolder.instance;
    }

    public String getUniqueId() {
        if (debug) {
            MDLog.v("uniq_did", uniqueId);
        }
        return uniqueId;
    }

    public static DeviceInfoStore getInfoStore(PushIdentity identity) {
        return identity.infoStore;
    }

    public static JSONObject getDeviceJson(PushIdentity identity) {
        return identity.deviceJson;
    }

    public JSONObject getAIds() {
        if (debug) {
            MDLog.v("aIds", aIds.toString());
        }
        return aIds;
    }

    public void init(Context context, String pushId) {
        // aIds is assigned only as init's last step, so an exception thrown earlier lets a later
        // call run the setup again.
        if (aIds != null) {
            return;
        }

        // The debug flag comes from the app's FLAG_DEBUGGABLE bit and only turns on verbose
        // logging in the getters.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        infoStore = new DeviceInfoStore();

        // The first non-empty pushId is stored, and later launches replace the argument with the
        // stored one; e.g. if "a" was saved and init gets "b", uniqueId becomes "a". An empty
        // argument skips preferences and leaves uniqueId empty or null.
        if (!TextUtils.isEmpty(pushId)) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("mm_push_uninque_id",
                        Context.MODE_PRIVATE);
                String pid = preferences
                        .getString("mm_pushid", "");
                if (TextUtils.isEmpty(pid)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("mm_pushid", pushId);
                    editor.apply();
                } else {
                    pushId = pid;
                }
            } catch (Exception e) {
            }
        }

        this.uniqueId = pushId;
        this.deviceJson = infoStore.read(context);
        JSONObject object = new JSONObject();
        for (DeviceIdSource provider : providers) {
            try {
                if (deviceJson == null) {
                    deviceJson = new JSONObject();
                }
                provider.prepare();
                // When the cached JSON already has a deviceId, aIds still gets the provider's
                // fresh id but the cached entry is kept. Otherwise a non-empty fresh id goes into
                // both, so the async save persists it.
                if (!TextUtils.isEmpty(deviceJson.optString("deviceId"))) {
                    object.put("deviceId", provider.getDeviceId(context));
                } else {
                    String deviceId = provider.getDeviceId(context);
                    if (!TextUtils.isEmpty(deviceId)) {
                        object.put("deviceId", deviceId);
                        deviceJson.put("deviceId", deviceId);
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // The task reads deviceJson when it runs, so it writes the object updated by the loop
        // above.
        AsyncRunner.execute(new InitTask(this, context));
        this.aIds = object;
    }
}
