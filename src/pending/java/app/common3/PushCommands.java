/*
 * Static handlers for push registration results. On a successful register (errorCode 0) for an
 * appId already in appInfoMap, the stored account entry gets the new registration id and secret,
 * device id and version name. It is then marked valid, put into LiveManager's store and written as
 * JSON to preferences. Both register and unregister then forward the outcome to j4.f.
 */
package app.common3;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.j4;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.push.AppContext2;
import app.push.DeviceInfo;
import app.push.RegisterResult;
import app.push.UnregisterResult;
import app.push.logging.Logger2;

public abstract class PushCommands {
    /**
     * Keyed by appId; register only updates entries already present here and never adds new ones.
     */
    public static final HashMap appInfoMap = new HashMap<>();

    static {
        new HashMap<>();
    }

    public static void register(Context ctx, RegisterResult message) {
        String appId = message.appId;
        ArrayList<String> regIds = null;
        if (message.errorCode == 0L) {
            AccountInfo app = (AccountInfo) appInfoMap.get(appId);
            if (app != null) {
                app.regId = message.regId;
                app.regSec = message.regSecret;
                app.deviceId = DeviceInfo.getDeviceId(app.context);
                app.versionName = AppContext2.getVersionName(app.context, app.context.getPackageName());
                app.valid = true;

                // Persist the app info to shared preferences
                LiveManager liveManager = LiveManager.getInstance(ctx);
                ((HashMap) liveManager.store).put(appId, app);

                String pack;
                try {
                    JSONObject json = new JSONObject();
                    json.put("appId", app.appId);
                    json.put("appToken", app.appToken);
                    json.put("regId", app.regId);
                    json.put("regSec", app.regSec);
                    json.put("devId", app.deviceId);
                    json.put("vName", app.versionName);
                    json.put("valid", app.valid);
                    json.put("paused", app.paused);
                    json.put("envType", app.envType);
                    json.put("regResource", app.regResource);
                    pack = json.toString();
                } catch (Throwable th) {
                    Logger2.error(th);
                    pack = null;
                }
                String key = "hybrid_app_info_" + appId;
                // commit writes synchronously on the calling thread.
                LiveManager.getPreferences((Context) liveManager.holder).edit().putString(key, pack).commit();
            }
        }
        // Built regardless of errorCode, so a failed result that still carries a regId forwards
        // it; an empty or null regId leaves the list null.
        if (!TextUtils.isEmpty(message.regId)) {
            regIds = new ArrayList<>();
            regIds.add(message.regId);
        }
        j4.f("register", regIds, message.errorCode, message.reason, null, null);
    }

    public static void unregister(UnregisterResult message) {
        j4.f("unregister", null, message.errorCode, message.reason, null, null);
    }
}
