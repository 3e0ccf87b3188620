/*
 * Assembles PointEvent records for app lifecycle moments (launch, enter, leave, terminal), clicks,
 * page views, messages and caller-defined events. Every builder fills the same block of common
 * fields from the static getters below. Those getters read the DeviceInfo bridge from
 * BridgeRegistry, android.os.Build, the package manager, ReportConfig and shared preferences, and
 * fall back to "" or a local default when a source is missing or throws. Builders differ only in
 * event type code, names, timestamp source and what goes into kwargs, SAlias and SClass. Any
 * exception escaping a builder's body is logged through WindowUtils and null is returned, so
 * callers must handle a null event. The static eventCounter numbers events across all builders,
 * and getViewId leaves lastTraceName and lastTraceId behind for the next buildClickEvent to read.
 */
package app.bridge4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.event.EventType;
import app.event2.PointEvent;
import app.model2.ViewRecord;
import app.report3.CydeZaApi;
import app.report3.ReportConfig;
import app.stats.PreferenceStore;
import app.stats.ScreenNameHelper;
import app.stats.ViewFilter;
import app.stats.WindowUtils;
import app.view.ViewMonitor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 打点事件构造工具
 */
public abstract class StatEvents {
    /**
     * 全局事件序号
     */
    public final static AtomicInteger eventCounter = new AtomicInteger(0);
    /**
     * Category of the last view record resolved by getViewId. It is set to "" when that view had a
     * resource name, and buildClickEvent reads it.
     */
    public static String lastTraceName;
    /**
     * Path of the last resolved view record, paired with lastTraceName. buildClickEvent uses the
     * position of its first "-" to pick one character out of lastTraceName.
     */
    public static String lastTraceId;

