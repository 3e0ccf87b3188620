package app.report3;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.core3.ActivityTracker;
import app.core3.BusinessConfig;
import app.core3.SdkLog;
import app.core3.SessionConfig;
import app.core4.AppHelper;
import app.event.EventType;
import app.event2.PointEvent;
import app.stats.ResultCallback;
import app.stats.WindowUtils;

/**
 * Helpers of the reporting SDKs (only the members the built code calls).
 * initialize starts the log session (app.core3.SdkLog) from a filled SessionConfig; send uploads one
 * tracker event through the ReportApi bridge the analytics setup registers.
 */
public final class MmFileUtils {
    private static final String TAG = "MAT.MmFile";

    /** A disabled session starts nothing; each business is kept by name in SdkLog.properties. */
    /** Logs a failure met while handling the log files. */
    public static void logError(Throwable t) {
        android.util.Log.e("MmFileUtils", "", t);
    }

    public static synchronized void initialize(Context context, SessionConfig config) {
        if (config == null || !config.enabled) {
            SdkLog.logWarn("session not enabled");
            return;
        }
        SdkLog.context = context.getApplicationContext();
        // The session's device id is read through the application AppHelper keeps.
        if (AppHelper.application == null && SdkLog.context instanceof Application) {
            AppHelper.application = (Application) SdkLog.context;
        }
        SdkLog.appName = config.appId;
        SdkLog.settings = config.config;
        SdkLog.listener = config.poster;
        SdkLog.session = config.helper;
        SdkLog.sessionMonitor = config.monitor;
        SdkLog.gson = new Gson();
        if (config.pending != null) {
            for (Object business : config.pending) {
                SdkLog.properties.put(((BusinessConfig) business).getBusiness(), business);
            }
        }
        SdkLog.initialized = true;
        // Foreground and background switch the upload queue.
        if (SdkLog.context instanceof Application) {
            ((Application) SdkLog.context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    /** The event's fields go as the request parameters to the bridge's save url. */
    public static void send(Context context, PointEvent event) {
        if (event == null) {
            return;
        }
        ReportApi api = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
        if (api == null) {
            WindowUtils.logDebug(TAG, "no ReportApi registered, event dropped: " + event.eventName);
            return;
        }
        try {
            JSONObject json = new JSONObject(event.toJson());
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
            api.post(api.saveUrl(), params, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    WindowUtils.logDebug(TAG, "sent " + event.eventName + ": " + result);
                }

                @Override
                public void onError(String message) {
                    WindowUtils.logDebug(TAG, "send failed " + event.eventName + ": " + message);
                }
            });
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /** Sends a page event with its parameters (kwargs) under the page and event names. */
    public static void reportEvent(Context context, String pageName, String eventName, EventType eventType, JSONObject kwargs, String alias, Map map) {
        EventReporter.reportEvent(context, pageName, eventName, eventType, kwargs, alias, map);
    }

    /**
     * The spec version an offline-package url carries: the last run of ten or more digits in its
     * path after the bid (the whole path when the bid is not in it); null when there is none.
     */
    public static String parseSpecVersion(String bid, String url) {
        if (url == null) return null;
        String path = android.net.Uri.parse(url).getPath();
        if (path == null) return null;
        int at = bid == null || bid.isEmpty() ? -1 : path.indexOf(bid);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{10,}")
                .matcher(at < 0 ? path : path.substring(at + bid.length()));
        String found = null;
        while (m.find()) found = m.group();
        return found;
    }
}
