/*
 * Builds JSON diagnostic events about crash handling and report uploads, and delivers them to the
 * server through RifleApi.event. Most event methods append to an in-memory array.
 * onCrashHandleFinish takes that array and sends it as one JSON string, passing the string to
 * RifleSharePreference.saveEvent if sending fails. onEnterApp resends a saved string at most once
 * per instance, on a ThreadUtils background task. onNativeCrashStackDumpError and emptyCrashDir
 * send their single event at once, without using the array. The one shared instance lives in
 * Holder.
 */
package com.mm.rifle.log;

import android.text.TextUtils;

import com.mm.rifle.CommonInfo;
import com.mm.rifle.CrashLog;
import com.mm.rifle.Global;
import com.mm.rifle.PageManager;
import com.mm.rifle.RifleApi;
import com.mm.rifle.RifleSharePreference;
import com.mm.rifle.ThreadUtils;
import com.mm.rifle.http.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashEventManager implements PageManager.IAppEventListener {

    /**
     * Values written to each event's "appLogType" field by createEvent; the three upload-result
     * methods all share TYPE_UPLOAD_RESULT.
     */
    private static final int TYPE_UPLOAD_RESULT = 1;
    private static final int TYPE_NATIVE_STACK_DUMP_ERROR = 2;
    private static final int TYPE_NATIVE_STACK_HANDLE_ERROR = 3;
    private static final int TYPE_CRASH_EMPTY_DIR = 4;

    public static class Holder {
        private static final CrashEventManager INSTANCE = new CrashEventManager();

        private Holder() {
        }
    }

    /**
     * Pending events. It is read and replaced only inside the synchronized cacheToMemory and
     * popCacheData.
     */
    private JSONArray sEventArray;
    /**
     * Set to true by the first onEnterApp call, so later calls never start another upload of saved
     * events.
     */
    private boolean uploadedEvent;

    private CrashEventManager() {
        uploadedEvent = false;
        sEventArray = new JSONArray();
    }

    public static CrashEventManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fills the fields every event shares from Global, with crashTimeMillis taken at the time of
     * the call. If a put throws, the error is logged and the object is returned with only the
     * fields set before the failure.
     */
    private static JSONObject createEvent(int type) {
        JSONObject event = new JSONObject();
        CommonInfo commonInfo = Global.commonInfo;
        try {
            event.put("appId", Global.appId);
            event.put("platform", 1);
            event.put("appLogType",type);
            event.put("userId",commonInfo.getUserId());
            event.put("startTimeMillis", commonInfo.getStartTimeMillis());
            event.put("crashTimeMillis", System.currentTimeMillis());
            event.put("appVersion", commonInfo.getBasicInfo().getVersionName());
            event.put("sdkVersion", commonInfo.getBasicInfo().getSDKVersionNumber());
            event.put("sysCode", commonInfo.getBasicInfo().getSystemVersionCode());
            event.put("model", commonInfo.getBasicInfo().getModel());
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        return event;
    }

    private synchronized void cacheToMemory(JSONObject event) {
        sEventArray.put(event);
    }

    /**
     * Swapping in a new array under the same lock as cacheToMemory means each event lands either
     * in the returned batch or in the next one, so none is dropped between reading and clearing.
     */
    private synchronized JSONArray popCacheData() {
        JSONArray current = sEventArray;
        sEventArray = new JSONArray();
        return current;
    }

    @Override
    public void onEnterApp() {
        if (uploadedEvent) {
            return;
        }
        uploadedEvent = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The stored string is overwritten with "" only after a successful send.
                String localEvent = RifleSharePreference.getEvent();
                if (localEvent != null && !localEvent.equals("")) {
                    CrashLog.d("upload local event data: %s", localEvent);
                    // If the send fails, the saved string is kept, and this instance will not
                    // retry because uploadedEvent is already true.
                    if (RifleApi.event(localEvent)) {
                        RifleSharePreference.saveEvent("");
                    }
                }
            }
        });
    }

    @Override
    public void onExitApp() {
    }

    /**
     * Sends all cached events; saves them locally if the upload fails.
     */
    public void onCrashHandleFinish() {
        // An empty cache is still sent, as "[]".
        JSONArray array = popCacheData();
        String result = array.toString();
        if (!RifleApi.event(result)) {
            CrashLog.d("upload event failed, save to local");
            RifleSharePreference.saveEvent(result);
        }
    }

    public void onNativeCrashHandleError() {
        cacheToMemory(createEvent(TYPE_NATIVE_STACK_HANDLE_ERROR));
    }

    /**
     * Reports that the native stack could not be dumped.
     *
     * @param stackFileSize The size of the stack file.
     */
    public void onNativeCrashStackDumpError(long stackFileSize) {
        JSONObject event = createEvent(TYPE_NATIVE_STACK_DUMP_ERROR);
        try {
            // Unlike the cached events, this one goes out straight away through the JSONObject
            // overload of RifleApi.event, and its result is ignored.
            event.put("stackFileSize", stackFileSize);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        RifleApi.event(event);
    }

    /**
     * Records an upload that was aborted: "uploaded" is 2, as against 0 for a failed upload and 1
     * for a successful one. A null msg leaves out the "msg" field.
     */
    public void abort(int abortType, String msg) {
        JSONObject event = createEvent(TYPE_UPLOAD_RESULT);
        try {
            event.put("logType", 1);
            event.put("abortType", abortType);
            event.put("uploaded", 2);
            if (msg != null) {
                event.put("msg", msg);
            }
            cacheToMemory(event);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public void uploadFailed(Response response, boolean isNative, long rifleId, String msg) {
        JSONObject object = createEvent(TYPE_UPLOAD_RESULT);
        try {
            object.put("uploaded", 0);
            // uploadType is 1 for a native crash and 2 otherwise.
            object.put("uploadType", isNative ? 1:2);
            object.put("crcCode", rifleId);
            object.put("zipContent", msg);
            // Server fields are added only for a successful response with a non-empty body. A body
            // that is not JSON, or that has no "code" or "message", is logged and the event is
            // still cached. If "code" is read but "message" is missing, the event keeps
            // responseCode without responseMessage.
            if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getResponseStr())) {
                try {
                    JSONObject result = new JSONObject(response.getResponseStr());
                    object.put("responseCode", result.getInt("code"));
                    object.put("responseMessage", result.getString("message"));
                } catch (JSONException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }
            cacheToMemory(object);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public void uploadSuccess(boolean isNative, long rifleId) {
        JSONObject object = createEvent(TYPE_UPLOAD_RESULT);
        try {
            object.put("uploaded", 1);
            object.put("uploadType", isNative ? 1:2);
            object.put("crcCode", rifleId);
            cacheToMemory(object);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Sent immediately like onNativeCrashStackDumpError, so it does not wait for
     * onCrashHandleFinish.
     */
    public void emptyCrashDir(int emptyDirType) {
        JSONObject event = createEvent(TYPE_CRASH_EMPTY_DIR);
        try {
            event.put("emptyDirType", emptyDirType);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        RifleApi.event(event);
    }
}