    /**
     * A null from the bridge becomes "" through TextUtils.isEmpty. A missing bridge, an empty
     * value or any exception all yield "", never null.
     */
    public static String getPlatformVersion() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String platformVersion = deviceInfo == null ? "" : deviceInfo.getPlatformVersion();
            if (TextUtils.isEmpty(platformVersion)) {
                return "";
            } else {
                return platformVersion;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Returns a per-install random id kept under the "uuid" key in the PreferenceStore
     * preferences, creating and storing it on the first call.
     */
    public static String getDeviceUuid() {
        try {
            Context context = CydeZaApi.sAppContext;
            PreferenceStore store;
            // Locking on the class lets only one thread create the shared PreferenceStore. Later
            // callers reuse that instance, built from CydeZaApi.sAppContext.
            synchronized (PreferenceStore.class) {
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore(context);
                }
                store = PreferenceStore.instance;
            }
            // Any failure in this cast or the reads below is logged, and "" is returned instead of
            // an id.
            SharedPreferences preferences = (SharedPreferences) store.preferences;
            String uuid = preferences.getString("uuid", null);
            // Only a missing key triggers generation; a stored empty string would be returned
            // unchanged.
            if (uuid == null) {
                // 首次生成后持久化
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("uuid", uuid);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a second call in this process already sees the stored value.
                editor.apply();
            }
            return uuid;
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Returns the fixed "2.0" only if CydeZaApi.getInstance() does not throw; on failure the
     * version is "".
     */
    public static String getSdkVersion() {
        try {
            CydeZaApi.getInstance();
            return "2.0";
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Uses the same null/empty normalization as getPlatformVersion. The result is also the suffix
     * of every event id built by buildEventId.
     */
    public static String getUserId() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String UserId = deviceInfo == null ? "" : deviceInfo.getUserId();
            if (TextUtils.isEmpty(UserId)) {
                return "";
            } else {
                return UserId;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * 功能： 01 进入/离开
     */

    /**
     * 构造一个离开的事件
     */
    public static PointEvent buildLeaveEvent(Context context, Long stayTime, long timestamp) {
        // Leave event, type "AQ". kwargs carries the stay time as hand-built JSON: a stayTime of
        // 1500 gives {"duration":1500}, and a null stayTime gives {"duration":null} through string
        // concatenation.
        try {
            PointEvent model = new PointEvent();
            // The event id uses the current time from getTimestamp, not the timestamp argument, so
            // the id and clientTimestamp can differ.
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName("leave");
            model.setPageName("leave");
            model.setEventType("AQ");
            // Lifecycle builders take the client timestamp from the caller, while the click,
            // page-view and parameter builders stamp the current time instead.
            model.setClientTimestamp(String.valueOf(timestamp));
            // Draws the next value of the shared eventCounter, so sequence numbers interleave
            // across all builders and threads.
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());
            // getAppVersionName only catches NameNotFoundException, so a null context throws here
            // and the whole builder returns null.
            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            String value = "{\"duration\":" + stayTime + "}";
            model.setKwargs(value);
            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            // Every event carries the same persisted UUID. SAlias and SClass stay empty for
            // lifecycle events.
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            // The session id is read from PointEvent's static field at the moment the event is
            // built.
            model.setSSessionId(PointEvent.sessionId);

            return model;
        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }


    /**
     * 构造一个启动打点的事件
     */
    public static PointEvent buildLaunchEvent(Context context, long timestamp) {
        // Launch event, type "AL", with an empty page name and no kwargs set.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventType("AL");
            model.setEventName("launch");
            model.setPageName("");
            model.setClientTimestamp(String.valueOf(timestamp));
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());
            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);
            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 构造一个进入的事件
     */
    public static PointEvent buildEnterEvent(Context context, long timestamp, boolean firstEnter) {
        // Enter event, type "AS". firstEnter is written into kwargs as a JSON boolean, so true
        // gives {"cold_boot":true}.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName("enter");
            model.setPageName("enter");
            model.setEventType("AS");
            model.setClientTimestamp(String.valueOf(timestamp));
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());
            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            String value = "{\"cold_boot\":" + firstEnter + "}";
            if (!TextUtils.isEmpty(value))
                model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);
            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 构造一个关闭的事件
     */
    public static PointEvent buildTerminalEvent(Context context, long timestamp) {
        // Terminal event, type "AT". Like launch, it has an empty page name and sets no kwargs.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventType("AT");
            model.setClientTimestamp(String.valueOf(timestamp));
            model.setEventName("terminal");
            model.setPageName("");
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());


            model.setAppName(getChannel());
            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 功能2 点击
     **/

    public static PointEvent buildClickEvent(View view, String pageName, String eventName, EventType eventType) {
        // A null view returns null straight away, without logging.
        if (view == null) {
            return null;
        }

        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(eventName);
            model.setPageName(pageName);
            // A null eventType throws here; the outer catch logs it and the method returns null.
            model.setEventType(eventType.code);
            // Click events are stamped with the current time, since this builder takes no
            // timestamp argument.
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());

            model.setAppName(getChannel());
            // The app version is resolved from the clicked view's own context.
            model.setAppVersion(getAppVersionName(view.getContext()));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            // 取 trace 名称中与路径里 "-" 位置对应的字符
            String value = "";
            // This nested try lets a bad index drop only the kwargs instead of failing the whole
            // event.
            try {
                if (!TextUtils.isEmpty(lastTraceId) && !TextUtils.isEmpty(lastTraceName)) {
                    if (lastTraceId.contains("-")) {
                        int i = lastTraceId.indexOf("-");
                        // Example: lastTraceId "ab-c" gives i = 2, and lastTraceName "xyz" then
                        // yields "z". If the trace name has length 2 or less, substring throws,
                        // the inner catch logs it, and value stays "".
                        value = lastTraceName.substring(i, i + 1);
                    }
                }
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
            // setKwargs is called only when a character was found; otherwise kwargs is left as
            // PointEvent sets it.
            if (!TextUtils.isEmpty(value))
                model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);
            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }


    /** 功能 3 浏览 **/

    /**
     * 构造一个带参数的事件
     */
    public static PointEvent buildEventWithParams(Context context, String pageName, String eventName, EventType eventType, JSONObject kwargs, String message, Map<String, String> contextParams) {
        // contextParams entries are put into the caller's own kwargs object, so the caller sees
        // the added keys and same-named keys are overwritten. A null kwargs throws, and the method
        // returns null.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(eventName);
            model.setPageName(pageName);
            model.setEventType(eventType.code);
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());

            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            if (contextParams != null) {
                for (Map.Entry<String, String> entry : contextParams.entrySet()) {
                    kwargs.put(entry.getKey(), entry.getValue());
                }
            }
            CydeZaApi.getInstance();
            String value = kwargs.toString();
            if (!TextUtils.isEmpty(value))
                model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            // Unlike the lifecycle builders, this fills SAlias with the caller's message and
            // SClass with the page name.
            model.setSAlias(message);
            model.setSClass(pageName);
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 构造一个聊天事件构造
     */
    public static PointEvent buildMessageEvent(Context context, String eventName, JSONObject kwargs) {
        // Message event with the fixed type "MC" and an empty page name. kwargs must be non-null;
        // otherwise toString throws and null is returned.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(eventName);
            model.setPageName("");
            model.setEventType("MC");
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());

            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            String value = kwargs.toString();
            model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }


    /**
     * Takes the event type as a raw code string instead of an EventType and passes it through
     * unchecked. kwargs must be non-null.
     */
    public static PointEvent buildRawEvent(Context context, String eventName, String pageName, String eventType, JSONObject kwargs) {
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(eventName);
            model.setPageName(pageName);
            model.setEventType(eventType);
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());

            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            String value = kwargs.toString();
            model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass("");
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 构造一个事件
     */
    public static PointEvent buildEventWithMap(Context context, String pageName, String eventName, EventType eventType, String message, Map<String, String> contextParams) {
        // Works like buildEventWithParams, but builds kwargs from contextParams alone: a map of a
        // to 1 becomes {"a":"1"}, and a null map gives {}. SAlias takes message and SClass takes
        // pageName.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(eventName);
            model.setPageName(pageName);
            model.setEventType(eventType.code);
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());

            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            JSONObject kwargs = new JSONObject();
            if (contextParams != null) {
                for (Map.Entry<String, String> entry : contextParams.entrySet()) {
                    kwargs.put(entry.getKey(), entry.getValue());
                }
            }
            CydeZaApi.getInstance();
            String value = kwargs.toString();
            if (!TextUtils.isEmpty(value))
                model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias(message);
            model.setSClass(pageName);
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    /**
     * 构造一个页面浏览的事件
     */
    public static PointEvent buildPageViewEvent(Context context, String pageName, JSONObject kwargs) {
        // Page-view event, type "PV". pageName fills the event name, the page name and SClass, and
        // kwargs must be non-null.
        try {
            PointEvent model = new PointEvent();
            model.setEventId(buildEventId());
            String userId = getUserId();
            model.setUserId(userId);
            model.setEventName(pageName);
            model.setPageName(pageName);
            model.setEventType("PV");
            model.setClientTimestamp(getTimestamp());
            model.setGlobalSequence(nextSequence());
            model.setServerTimestamp("");
            model.setLng(getLongitude());
            model.setLat(getLatitude());
            model.setIp(getIpAddress());
            model.setAppName(getChannel());

            model.setAppVersion(getAppVersionName(context));
            model.setAppBuildVersion(getAppBuild());
            model.setSdkVersion(getSdkVersion());
            model.setPlatform("android");
            model.setPlatformVersion(getPlatformVersion());
            model.setDeviceBrand(getDeviceBrand());
            model.setDeviceModel(getDeviceModelName());
            model.setDeviceId(getDeviceIdValue());
            model.setGuestId(getGuestIdValue());
            String value = kwargs.toString();
            model.setKwargs(value);

            model.setAbTestId(getAbTestIdValue());
            model.setRefer("");
            model.setSDeviceId(getDeviceUuid());
            model.setSAlias("");
            model.setSClass(pageName);
            model.setAOaid(getOaid());
            model.setSSessionId(PointEvent.sessionId);

            return model;

        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }


    public static String getAbTestIdValue() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String abTestId = deviceInfo == null ? "" : deviceInfo.getAbTestId();
            if (TextUtils.isEmpty(abTestId)) {
                return "";
            } else {
                return abTestId;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * The build version comes only from the bridge, with no fallback to the package manager,
     * unlike getAppVersionName.
     */
    public static String getAppBuild() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String AppBuildVersion = deviceInfo == null ? "" : deviceInfo.getAppBuildVersion();
            if (TextUtils.isEmpty(AppBuildVersion)) {
                return "";
            } else {
                return AppBuildVersion;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Lazily creates the shared ReportConfig and returns its appKey, which every builder stores as
     * the app name. A null appKey gives "unknown" while an exception gives "", so the two cases
     * stay distinguishable.
     */
    public static String getChannel() {
        try {
            if (ReportConfig.instance == null) {
                ReportConfig.instance = new ReportConfig();
            }
            String appKey = ReportConfig.instance.appKey;
            return appKey == null ? "unknown" : appKey;
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Prefers the bridge's app version and falls back to the package versionName. Because
     * appVersion is assigned before the package lookup, a bridge value still wins when the lookup
     * throws NameNotFoundException. Any other exception, such as from a null context, propagates
     * to the caller.
     */
    public static String getAppVersionName(Context context) {
        String version = "";
        String appVersion = "";
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            appVersion = deviceInfo == null ? "" : deviceInfo.getAppVersion();

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            WindowUtils.logException(e);
        }
        return !TextUtils.isEmpty(appVersion) ? appVersion : version;
    }

    /**
     * Returns the current wall-clock time in epoch milliseconds as a decimal string.
     */
    public static String getTimestamp() {
        try {
            return String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }


    }

    /**
     * The local brand is Build.BRAND trimmed and upper-cased, so " abc " becomes "ABC". A
     * non-empty bridge value replaces it and is returned without that normalization.
     */
    public static String getDeviceBrand() {
        String brand = "";
        try {
            if (Build.BRAND != null) {
                brand = Build.BRAND.trim().toUpperCase();
            } else {
                brand = "UNKNOWN";
            }

            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String deviceBranch = deviceInfo == null ? "" : deviceInfo.getDeviceBranch();
            if (TextUtils.isEmpty(deviceBranch)) {
                return brand;
            } else {
                return deviceBranch;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }

    }


    /**
     * Unlike most getters here, the bridge value is returned without the isEmpty check, so a null
     * from the bridge stays null.
     */
    public static String getDeviceIdValue() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            return deviceInfo == null ? "" : deviceInfo.getDeviceId();
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Uses Build.MODEL trimmed, or "UNKNOWN" when it is empty; a non-empty bridge model takes
     * precedence.
     */
    public static String getDeviceModelName() {
        try {
            String deviceName = TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim();
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String deviceModel = deviceInfo == null ? "" : deviceInfo.getDeviceModel();
            if (TextUtils.isEmpty(deviceModel)) {
                return deviceName;
            } else {
                return deviceModel;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    public static String getGuestIdValue() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String guestId = deviceInfo == null ? "" : deviceInfo.getGuestId();
            if (TextUtils.isEmpty(guestId)) {
                return "";
            } else {
                return guestId;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * As with getDeviceIdValue, a null bridge value passes through unchanged.
     */
    public static String getIpAddress() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            return deviceInfo == null ? "" : deviceInfo.getIp();
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Returns latitude as the bridge reports it, with null or empty normalized to "". getLongitude
     * and getOaid follow the same rule.
     */
    public static String getLatitude() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String lat = deviceInfo == null ? "" : deviceInfo.getLat();
            if (TextUtils.isEmpty(lat)) {
                return "";
            } else {
                return lat;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    public static String getLongitude() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String lng = deviceInfo == null ? "" : deviceInfo.getLng();
            if (TextUtils.isEmpty(lng)) {
                return "";
            } else {
                return lng;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    public static String getOaid() {
        try {
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            String oaid = deviceInfo == null ? "" : deviceInfo.getOAID();
            if (TextUtils.isEmpty(oaid)) {
                return "";
            } else {
                return oaid;
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }

    /**
     * Returns the canonical class name of the Activity that ScreenNameHelper finds for the view,
     * or "" when none is found. getCanonicalName returns null for anonymous and local classes, so
     * the result can be null.
     */
    public static String getActivityName(View v) {
        if (v == null) return "";
        try {
            Context context = v.getContext();
            Activity activity = ScreenNameHelper.findActivity(context, v);
            return activity == null ? "" : activity.getClass().getCanonicalName();
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }
    }


    /**
     * Builds an identifier for a view and records trace data for buildClickEvent. With a resource
     * name, the id is activity plus resource, e.g. "a.b.Main-btn", and both trace fields are
     * cleared. Otherwise the id is the path of the view's ViewRecord, and the trace fields take
     * its path and category.
     */
    public static String getViewId(View view) {
        try {
            if (view != null) {
                String viewResourceName = ScreenNameHelper.getViewResourceName(view);
                if (!TextUtils.isEmpty(viewResourceName)) {
                    lastTraceName = "";
                    lastTraceId = "";
                    return getActivityName(view) + "-" + viewResourceName;
                } else {
                    ViewMonitor defaultMonitor = ViewMonitor.getInstance();
                    ViewRecord record = null;
                    try {
                        // Records are cached in ViewMonitor, keyed by view.hashCode(). A failure
                        // reading that cache returns "" without touching the trace fields.
                        record = (ViewRecord) defaultMonitor.records.get(view.hashCode());
                    } catch (Exception e) {
                        WindowUtils.logException(e);
                        return "";
                    }
                    if (record == null) {
                        // 不在缓存中则同步创建 path 并放入缓存
                        try {
                            // If buildRecord throws or returns null, nothing is cached and the
                            // next call for this view tries again.
                            record = ViewFilter.buildRecord(view);
                        } catch (Exception e) {
                            WindowUtils.logException(e);
                        }
                        if (record != null) {
                            try {
                                // Once cached, later calls for the same view reuse this record
                                // without rebuilding it.
                                defaultMonitor.records.put(view.hashCode(), record);
                            } catch (Exception e) {
                                WindowUtils.logException(e);
                            }
                        }
                    }

                    // When no record could be found or built, "" is returned and lastTraceName and
                    // lastTraceId keep the values from an earlier call.
                    if (record != null) {
                        String path = record.path;
                        String name = record.category;
                        lastTraceName = name;
                        lastTraceId = path;
                        return path;
                    }
                }
            }
            return "";
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }

    }

    /**
     * Example: timestamp "1000" and user "u1" give "1000-u1", and an empty user gives "1000-". Two
     * events for the same user in the same millisecond share an id; their sequence numbers tell
     * them apart.
     */
    public static String buildEventId() {
        try {
            return getTimestamp() + '-' + getUserId();
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }

    }


    /**
     * getAndIncrement returns the value before incrementing, so the first event in a process gets
     * "0", then "1", and so on. After Integer.MAX_VALUE the counter wraps to negative numbers.
     */
    public static String nextSequence() {
        try {
            return String.valueOf(eventCounter.getAndIncrement());
        } catch (Exception e) {
            WindowUtils.logException(e);
            return "";
        }

    }

}
