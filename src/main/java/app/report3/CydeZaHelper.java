/*
 * Routes view, page and WebView events from UI code into the reporting pipeline. Click and list
 * events become a NetworkTask queued on the CaptureRequest singleton. trackPageEvent matches the
 * page name or view id against ElementEventConfig entries and passes mapped or raw names to
 * EventReporter. Page-view and page-disappear calls share pageStartTimes, keyed by the caller's
 * long id, so a disappear call reports a duration only after a matching page view was recorded.
 * loadWebPage sets up the JavaScript bridge through reflection before loading the URL, and the
 * reporting calls catch and log exceptions rather than throw them.
 */
package app.report3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.event.EventType;
import app.capture.CaptureRequest;
import app.stats.WindowUtils;
import crash.report.NetworkTask;

import com.talvetra.ttqchat.R;
import app.event2.ElementEventConfig;
import app.bridge4.StatEvents;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CydeZaHelper {
    /**
     * Maps the page key passed as j to trackPageEvent onto a start time in milliseconds. PAGE_VIEW
     * adds the entry and PAGE_DISAPPEAR removes it, so a page that is viewed but never disappears
     * keeps its entry. The map is written only inside the synchronized trackPageEvent.
     */
    public static final HashMap pageStartTimes;
    public static int version = 2;

    static {
        new HashMap<>();
        pageStartTimes = new HashMap<>();
    }

    /**
     * A null context is ignored. Otherwise the view and event type are wrapped in a NetworkTask of
     * kind 6 and handed to the CaptureRequest queue, and any failure there is logged.
     */
    public static synchronized void dispatchEvent(Context context, View view, EventType eventType) {
        if (context == null) {
            return;
        }
        try {
            CaptureRequest.getInstance(context).enqueue(new NetworkTask(6, context, view, eventType));
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /**
     * Works in two phases, bridge setup and then URL load. The load still runs when the tracker is
     * a NoopTracker or sConfig is null, so the bridge setup can be skipped while the page is still
     * loaded.
     */
    public static void loadWebPage(View view, String str) {
        if (view == null) {
            WindowUtils.logDebug("CydeZaHelper", "WebView has not initialized.");
        } else if (!(CydeZaApi.getInstance() instanceof NoopTracker)) {
            CydeZaApi.getInstance();
            if (CydeZaApi.sConfig != null) {
                CydeZaApi.getInstance();
                // Inject the JS bridge only once per WebView
                if (CydeZaApi.sConfig.visualizedAutoTrack && view.getTag(R.id.id_sensors_webview_tag) == null) {
                    // The tag is set before injection, so a WebView whose injection failed is not
                    // tried again.
                    view.setTag(R.id.id_sensors_webview_tag, new Object());
                    Context appContext = CydeZaApi.getInstance().context;
                    ReportJsBridge reportJsBridge = new ReportJsBridge();
                    new WeakReference(view);
                    try {
                        Class<?> cls = view.getClass();
                        try {
                            // Calls getSettings through reflection, so any View subclass with
                            // these methods works. If enabling JavaScript fails, the error is
                            // ignored and the interface is still added.
                            Object invoke = cls.getMethod("getSettings", new Class[0]).invoke(view, new Object[0]);
                            if (invoke != null) {
                                invoke.getClass().getMethod("setJavaScriptEnabled", new Class[]{Boolean.TYPE}).invoke(invoke, new Object[]{Boolean.TRUE});
                            }
                        } catch (Exception e) {
                        }
                        // Exposes the ReportJsBridge to page scripts under the given name.
                        cls.getMethod("addJavascriptInterface", new Class[]{Object.class, String.class}).invoke(view, new Object[]{reportJsBridge, "Momo_App_Report_Sdk_Bridge"});
                    } catch (Exception e2) {
                        WindowUtils.logException(e2);
                    }
                }
            }
        }
        final View view2 = view;
        final Class[] clsArr = {String.class};
        final Object[] objArr = {str};
        // For a null view this is the second time the debug message is written, because the top
        // branch already logged it.
        if (view2 == null) {
            WindowUtils.logDebug("CydeZaHelper", "WebView has not initialized.");
        } else {
            try {
                // Calls loadUrl(String) reflectively and passes str as given, even when it is
                // null.
                view2.getClass().getMethod("loadUrl", clsArr).invoke(view2, objArr);
            } catch (Exception e3) {
                WindowUtils.logException(e3);
            }
        }
    }

    /**
     * Null views are ignored. The event is queued with the view's application context under
     * LIST_VIEW.
     */
    public static void trackListView(View view) {
        if (view != null) {
            try {
                dispatchEvent(view.getContext().getApplicationContext(), view, EventType.LIST_VIEW);
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
        }
    }

    /**
     * Same path as trackListView, but tagged MODULE_CLICK, which is the only type for which
     * trackPageEvent does view-id matching.
     */
    public static void trackModuleClick(View view) {
        if (view != null) {
            try {
                dispatchEvent(view.getContext().getApplicationContext(), view, EventType.MODULE_CLICK);
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
        }
    }

    /**
     * str is the page name, list holds ElementEventConfig entries, j keys pageStartTimes, and str2
     * and map are passed through to EventReporter. The steps run in order: read the sampling flag,
     * match the clicked view, handle page view, then handle page disappear.
     */
    public static synchronized void trackPageEvent(Context context, View view, String str, List list, EventType eventType, long j, String str2, Map map) {
        List list2;
        Context context2 = context;
        String str4 = str;
        EventType eventType2 = eventType;
        try {
            // A null or empty list becomes the empty list, so every loop is skipped and page
            // events are reported under the page name itself.
            if (list == null || list.isEmpty()) {
                list2 = Collections.EMPTY_LIST;
            } else {
                list2 = list;
            }
            Boolean bool2 = Boolean.FALSE;
            String str5 = "";
            for (int i = 0; i < list2.size(); i++) {
                // Only configs with this exact event name turn sampling on. If several match, the
                // last one's elementId is used.
                if (!(list2.get(i) == null || !((ElementEventConfig) list2.get(i)).eventName.equals("h_admin_full_android") || list2.get(i) == null)) {
                    Boolean bool3 = Boolean.TRUE;
                    str5 = ((ElementEventConfig) list2.get(i)).elementId;
                    bool2 = bool3;
                }
            }
            Boolean bool4 = Boolean.FALSE;
            // Example: with viewPath "a/b" and a config whose elementId is "a/b" and eventName is
            // "buy", the call is reportViewEvent(view, page, "buy", MODULE_CLICK). That match sets
            // bool4 and turns off sampling.
            if (!(view == null || !eventType2.equals(EventType.MODULE_CLICK))) {
                String viewPath = StatEvents.getViewId(view);
                // With no page name given, one is looked up from the view and mapped through
                // elementId. If several configs match, the last one wins.
                if (TextUtils.isEmpty(str)) {
                    String pageName = StatEvents.getActivityName(view);
                    for (int i2 = 0; i2 < list2.size(); i2++) {
                        if (!(list2.get(i2) == null || TextUtils.isEmpty(((ElementEventConfig) list2.get(i2)).elementId) || !((ElementEventConfig) list2.get(i2)).elementId.equals(pageName))) {
                            str4 = ((ElementEventConfig) list2.get(i2)).eventName;
                        }
                    }
                }
                if (!TextUtils.isEmpty(viewPath)) {
                    for (int i3 = 0; i3 < list2.size(); i3++) {
                        if (!(list2.get(i3) == null || TextUtils.isEmpty(((ElementEventConfig) list2.get(i3)).elementId) || !((ElementEventConfig) list2.get(i3)).elementId.equals(viewPath))) {
                            bool4 = Boolean.TRUE;
                            EventReporter.reportViewEvent(view, str4, ((ElementEventConfig) list2.get(i3)).eventName, eventType2);
                        }
                    }
                }
                // Runs only when no config matched viewPath. Example: if the device id ends in "7"
                // and the sampling elementId is "1357", it contains "7", so the raw viewPath is
                // reported.
                if (bool2.booleanValue()) {
                    // Sampled by the last character of the device id
                    if (!TextUtils.isEmpty(str5) && !str5.equals("") && !bool4.booleanValue()) {
                        String deviceId = StatEvents.getDeviceIdValue();
                        if (str5.contains(deviceId.substring(deviceId.length() - 1, deviceId.length()))) {
                            EventReporter.reportViewEvent(view, str4, viewPath, eventType2);
                        }
                    }
                }
            }
            // Stores the start time under j and overwrites any earlier start for the same key.
            // Each config whose elementId equals the page name reports its eventName. If none
            // matches, the page name itself is reported.
            if (!TextUtils.isEmpty(str4) && eventType2.equals(EventType.PAGE_VIEW)) {
                pageStartTimes.put(Long.valueOf(j), Long.valueOf(System.currentTimeMillis()));
                for (int i4 = 0; i4 < list2.size(); i4++) {
                    if (!(list2.get(i4) == null || TextUtils.isEmpty(((ElementEventConfig) list2.get(i4)).elementId) || !((ElementEventConfig) list2.get(i4)).elementId.equals(str4))) {
                        bool4 = Boolean.TRUE;
                        EventReporter.reportMappedEvent(context2, str4, ((ElementEventConfig) list2.get(i4)).eventName, eventType2, str2, map);
                    }
                }
                if (!bool4.booleanValue()) {
                    EventReporter.reportMappedEvent(context2, str4, str4, eventType2, str2, map);
                }
            }
            List list3 = list2;
            // Example: a view at time 1000 and a disappear at time 4500 give {"duration":3500}.
            // Without a stored start for j, nothing is reported. Configs are matched as in the
            // PAGE_VIEW step, with the page name as the fallback.
            if (!TextUtils.isEmpty(str4) && eventType.equals(EventType.PAGE_DISAPPEAR)) {
                Long l = (Long) pageStartTimes.remove(Long.valueOf(j));
                if (l != null) {
                    Long valueOf = Long.valueOf(System.currentTimeMillis() - l.longValue());
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("duration", valueOf);
                    if (list3 != null && !list3.isEmpty()) {
                        for (int i5 = 0; i5 < list3.size(); i5++) {
                            if (!(list3.get(i5) == null || TextUtils.isEmpty(((ElementEventConfig) list3.get(i5)).elementId) || !((ElementEventConfig) list3.get(i5)).elementId.equals(str4))) {
                                bool4 = Boolean.TRUE;
                                EventReporter.reportEvent(context2, str4, ((ElementEventConfig) list3.get(i5)).eventName, eventType2, jSONObject, str2, map);
                            }
                        }
                    }
                    if (!bool4.booleanValue()) {
                        EventReporter.reportEvent(context2, str4, str4, eventType2, jSONObject, str2, map);
                    }
                }
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
        return;
    }

    /**
     * str selects the reporter: "element" goes to reportJsonEvent and "page" to reportLogEvent.
     * Any other value, null included, goes to reportTaggedEvent, the only reporter that receives
     * str3 and the type string.
     */
    public static synchronized void dispatchTypedEvent(Context context, String str, String str2, String str3, JSONObject jSONObject) {
        try {
            if ("element".equals(str)) {
                EventReporter.reportJsonEvent(context, str2, jSONObject);
            } else if ("page".equals(str)) {
                EventReporter.reportLogEvent(context, str2, jSONObject);
            } else {
                EventReporter.reportTaggedEvent(context, str2, str3, str, jSONObject);
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }
}
