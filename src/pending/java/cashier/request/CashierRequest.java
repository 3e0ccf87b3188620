/*
 * Builds, encrypts, sends and decodes requests to a payment gateway, and also holds static helpers
 * for a performance-reporting client. The instance's type picks the header set, the data section,
 * the action object and the body decoration. sendRequest sends type 4 straight through
 * ConfigRequester and routes the other types into sendPacket. sendPacket chains buildPayload and
 * buildDataJson for the data section and buildBody for the body, then frames the parts with a
 * random session key and unpacks the framed reply with that same key. The static helpers cache the
 * process name and BuildConfig class, record memory snapshots as JSON, and read and write "#" keys
 * and "%%%" map files.
 */
package cashier.request;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Base64;

import token.TokenHolder;

import events.EventManager;

import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.k5_2;

import app.core3.SdkLog;
import app.core3.UploadManager;

import monitor.LogApi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import ok.ApmGlobals;
import ok.ApmStrategy;
import ok.VersionType;

import org.json.JSONException;
import org.json.JSONObject;

import perf.PerfKey;

import app.effect.CrashDumpUtils;

import app.config.Defaults;
import app.config.Settings2;

import network.ConfigFactory;
import network.ConfigRequester;

import activity.CommonUtils;

import app.version.CallbackAdapter;

import app.info.PageInfoUtil;

import app.util3.AppUtils;

import app.push.DeviceUtils2;
import app.push.TinyDataManager;

import kv.BriroTraStore;

import callback.CallbackSpec;

import keys.ErrorReporter;

import radar.RadarConfigStore;

import compress.GzipUtils;

import tracking.EventTracker;
import tracking.FileReader2;

import logs.Logger2;

import utils.FileUtils2;

import crypto.SecureRandomHolder;

import client.ClientInfo;

import packages.AlipayPackages;

import agent.PackageEntry;
import agent.UserAgents;

import codec.KeyDecoder;

import reflect.ReflectUtils;

public final class CashierRequest {
    /**
     * Filled by getBuildConfigClass; a null value with buildConfigChecked true means the lookup
     * failed and is never retried.
     */
    public static Class buildConfigClass;
    public static Application application;
    public static Field reflectFieldSecond;
    public static String businessNoticeUrl = "https://perf-api.example/performance/performanceEnterBusinessNotice";
    /**
     * fetchClientConfig posts here; because the field is a mutable static, a new value applies to
     * every later call.
     */
    public static String clientConfigUrl = "https://perf-api.example/performance/getClientConfig";
    /**
     * Written by getCurrentProcessName; an empty or null value counts as unset, so a failed lookup
     * repeats every fallback on the next call.
     */
    public static String cachedProcessName = null;
    public static Field reflectFieldFirst = null;
    /**
     * Set after the first BuildConfig lookup whether or not it succeeded, so a missing class costs
     * one Class.forName call only.
     */
    public static boolean buildConfigChecked = false;
    /**
     * Drives every switch below; values 0 to 6 appear in the cases, and any other value falls into
     * each switch's default branch.
     */
    public final int type;
    public static String uploadPerformanceUrl = "https://perf-api.example/uploadPerformance";

    public CashierRequest(int type) {
        this.type = type;
    }

