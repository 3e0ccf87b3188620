/*
 * Turns one ErrorEvent into a JSON array string holding a single object, or an empty array if
 * building that object fails. The object carries the event's identifying fields and a nested
 * object built from its LiveEngineManager metadata. It also carries the category and any optional
 * payloads. Optional numbers and objects are written only when they carry something.
 */
package app.report2;

import android.util.Log;

import app.channel3.LiveEngineManager;
import app.crash.report.ErrorEvent;
import app.util2.TaskUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TraceJsonSerializer {

    public static final String TAG = TaskUtils.nativeDecode(new byte[]{});

    public static String serializeEvent(ErrorEvent event) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json;
        try {
            JSONObject extraPayload = event.extraPayload;
            JSONObject payload = event.payload;
            long memoryUsage = event.memoryUsage;
            long duration = event.duration;
            LiveEngineManager liveEngineManager = event.deviceInfo;
            json = new JSONObject();
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.sourceId);
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.timestamp);
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.errorMessage);
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.startTime);
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.processName);
            // duration and memoryUsage are written only when positive. Zero or negative values are
            // left out entirely instead of being written as 0.
            if (duration > 0) {
                json.put(TaskUtils.nativeDecode(new byte[]{}), duration);
            }
            if (memoryUsage > 0) {
                json.put(TaskUtils.nativeDecode(new byte[]{}), memoryUsage);
            }
            // deviceInfo must be non-null and its fields must be Strings. Otherwise the exception
            // is caught below and the result is an empty array.
            String engines = (String) liveEngineManager.engines;
            JSONObject json2 = new JSONObject();
            json2.put(TaskUtils.nativeDecode(new byte[]{}), (String) liveEngineManager.primaryContext);
            json2.put(TaskUtils.nativeDecode(new byte[]{}), (String) liveEngineManager.callbackApi);
            json2.put(TaskUtils.nativeDecode(new byte[]{}), (String) liveEngineManager.textureRegistry);
            json2.put(TaskUtils.nativeDecode(new byte[]{}), (String) liveEngineManager.counter);
            // engines holds the service passed to TraceClient.buildMetadata, so it is often null
            // and then skipped.
            if (engines != null) {
                if (!engines.isEmpty()) {
                    json2.put(TaskUtils.nativeDecode(new byte[]{}), engines);
                }
            }
            json.put(TaskUtils.nativeDecode(new byte[]{}), json2);
            json.put(TaskUtils.nativeDecode(new byte[]{}), event.eventType);
            // An empty JSON object is skipped the same way as null.
            if (payload != null) {
                if (payload.length() > 0) {
                    json.put(TaskUtils.nativeDecode(new byte[]{}), payload);
                }
            }
            if (extraPayload != null) {
                if (extraPayload.length() > 0) {
                    json.put(TaskUtils.nativeDecode(new byte[]{}), extraPayload);
                }
            }
        } catch (Exception e) {
            String tag = TAG;
            String message = TaskUtils.nativeDecode(new byte[]{});
            Log.w(tag, message, e);
            // Any failure discards the partly built object, so an incomplete record is never
            // emitted and the result is "[]".
            json = null;
        }
        if (json != null) {
            jsonArray.put(json);
        }
        return jsonArray.toString();
    }
}