    /**
     * Reads one key per line, split on "%%%", keeping the first two fields when both are
     * non-empty; a later duplicate key overwrites an earlier one. For example "a%%%1" gives a=1,
     * but "b%%%" splits to just ["b"] because Java drops trailing empty strings, so that line is
     * skipped. An empty path, or a false result from the a_2.B check, returns an empty map.
     */
    public static HashMap loadMapFromFile(String str) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(str) && androidx.media3.common.util.a_2.B(str)) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(str));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split("%%%");
                    if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        hashMap.put(split[0], split[1]);
                    }
                }
            } catch (Exception e) {
                // A read error keeps whatever lines were already loaded, so callers may get a
                // partial map instead of an exception.
                Logger2.logException(e);
            } finally {
                DeviceUtils2.closeQuietly(bufferedReader);
            }
        }
        return hashMap;
    }

    /**
     * Needs SdkLog.context to be set before the call; if the package lookup fails, the result
     * falls back to 0 rather than throwing.
     */
    public static int getVersionCode() {
        int versionCode;
        PackageManager packageManager = SdkLog.context.getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(SdkLog.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        return versionCode;
    }

    // Maps a zero-based ordinal to its 1-based value, falling back to 1.
    public static int ordinalToValue(int ordinal) {
        int[] values = {1, 2, 3};
        // Scans the table for the entry whose value minus one equals the ordinal: ordinal 0 gives
        // 1 and 2 gives 3, while 5 or -1 matches nothing and returns the fallback 1.
        for (int i = 0; i < 3; i++) {
            int value = values[i];
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    /**
     * When LogApi is enabled the answer is always true without any check; a null context just
     * returns that flag. Otherwise the app counts as foreground only if the top running task's top
     * activity belongs to this package, and any failure reads as background.
     */
    public static boolean isAppForeground(Context context) {
        boolean isForeground = false;
        if (context == null) {
            return LogApi.getInstance().enabled;
        }
        if (!LogApi.getInstance().enabled) {
            String packageName = context.getPackageName();
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                    if (runningTasks != null && !runningTasks.isEmpty()) {
                        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                        if (runningTaskInfo.topActivity != null && packageName.equals(runningTaskInfo.topActivity.getPackageName())) {
                            isForeground = true;
                        }
                    }
                }
            } catch (Throwable th) {
            }

            return isForeground;
        }
        return true;
    }

    /**
     * Digests the string's bytes in the platform default charset and turns each byte into hex.
     * Masking with 255 makes byte -1 become 255, giving "ff" rather than a sign-extended
     * "ffffffff". A missing algorithm returns null.
     */
    public static String toHexDigest(String entry) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(entry.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                String toHexString = Integer.toHexString(b & 255);
                if (toHexString.length() == 1) {
                    toHexString = "" + toHexString;
                }
                stringBuilder.append(toHexString);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Any name with ":" is a secondary process and gives false. Otherwise the name must equal the
     * package name or the application's declared process name. For example "com.x:push" gives
     * false, and "com.x" with package "com.x" gives true. A null name always gives false.
     */
    public static boolean isMainProcess(Context context) {
        String currentProcessName = getCurrentProcessName();
        return ((currentProcessName != null && currentProcessName.contains(":")) || ((currentProcessName == null || !currentProcessName.equals(context.getPackageName())) && (currentProcessName == null || !currentProcessName.equals(context.getApplicationInfo().processName)))) ? false : true;
    }

    /**
     * Tries three sources in order and stops at the first non-empty one:
     * Application.getProcessName on API 28 and above, the ActivityThread static field read through
     * ReflectUtils, then /proc/<pid>/cmdline.
     */
    public static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                cachedProcessName = Application.getProcessName();
            } catch (Throwable th2) {
                th2.printStackTrace();
                cachedProcessName = null;
            }
        } else {
            cachedProcessName = null;
        }
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            cachedProcessName = (String) ReflectUtils.getStaticField("android.app.ActivityThread", "currentProcessName");
        } catch (Throwable th22) {
            th22.printStackTrace();
            cachedProcessName = null;
        }
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        BufferedReader bufferedReader = null;
        String processName = null;
        try {
            // cmdline holds NUL-separated arguments, so reading stops at the first 0 byte or at
            // end of stream (-1) and keeps only the process name; ISO-8859-1 maps each byte to
            // exactly one char.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                int read = bufferedReader.read();
                if (read <= 0) {
                    break;
                }
                stringBuilder.append((char) read);
            }
            processName = stringBuilder.toString();
        } catch (Throwable th3) {
        }
        // The reader is still null here if opening the file failed, so closeReader receives
        // whatever was opened.
        BriroTraStore.closeReader(bufferedReader);
        // Even a null result is cached, which leaves the cache unset and makes the next call run
        // all three lookups again.
        cachedProcessName = processName;
        return processName;
    }

    /**
     * Produces {"action":{"type":action,"method":flag}}; for example ("cashier","main") yields
     * {"action":{"type":"cashier","method":"main"}}.
     */
    public static JSONObject buildActionObject(String action, String flag) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        jSONObject3.put("type", action);
        jSONObject3.put("method", flag);
        jSONObject2.put("action", jSONObject3);
        return jSONObject2;
    }

    /**
     * Adds the device id and each strategy switch as 1 or 0 to the base params. versionType is 0
     * for a Release build and 1 for anything else. The result is posted as multipart to
     * clientConfigUrl. ApmGlobals.instance and RadarConfigStore.strategy must already be set, or
     * this throws before sending.
     */
    public static JSONObject fetchClientConfig() {
        JSONObject jsonData = null;
        HashMap buildBaseParams = buildBaseParams();
        ApmGlobals apmGlobals = ApmGlobals.instance;
        buildBaseParams.put("deviceId", PageInfoUtil.getDeviceId(apmGlobals.context));
        ApmStrategy apmStrategy = RadarConfigStore.strategy;
        buildBaseParams.put("lagStart", apmStrategy.lagOpen ? Integer.valueOf(1) : Integer.valueOf(0));
        buildBaseParams.put("anrStart", apmStrategy.anrOpen ? Integer.valueOf(1) : Integer.valueOf(0));
        buildBaseParams.put("slowStart", apmStrategy.pageLaunchTimeOpen ? Integer.valueOf(1) : Integer.valueOf(0));
        buildBaseParams.put("memLeakStart", apmStrategy.memoryLeakOpen ? Integer.valueOf(1) : Integer.valueOf(0));
        buildBaseParams.put("memPeakStart", apmStrategy.memoryAlertOpen ? Integer.valueOf(1) : Integer.valueOf(0));
        buildBaseParams.put("appVersion", PageInfoUtil.getAppVersion());
        buildBaseParams.put("userId", apmGlobals.userId);
        buildBaseParams.put("versionType", Integer.valueOf(apmGlobals.versionType == VersionType.Release ? 0 : 1));
        String postMultipart = AppUtils.postMultipart(clientConfigUrl, buildBaseParams, null);
        if (!TextUtils.isEmpty(postMultipart)) {
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject(postMultipart);
            } catch (JSONException e) {
            }
            // optLong returns 0 for a missing code, so a reply without a code, or one that does
            // not parse, ends as null just like a non-10000 code.
            if (jSONObject != null && jSONObject.optLong("code") == 10000) {
                jsonData = jSONObject.optJSONObject("data");
            }
        }
        return jsonData;
    }

    /**
     * Joins the four fields with "#" in the order parseKey reads them back. For example kind 1,
     * name "main", code 3, level 2 gives "1#main#3#2". A name containing "#" shifts the fields and
     * will not parse back to the same key.
     */
    public static String formatKey(PerfKey pk) {
        return pk.kind + "#" + pk.name + "#" + pk.code + "#" + pk.level;
    }

    /**
     * The default branch builds the full gateway header set, including a Msp-Param value taken
     * from the query-style packetId. Types 2, 3 and 4 return smaller sets, and the zip flag is
     * stored as the string "true" or "false".
     */
    public HashMap buildHeaders(boolean zip, String packetId) {
        switch (type) {
            default:
                HashMap map = new HashMap();
                map.put("", String.valueOf(zip));
                map.put("Operation-Type", "alipay.msp.cashier.dispatch.bytes"); //$NON-NLS-1$ //$NON-NLS-2$
                map.put("content-type", "application/octet-stream"); //$NON-NLS-1$ //$NON-NLS-2$
                map.put("Version", "2.0"); //$NON-NLS-1$ //$NON-NLS-2$
                map.put("AppId", "");
                String param = "";
                if (!TextUtils.isEmpty(packetId)) {
                    // packetId is split into "&"-separated pairs, and each slot keeps the value of
                    // the first pair that matches it, read through AppUtils.parseValue. The
                    // trade_no slot skips pairs that start with out_trade_no, so
                    // "out_trade_no=1&trade_no=2" picks 2.
                    String[] kv = packetId.split("&");

                    if (kv.length != 0) {
                        String firstParam = null;
                        String secondParam = null;
                        String tradeNo = null;
                        String appUserId = null;
                        for (String pair : kv) {
                            if (TextUtils.isEmpty(firstParam)) {
                                if (pair.contains("")) {
                                    firstParam = AppUtils.parseValue(pair);
                                } else {
                                    firstParam = null;
                                }
                            }
                            if (TextUtils.isEmpty(secondParam)) {
                                if (pair.contains("")) {
                                    secondParam = AppUtils.parseValue(pair);
                                } else {
                                    secondParam = null;
                                }
                            }
                            if (TextUtils.isEmpty(tradeNo)) {
                                if (pair.contains("trade_no") && !pair.startsWith("out_trade_no")) {
                                    tradeNo = AppUtils.parseValue(pair);
                                } else {
                                    tradeNo = null;
                                }
                            }

                            if (TextUtils.isEmpty(appUserId)) {
                                if (pair.contains("app_userid")) {
                                    appUserId = AppUtils.parseValue(pair);
                                } else {
                                    appUserId = null;
                                }
                            }
                        }
                        // Filled slots are joined in a fixed order as "value;" segments, so the
                        // Msp-Param order does not depend on the order of the pairs in packetId.
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(firstParam)) {
                            builder.append("" + firstParam + ";");
                        }
                        if (!TextUtils.isEmpty(secondParam)) {
                            builder.append("" + secondParam + ";");
                        }
                        if (!TextUtils.isEmpty(tradeNo)) {
                            builder.append("trade_no=").append(tradeNo).append(";");
                        }
                        if (!TextUtils.isEmpty(appUserId)) {
                            builder.append("app_userid=").append(appUserId).append(";");
                        }
                        param = builder.toString();
                        if (param.endsWith(";")) {
                            param = androidx.core.content.a_2.f(1, 0, param);
                        }
                    }
                }
                map.put("Msp-Param", param); //$NON-NLS-1$
                map.put("des-mode", "CBC"); //$NON-NLS-1$ //$NON-NLS-2$

                return map;
            case 2:
                // Type 2 sends only the CBC mode header, built by a_2.u.
                return androidx.media3.common.util.a_2.u("des-mode", "CBC");
            case 3:
                HashMap map1 = new HashMap();
                map1.put("", String.valueOf(zip));
                map1.put("content-type", "application/octet-stream"); //$NON-NLS-1$ //$NON-NLS-2$
                map1.put("des-mode", "CBC"); //$NON-NLS-1$ //$NON-NLS-2$
                return map1;
            case 4:
                // Type 4 adds no headers here; its own headers are built inside sendRequest.
                return new HashMap();
        }
    }

    /**
     * Type 3 posts to an empty URL with no callback spec. Type 4 gzips the UTF-8 data and posts it
     * through ConfigRequester with fixed log headers. Every other type goes through sendPacket to
     * the gateway URL held in str3, with one key-refresh retry allowed.
     */
    public TinyDataManager sendRequest(CallbackSpec callbackSpec, Context context, String data) throws IOException, JSONException {
        String str3 = "https://mobilegw.alipay.com/mgw.htm";
        switch (type) {
            case 3:
                return sendPacket(null, context, data, "", true);
            case 4: {
                CommonUtils.flushReports("", "mdap post");
                byte[] compress = GzipUtils.compress(data.getBytes(Charset.forName("UTF-8")));
                HashMap hashMap = new HashMap();
                hashMap.put("", CallbackAdapter.getInstance().getIdentifier());
                hashMap.put("logHeader", "RAW");
                hashMap.put("", "alipaysdk");
                hashMap.put("productId", "alipaysdk_android");
                hashMap.put("Content-Encoding", "Gzip");
                hashMap.put("productVersion", "15.8.42");
                UploadManager response = ConfigRequester.send(context, new ConfigFactory("", hashMap, compress));
                CommonUtils.flushReports("", "mdap got " + response);
                // A missing response throws, but a body that fails to decode returns null, so
                // callers must handle both kinds of failure.
                if (response == null) {
                    throw new RuntimeException("Response is null");
                }
                boolean booleanValue = readHeaderFlag(response);
                String body;
                try {
                    byte[] bArr = (byte[]) response.delegate;
                    // The response body is only gunzipped when readHeaderFlag reports true;
                    // otherwise the raw bytes are decoded as UTF-8.
                    if (booleanValue) {
                        bArr = GzipUtils.decompress(bArr);
                    }
                    body = new String(bArr, Charset.forName("UTF-8"));
                } catch (Exception e2) {
                    CommonUtils.logThrowable(e2);
                    return null;
                }
                return new TinyDataManager("", body, 2);
            }
            default:
                if (context != null) {
                    TextUtils.isEmpty(str3);
                }
                return sendPacket(callbackSpec, context, data, str3, true);
        }
    }

    // The response header flag is parsed as a boolean from its joined values.
    public static boolean readHeaderFlag(UploadManager response) {
        // response.value is read as a map from header name to a list of values. The values are
        // joined with commas and parsed by Boolean.valueOf, which is true only for "true" in any
        // case. ["true"] gives true, ["true","x"] gives false, and a missing entry passes null,
        // which also gives false.
        List list = (List) ((Map) response.value).get("");
        return Boolean.valueOf(list == null ? null : TextUtils.join(",", list));
    }

    /**
     * Looks up <package>.BuildConfig at most once; the context is only used on that first call,
     * and the two fields are set without synchronization.
     */
    public static Class getBuildConfigClass(Context context) {
        if (!(buildConfigClass != null || buildConfigChecked)) {
            try {
                buildConfigClass = Class.forName(new StringBuilder(String.valueOf(context.getPackageName())).append(".BuildConfig").toString());
            } catch (ClassNotFoundException e) {
            }
            buildConfigChecked = true;
        }
        return buildConfigClass;
    }

    /**
     * "12#34" gives {12,34}, and " 5 # 6 " gives {5,6} because each field is trimmed. Fewer than
     * two fields leave {0,0}. A non-numeric field or a null input is caught and returns null.
     */
    public static long[] parseLongPair(String str) {
        long[] jArr = new long[2];
        try {
            String[] split = str.split("#");
            if (split.length >= 2) {
                jArr[0] = Long.parseLong(split[0].trim());
                jArr[1] = Long.parseLong(split[1].trim());
            }
        } catch (Exception e) {
            Logger2.logException(e);
            jArr = null;
        }
        return jArr;
    }

    /**
     * Negative sizes become 0. Multiplying by 1024L in long arithmetic keeps large values exact:
     * 3,000,000 KB becomes 3,072,000,000, which would overflow an int.
     */
    public static long kbToBytes(int i) {
        if (i < 0) {
            return 0;
        }
        return i * 1024L;
    }

    /**
     * Writes memory_info first, then sys_memory_info only if an ActivityManager is available, then
     * app_memory_info. A throwable is swallowed, so a failure midway leaves the sections already
     * written in the object.
     */
    public static void addMemoryInfo(Context context, JSONObject jSONObject) {
        try {
            putMemoryInfo(jSONObject);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                putSystemMemoryInfo(jSONObject, activityManager);
            }
            putAppMemoryInfo(jSONObject, activityManager);
        } catch (Throwable th) {
        }

    }

    /**
     * Debug.MemoryInfo reports its values in kilobytes; each one goes through kbToBytes, so the
     * JSON holds bytes.
     */
    public static void putMemoryInfo(JSONObject jSONObject) throws JSONException {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("dalvikPrivateDirty", kbToBytes(memoryInfo.dalvikPrivateDirty));
        jSONObject2.put("dalvikPss", kbToBytes(memoryInfo.dalvikPss));
        jSONObject2.put("dalvikSharedDirty", kbToBytes(memoryInfo.dalvikSharedDirty));
        jSONObject2.put("nativePrivateDirty", kbToBytes(memoryInfo.nativePrivateDirty));
        jSONObject2.put("nativePss", kbToBytes(memoryInfo.nativePss));
        jSONObject2.put("nativeSharedDirty", kbToBytes(memoryInfo.nativeSharedDirty));
        jSONObject2.put("otherPrivateDirty", kbToBytes(memoryInfo.otherPrivateDirty));
        jSONObject2.put("otherPss", kbToBytes(memoryInfo.otherPss));
        jSONObject2.put("otherSharedDirty", kbToBytes(memoryInfo.otherSharedDirty));
        try {
            // The graphics stat is read as text and parsed; if it is absent, unparseable or
            // unsupported, the key is left out instead of failing the whole snapshot.
            String memoryStat = memoryInfo.getMemoryStat("summary.graphics");
            if (!TextUtils.isEmpty(memoryStat)) {
                jSONObject2.put("summary.graphics", kbToBytes(Integer.parseInt(memoryStat)));
            }
        } catch (Throwable th) {
        }
        jSONObject2.put("totalPrivateClean", kbToBytes(memoryInfo.getTotalPrivateClean()));
        jSONObject2.put("totalPrivateDirty", kbToBytes(memoryInfo.getTotalPrivateDirty()));
        jSONObject2.put("totalPss", kbToBytes(memoryInfo.getTotalPss()));
        jSONObject2.put("totalSharedClean", kbToBytes(memoryInfo.getTotalSharedClean()));
        jSONObject2.put("totalSharedDirty", kbToBytes(memoryInfo.getTotalSharedDirty()));
        jSONObject2.put("totalSwappablePss", kbToBytes(memoryInfo.getTotalSwappablePss()));
        jSONObject.put("memory_info", jSONObject2);
    }

    /**
     * native_heap_leak is "true" when the allocated native heap is above 200 MiB (209,715,200
     * bytes). java_heap_leak is "true" when the used Java heap exceeds 95% of maxMemory. For
     * example, with max 512 MB, total 500 and free 10, used is 490, which is above 486.4, so it is
     * "true". Both flags go into the outer object through EventManager.addFilter.
     */
    public static void putAppMemoryInfo(JSONObject jSONObject, ActivityManager activityManager) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        EventManager.addFilter("filters", "native_heap_leak", String.valueOf(nativeHeapAllocatedSize > 200 * 1024 * 1024), jSONObject);
        jSONObject2.put("native_heap_size", Debug.getNativeHeapSize());
        jSONObject2.put("native_heap_alloc_size", Debug.getNativeHeapAllocatedSize());
        jSONObject2.put("native_heap_free_size", Debug.getNativeHeapFreeSize());
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();
        jSONObject2.put("max_memory", maxMemory);
        jSONObject2.put("free_memory", freeMemory);
        jSONObject2.put("total_memory", totalMemory);
        EventManager.addFilter("filters", "java_heap_leak", String.valueOf(((float) (totalMemory - freeMemory)) > ((float) maxMemory) * 0.95f), jSONObject);
        if (activityManager != null) {
            jSONObject2.put("memory_class", activityManager.getMemoryClass());
            jSONObject2.put("large_memory_class", activityManager.getLargeMemoryClass());
        }
        jSONObject.put("app_memory_info", jSONObject2);
    }

    /**
     * The ActivityManager must be non-null; addMemoryInfo only calls this after checking.
     */
    public static void putSystemMemoryInfo(JSONObject jSONObject, ActivityManager activityManager) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        jSONObject2.put("availMem", memoryInfo.availMem);
        jSONObject2.put("lowMemory", memoryInfo.lowMemory);
        jSONObject2.put("threshold", memoryInfo.threshold);
        jSONObject2.put("totalMem", memoryInfo.totalMem);
        jSONObject.put("sys_memory_info", jSONObject2);
    }

    /**
     * Adds a j#j2 pair onto the value stored under the key. Existing "2#30" plus (1,5) becomes
     * "3#35". An existing value whose first field is not positive, whose second field is negative,
     * or which does not parse is replaced. For example "0#30" becomes "1#5".
     */
    public static void accumulateStat(HashMap hashMap, String str, long j, long j2) {
        String str2 = (String) hashMap.get(str);
        StringBuilder append;
        if (TextUtils.isEmpty(str2)) {
            append = new StringBuilder().append(j).append("#").append(j2);
        } else {
            long[] parseLongPair = parseLongPair(str2);
            if (parseLongPair == null || parseLongPair[0] <= 0 || parseLongPair[1] < 0) {
                append = new StringBuilder().append(j).append("#").append(j2);
            } else {
                j += parseLongPair[0];
                j2 += parseLongPair[1];
                StringBuilder append2 = new StringBuilder();
                append = append2.append(j).append("#").append(j2);
            }
        }
        hashMap.put(str, append.toString());
    }

    /**
     * Returns a new map on each call so callers can add their own fields; signKey is just the
     * current time in milliseconds as a string.
     */
    public static HashMap buildBaseParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("appId", ApmGlobals.instance.appId);
        hashMap.put("signKey", System.currentTimeMillis() + "");
        hashMap.put("platform", "1");
        return hashMap;
    }

    /**
     * Needs at least four non-empty "#" fields; any extra fields are ignored, and "1#main#3#2"
     * parses to kind 1, name main, code 3, level 2. If a number fails to parse, a warning is
     * logged and the object created before the failure is returned with only the fields set so
     * far.
     */
    public static PerfKey parseKey(String str) {
        PerfKey perfKey = null;
        try {
            String[] split = TextUtils.isEmpty(str) ? null : str.split("#");
            if (split == null || split.length < 4
                    || TextUtils.isEmpty(split[0])
                    || TextUtils.isEmpty(split[1])
                    || TextUtils.isEmpty(split[2])
                    || TextUtils.isEmpty(split[3])) {
                return null;
            }
            perfKey = new PerfKey();
            perfKey.kind = Integer.parseInt(split[0]);
            perfKey.name = split[1];
            perfKey.code = Integer.parseInt(split[2]);
            perfKey.level = Integer.parseInt(split[3]);
            return perfKey;
        } catch (Exception e) {
            Logger2.logWarn("parse per key error");
        }

        return perfKey;
    }

    /**
     * An empty path or empty map returns early and leaves any existing file alone; the map must be
     * non-null, since size() is called outside the try. Otherwise the old file is deleted and
     * rewritten as key%%%value lines, which loadMapFromFile reads back. Keys or values containing
     * "%%%" or a line break will not survive the round trip.
     */
    public static void saveMapToFile(String str, HashMap hashMap) {
        if (!TextUtils.isEmpty(str) && hashMap.size() != 0) {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                for (Object obj : hashMap.keySet()) {
                    bufferedWriter.write(obj + "%%%" + ((String) hashMap.get(obj)));
                    bufferedWriter.newLine();
                }
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                DeviceUtils2.closeQuietly(bufferedWriter);
            }
        }
    }

    /**
     * Produces {"data":{...apMap entries..., "params":{...reqMap entries...}}}; an apMap entry
     * named "params" is replaced by the params object, and every key must be a String.
     */
    public final String buildDataJson(CallbackSpec c, HashMap apMap, HashMap reqMap) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) apMap.entrySet()) {
            data.put((String) entry.getKey(), entry.getValue());
        }
        JSONObject params = new JSONObject();
        for (Map.Entry entry2 : (Set<Map.Entry>) reqMap.entrySet()) {
            params.put((String) entry2.getKey(), entry2.getValue());
        }
        data.put("params", params);
        result.put("data", data);
        return result.toString();
    }

    /**
     * For type 1, builds an ap_req JSON string from the token, link token, uid, package version,
     * source, device info and cached info, and adds it to the caller's reqMap. If building it
     * throws, the error is tracked and the payload is still sent without ap_req. Other types pass
     * the maps through unchanged.
     */
    public String buildPayload(CallbackSpec callbackSpec, HashMap apMap, HashMap reqMap) throws JSONException {
        switch (type) {
            case 1: {
                HashMap apReq = new HashMap();
                try {
                    TokenHolder tokenHolder = d4.a();
                    JSONObject reqJson = new JSONObject();
                    Context context;
                    if (callbackSpec != null) {
                        context = callbackSpec.context;
                    } else {
                        context = null;
                    }
                    if (context == null) {
                        // With no spec, or no context on the spec, the application context of
                        // CallbackAdapter's target is used instead.
                        context = ((Context) CallbackAdapter.getInstance().target).getApplicationContext();
                    }
                    String deviceInfo = FileUtils2.buildDeviceInfo(context, callbackSpec);
                    String cachedInfo = CrashDumpUtils.getCachedString(context, callbackSpec);
                    String logToken = "";
                    String encodedToken;
                    if (tokenHolder != null) {
                        SecureRandom secureRandom = SecureRandomHolder.random;
                        // Base64 flag 3 combines NO_PADDING (1) and NO_WRAP (2), so the token is
                        // encoded on one line with no trailing "=".
                        encodedToken = Base64.encodeToString((byte[]) tokenHolder.data, 3);
                    } else {
                        encodedToken = "";
                    }
                    reqJson.put("", encodedToken);
                    reqJson.put("ap_link_token", callbackSpec != null ? callbackSpec.linkToken : "");
                    int myUid;
                    try {
                        myUid = android.os.Process.myUid();
                    } catch (Throwable th) {
                        CommonUtils.logThrowable(th);
                        // -200 marks a uid that could not be read.
                        myUid = -200;
                    }
                    reqJson.put("", String.valueOf(myUid));
                    String alipayPackage = "com.eg.android.AlipayGphone";
                    try {
                        // The first registered package entry replaces the literal default; an
                        // empty list throws here and the default is kept.
                        alipayPackage = ((PackageEntry) AlipayPackages.packages.get(0)).packageName;
                    } catch (Throwable th) {
                    }
                    reqJson.put("", String.valueOf(FileUtils2.getPackageVersion(alipayPackage)));
                    reqJson.put("", String.valueOf(callbackSpec != null ? callbackSpec.source : "_"));
                    reqJson.put("", deviceInfo);
                    reqJson.put("", cachedInfo);
                    apReq.put("ap_req", reqJson.toString());
                    StringBuilder builder = new StringBuilder();
                    if (tokenHolder != null) {
                        SecureRandom secureRandom = SecureRandomHolder.random;
                        logToken = Base64.encodeToString((byte[]) tokenHolder.data, 3);
                    }
                    // The tracked info line is the encoded token and the device info, separated by
                    // "|".
                    EventTracker.trackInfo(callbackSpec, "", "", builder.append(logToken).append("|").append(deviceInfo).toString());
                } catch (Exception e) {
                    EventTracker.trackError(callbackSpec, "", "", e);
                }
                reqMap.putAll(apReq);
                CommonUtils.flushReports("", "" + reqMap);
                return buildDataJson(callbackSpec, apMap, reqMap);
            }
            default:
                return buildDataJson(callbackSpec, apMap, reqMap);
        }
    }

    public TinyDataManager sendPacket(CallbackSpec c, Context context, String param, String url, boolean allowRetry) throws JSONException {
        UploadManager resp;
        CommonUtils.flushReports("", "Packet: ".concat(url));
        // The 24-character session key RSA-encrypted into the packet and also passed to
        // FileReader2.decrypt for the reply, so both sides must use this one value.
        String random = FileUtils2.randomString(24);
        String data;
        // The data section depends on type. Type 2 uses empty maps. Type 3 uses the /sdk/log api
        // fields and log_v. Every other type sends the device model, namespace, api name, and api
        // version 5.0.0 for type 1 or 4.9.0 otherwise.
        switch (this.type) {
            case 2:
                data = buildPayload(c, new HashMap(), new HashMap());
                break;
            case 3: {
                HashMap apMap = androidx.media3.common.util.a_2.v("api_name", "/sdk/log", "api_version", "1.0.0");
                HashMap reqMap = new HashMap();
                reqMap.put("log_v", "1.0");
                data = buildPayload(c, apMap, reqMap);
                break;
            }
            default: {
                HashMap apMap = new HashMap();
                apMap.put("device", Build.MODEL);
                apMap.put("namespace", "com.alipay.mobilecashier");
                apMap.put("api_name", "com.alipay.mcpay");
                apMap.put("api_version", this.type == 1 ? "5.0.0" : "4.9.0");
                data = buildPayload(c, apMap, new HashMap());
                break;
            }
        }
        JSONObject splitPayload = null;
        // Types 0, 2 and 5 use cashier/main and type 1 uses sdkConfig/obtain. Types 3 and 4 have
        // no action object, and any other type, 6 included, uses cashier/sdkPreheat.
        switch (this.type) {
            case 0:
                splitPayload = buildActionObject("cashier", "main");
                break;
            case 2:
                splitPayload = buildActionObject("cashier", "main");
                break;
            case 1:
                splitPayload = buildActionObject("sdkConfig", "obtain");
                break;
            case 5:
                splitPayload = buildActionObject("cashier", "main");
                break;
            default:
                splitPayload = buildActionObject("cashier", "sdkPreheat");
                break;
            case 3:
            case 4:
                splitPayload = null;
                break;
        }
        String body = param;
        // Types 3 and 4 send param unchanged. Types 2 and 6 decorate the buildBody output, and
        // every other type sends it plain. If decoration fails, body still holds the undecorated
        // buildBody string, because it was assigned before the try.
        switch (this.type) {

            case 2:
                body = buildBody(c, param, splitPayload);
                try {
                    Settings2 instance = Defaults.DEFAULT;
                    CommonUtils.flushReports("LocalWebPayManager", "getLocalConfigVersion=" + instance.configVersion);
                    String verStr = instance.configVersion;
                    EventTracker.trackInfo(c, "", "localConfigVersion", verStr);
                    JSONObject localData = new JSONObject(body);
                    localData.put("h5_local", "true");
                    localData.put("h5_local_version", verStr);
                    localData.put("route_pay_from", "");
                    localData.put("init_from", "");
                    localData.put("cc", "");
                    body = localData.toString();
                    break;
                } catch (Throwable th) {
                    EventTracker.trackError(c, "", "buildBody", th);
                    CommonUtils.logThrowable(th);
                    break;
                }
            case 6:
                body = buildBody(c, param, splitPayload);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    jsonObject.put("trdfrom", "0");
                    // Type 6 needs a non-null spec with a context; without one, the
                    // NullPointerException is caught and the undecorated body is sent.
                    jsonObject.put("sourceBundleId", c.context.getPackageName());
                    JSONObject envJo = new JSONObject();
                    envJo.put("invokeFromAppName", c.context.getPackageName());
                    jsonObject.put("env", envJo);
                    body = jsonObject.toString();
                    break;
                } catch (Throwable th) {
                    EventTracker.trackError(c, "", "buildBody", th);
                    CommonUtils.logThrowable(th);
                    break;
                }
            default:
                body = buildBody(c, param, splitPayload);
                break;
            case 3:
            case 4:
                break;
        }
        // These headers are built only to read the value that is passed to FileReader2.encrypt and
        // decrypt; the headers actually sent are rebuilt below with the real zip flag.
        HashMap header = buildHeaders(false, param);
        String key = (String) header.get("");
        byte[] firstBytes = data.getBytes();
        byte[] secondBytes = body.getBytes();
        boolean z = false;
        try {
            // z is true only if compression succeeded; on failure the uncompressed body is sent,
            // and the header tells the server it is not zipped.
            secondBytes = GzipUtils.compress(secondBytes);
            z = true;
        } catch (Exception e) {
        }

        // The random session key is encrypted block by block with the server's RSA public key.
        String publicKey = ErrorReporter.publicKey;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] encryptedKey = null;

        try {
            // The decoded key bytes are parsed as an X.509 SubjectPublicKeyInfo structure.
            PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(KeyDecoder.decode(publicKey)));
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, rsaKey);
            byte[] bytes = random.getBytes("UTF-8");
            int blockSize = instance.getBlockSize();
            byteArrayOutputStream = new ByteArrayOutputStream();
            int i = 0;
            while (i < bytes.length) {
                // Each doFinal call takes at most one block of input; a 24-byte key with a block
                // size of at least 24 is encrypted in a single call.
                byteArrayOutputStream.write(instance.doFinal(bytes, i, bytes.length - i < blockSize ? bytes.length - i : blockSize));
                i += blockSize;
            }
            encryptedKey = byteArrayOutputStream.toByteArray();
        } catch (Exception e3) {
            CommonUtils.logThrowable(e3);
            // If encryption fails, encryptedKey is left null; the framing loop below then throws
            // on part.length, and packet becomes null.
            encryptedKey = null;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e4) {
                    CommonUtils.logThrowable(e4);
                }
            }
        }

        // Each part is written as a length prefix followed by its bytes.
        byte[][] bArr = new byte[][]{firstBytes, encryptedKey, FileReader2.encrypt(random, key, secondBytes)};
        byte[] packet;
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream3 = null;
        try {
            byteArrayOutputStream3 = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream3);
            int i2 = 0;
            while (i2 < 3) {
                byte[] part = bArr[i2];
                String lengthPrefix = String.format(Locale.getDefault(), "", new Object[]{Integer.valueOf(part.length)});
                dataOutputStream.write(lengthPrefix.getBytes());
                dataOutputStream.write(part);
                i2++;
            }
            dataOutputStream.flush();
            packet = byteArrayOutputStream3.toByteArray();
        } catch (Exception e8) {
            CommonUtils.logThrowable(e8);
            packet = null;
        } finally {
            if (byteArrayOutputStream3 != null) {
                try {
                    byteArrayOutputStream3.close();
                } catch (Exception e9) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e10) {
                }
            }
        }

        // These are the headers actually sent; they differ from the earlier set only in the zip
        // flag, which now reflects whether compression succeeded.
        HashMap header2 = buildHeaders(z, param);

        resp = ConfigRequester.send(context, new ConfigFactory(url, header2, packet));
        if (resp == null) {
            throw new RuntimeException("Response is null.");
        }
        // The reply's flag decides whether the decrypted body is gunzipped, separately from
        // whether the request was compressed.
        boolean factBooleanValue = readHeaderFlag(resp);
        byte[] bArr2 = (byte[]) resp.delegate;
        String str = (String) header.get("");
        ByteArrayInputStream byteArrayInputStream = null;
        String responseHeader = null;
        String responseBody = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr2);
            // The reply has the form: a 5-character decimal length, the header bytes, another
            // 5-character length, then the encrypted body. For example, "00012", 12 header bytes
            // and then "00000" gives a header with no body, so responseBody stays null.
            byte[] headerLength = new byte[5];
            byteArrayInputStream.read(headerLength);
            byte[] headerBytes = new byte[Integer.parseInt(new String(headerLength))];
            byteArrayInputStream.read(headerBytes);
            responseHeader = new String(headerBytes);
            byte[] bArr3 = new byte[5];
            byteArrayInputStream.read(bArr3);
            int parseInt = Integer.parseInt(new String(bArr3));
            if (parseInt > 0) {
                byte[] bArr4 = new byte[parseInt];
                byteArrayInputStream.read(bArr4);
                byte[] decrypt = FileReader2.decrypt(random, str, bArr4);
                if (factBooleanValue) {
                    decrypt = GzipUtils.decompress(decrypt);
                }
                responseBody = new String(decrypt);
            }
        } catch (Exception e17) {
            CommonUtils.logThrowable(e17);
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e18) {
                }
            }
        }
        TinyDataManager result;
        // A null result means even the header could not be parsed; a header with no body still
        // produces a result.
        if (responseHeader == null && responseBody == null) {
            result = null;
        } else {
            result = new TinyDataManager(responseHeader, responseBody, 2);
        }
        if (result != null) {
            String resultBody = (String) result.body;
            if (!TextUtils.isEmpty(resultBody)) {
                try {
                    // A reply whose data.params carries a non-empty public_key has that key stored
                    // through UserAgents.setPublicKey. Because the recursive call passes
                    // allowRetry false, at most one resend happens. A missing data object throws
                    // JSONException and the first result is returned.
                    JSONObject optJSONObject = new JSONObject(resultBody).getJSONObject("data");
                    if (!optJSONObject.has("params")) {
                        return result;
                    }
                    String newPublicKey = optJSONObject.getJSONObject("params").optString("public_key", null);
                    if (TextUtils.isEmpty(newPublicKey)) {
                        return result;
                    }
                    UserAgents.setPublicKey(newPublicKey);
                    if (!allowRetry) {
                        return result;
                    }
                } catch (JSONException e20) {
                    CommonUtils.logThrowable(e20);
                    return result;
                }
                // Resend once with the public key delivered by the server.
                result = sendPacket(c, context, param, url, false);
            }
        }
        return result;
    }

    /**
     * Starts from the action object merged by k5_2.b, then adds the raw data JSON as
     * external_info, along with the user agent, package-presence flags, device identifier, client
     * key and client version. If a step throws, the error is tracked and the fields added so far
     * are returned.
     */
    public final String buildBody(CallbackSpec c, String dataJson, JSONObject jObj) {
        CallbackAdapter local = CallbackAdapter.getInstance();
        ClientInfo clientInfo = ClientInfo.of((Context) local.target);
        JSONObject result = k5_2.b(new JSONObject(), jObj);
        try {
            result.put("external_info", dataJson);
            result.put("", clientInfo.phoneInfo);
            result.put("user_agent", UserAgents.getInstance().buildUserAgent(c, clientInfo));
            Context context = (Context) local.target;
            List packageList = AlipayPackages.packages;
            boolean hasMspApp = false;
            result.put("has_alipay", FileUtils2.hasAnyPackage(c, context, packageList, false));
            Context context1 = (Context) local.target;
            try {
                // Flag 128 is PackageManager.GET_META_DATA; NameNotFoundException leaves
                // has_msp_app false.
                if (context1.getPackageManager().getPackageInfo("com.alipay.android.app", 128) != null) {
                    hasMspApp = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            result.put("has_msp_app", hasMspApp);
            result.put("app_key", "");
            result.put("utdid", local.getIdentifier());
            result.put("new_client_key", clientInfo.newClientKey);
            result.put("", UserAgents.getClientVersion((Context) local.target));

        } catch (Throwable th) {
            EventTracker.trackError(c, "", "BodyErr", th);
            CommonUtils.logThrowable(th);
        }
        return result.toString();
    }
}
