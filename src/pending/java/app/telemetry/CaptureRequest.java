/*
 * Bundles several unrelated jobs behind one class whose int kind decides which object types the
 * three Object slots hold, and every instance method casts those slots as its constructor left
 * them. buildSignedParams encrypts device details with an AES key, wraps that key with RSA, adds a
 * colon-separated MD5 of the signing certificate and returns the signed result as a JSON string.
 * The crash callbacks read a thread name and directory from the slots, then write JSON side files
 * and attach stacks, message placeholders and memory data to an EventManager. Other paths route
 * work by network type onto an executor, serve elements from a cached list or a remote POST, and
 * upload telemetry no more than once per 30 minutes. getInstance keeps one lazily built shared
 * instance in a volatile static.
 */
package app.telemetry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.crashlog.CrashLogUtils;

import app.stats.ExecutorHolder;
import app.stats.WindowUtils;

import com.ralnevan.lite.CrashType;
import com.ralnevan.lite.Npth;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import stack.StackTraceFormatter;

import app.analytics2.InstallReferrerService;
import app.analytics2.TaskRunnable;

import app.ui.SettingsReader;

import crash.CrashDataCallback;

import tasks.ListenerExecutors;
import tasks.UploadTask;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import app.task2.DispatchRunnable;

import app.channel3.DataChannelTask;
import app.channel3.ForceMobileConfig;
import app.channel3.ForceMobileLogger;
import app.channel3.LibraryEntry;
import app.channel3.LiveEngineManager;
import app.channel3.StatusUtils;

import app.common3.PayTracker;

import app.webview2.MwcEngine;

import utils.CommonUtils;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.bridge4.StatEvents;

import app.event2.ElementEventConfig;

import app.report3.ReportConfig;

import app.config5.ConfigFlags;

import app.push.AdAndLiveCallbacks;
import app.push.core.TelemetryResultListener;

import api.ApiSettings;

import callback.ResultCallback;

import event.EventManager;

import cashier.request.CashierRequest;

import options.TelemetryOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.ReportInfo;

import request.RequestContext;

import telemetry.TelemetryUploader;

import unnamed.StringUtils;

/**
 * Each constructor fixes a kind and fills the three untyped slots with different types. Each
 * method casts the slots to the types its matching constructor stored, so calling it on another
 * kind throws ClassCastException.
 */
// parseEvents moved to app.capture.CaptureRequest (src/main/java), whose enqueue/submit play loadCachedElements/postElementQuery.
public final class CaptureRequest implements CrashDataCallback {

    /**
     * Set once by the chosen constructor: 7 for the no-arg one, 0 for getInstance, 2, 3 and 4 for
     * the typed ones, or whatever the caller passes to the Serializable constructor; toString
     * reads it and no other method checks it before casting.
     */
    public final int kind;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully filled instance
     * to other threads.
     */
    public static volatile CaptureRequest instance;
    public static CaptureRequest fallbackInstance;

    /**
     * ExecutorService for kind 7, CopyOnWriteArrayList for the singleton, TelemetryUploader for
     * kind 2, ResultCallback for kind 4, and a String thread name for kind 3 as fillCrashData
     * reads it.
     */
    public Object executorSlot;
    /**
     * Scheduled pool for kind 7, application Context for the singleton, InstallReferrerService for
     * kind 2, the crash directory File for kind 3, a String for kind 4.
     */
    public Object fileSlot;
    /**
     * Main-thread Handler for the singleton, AtomicLong last-upload time for kind 2, the File that
     * onDataSaved appends "." plus an index to for kind 3.
     */
    public Object handlerSlot;

    /**
     * The single-thread executor runs submitTask jobs one at a time in submission order.
     */
    public CaptureRequest() {
        this.kind = 7;
        this.executorSlot = Executors.newSingleThreadExecutor();
        this.fileSlot = Executors.newScheduledThreadPool(1);
    }

    /**
     * Any exception in the outer block, including a failed encryption that leaves encryptedContent
     * null and makes its replaceAll throw, is logged and yields the empty string.
     */
    public static String buildSignedParams(Context context, int networkType) {
        String operatorJson = "";
        String operatorVal = "0";
        try {
            String appKey = ForceMobileConfig.apiKey;
            String timestamp = System.currentTimeMillis() + "";
            boolean collectionEnabled = StatusUtils.collectionEnabled;
            String packageName = context.getPackageName();
            // Used unchanged when collecting or serialising the IP info throws JSONException.
            String deviceIpJson = "{\"privateIp\":\"0.0.0.0\"}";
            try {
                deviceIpJson = ForceMobileLogger.toJsonString(ForceMobileLogger.collectIpInfo());
            } catch (JSONException e) {
                // keep the default address
            }
            String eventLog = ForceMobileLogger.buildDeviceInfo(context, deviceIpJson);
            String aesKey = ForceMobileConfig.getAesKey();
            // The AES key must have at least 32 characters; the two 16-character halves go to
            // aesEncrypt, and a shorter key throws StringIndexOutOfBoundsException into the outer
            // catch.
            String aesKeyPrefix = aesKey.substring(0, 16);
            String aesKeySuffix = aesKey.substring(16, 32);
            ForceMobileLogger.getCache().getClass();
            System.currentTimeMillis();
            boolean collectionEnabled2 = StatusUtils.collectionEnabled;
            String encryptedContent = null;
            try {
                encryptedContent = ForceMobileLogger.aesEncrypt(eventLog, aesKeyPrefix, aesKeySuffix);
            } catch (Exception e) { ForceMobileLogger.logError(e); }
            // Base64 X.509 RSA public key; it encrypts the whole AES key so that the key travels
            // with the payload as secretKey.
            String publicKeyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVc1ecjpc5k7TkabF935iQONDZ0/E5XWPVv9FEsI59XTRW0+BCMK1MODRSWMvHFrPMh9ZilnRr7qXuAKCBEynQEghmpIVvMYhFu48FAI9bKfkI5lKuQK+tc4X0+zTbNrpedNoKXK4C7dDjTETBH6prwWE9j5WsAf0gbjUbIs3FxwIDAQAB";
            X509EncodedKeySpec spec = new X509EncodedKeySpec(ForceMobileLogger.decodeBase64(publicKeyStr));
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, pubKey);
            String encryptedAppKey = ForceMobileLogger.encodeBase64(cipher.doFinal(aesKey.getBytes()));
            String packNameForMd5 = context.getPackageName();
            // MD5 fingerprint of the signing certificate, colon separated
            String packNameMd5 = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // Flag 64 is PackageManager.GET_SIGNATURES; a failed lookup leaves packageInfo
                    // null.
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
                } catch (Exception e) {
                    ForceMobileLogger.logError(e);
                }
                byte[] signature = null;
                // The first signature is read only when the returned package matches this app's
                // name; otherwise signature stays null, digest throws, and the fingerprint falls
                // back to empty.
                if (packageInfo != null && packageInfo.packageName.equals(packNameForMd5)) {
                    signature = packageInfo.signatures[0].toByteArray();
                }
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5".toLowerCase());
                    byte[] digest = md5.digest(signature);
                    for (int i = 0; i < digest.length; i++) {
                        if (i != 0) packNameMd5 = StringUtils.concat(packNameMd5, ":");
                        // The byte is masked to 0..255 and single hex digits are zero-padded, so
                        // bytes {0x0A, 0xFF} become "0a:ff".
                        String hexPart = Integer.toHexString(digest[i] & 255);
                        if (hexPart.length() == 1) packNameMd5 = StringUtils.concat(packNameMd5, "0");
                        packNameMd5 = StringUtils.concat(packNameMd5, hexPart);
                    }
                } catch (Exception e) {
                    ForceMobileLogger.logError(e);
                    packNameMd5 = "";
                }
            } catch (Exception e) {
                ForceMobileLogger.logError(e);
                packNameMd5 = "";
            }
            // A valid network type sends the configured operator, or "0" if none is set; otherwise
            // the value is empty and the operator key is left out of the JSON.
            if (StatusUtils.isValidStatus(networkType)) {
                String operator = ForceMobileConfig.operator;
                if (TextUtils.isEmpty(operator)) operator = "0";
                operatorVal = operator;
            } else {
                operatorVal = "";
            }
            // Fields are joined in a fixed order with the same constants as the JSON below, then
            // newlines are stripped before signing, so the sign covers a plain concatenation;
            // changing any value or its order here changes the sign.
            String str = packNameMd5 + "\n" + appKey + "\n2.1\njson\n" + operatorVal + "\n" + packageName + "\n" + encryptedContent + "\n6.3.0CR001B0812\n" + encryptedAppKey + "\n" + timestamp;
            String sign = ForceMobileLogger.computeSign(str.replaceAll("\n", ""));
            // '+' is escaped as %2B after signing, because a '+' in a URL query reads as a space;
            // the sign covers the unescaped Base64.
            String privateIp = encryptedContent.replaceAll("\\+", "%2B");
            String secretKey = encryptedAppKey.replaceAll("\\+", "%2B");
            JSONObject json = new JSONObject();
            json.put("androidMd5", packNameMd5);
            json.put("apiKey", appKey);
            json.put("apiVersion", "2.1");
            json.put("format", "json");
            if (StatusUtils.isValidStatus(networkType)) {
                json.put("operator", operatorVal);
            }
            json.put("packName", packageName);
            json.put("privateIp", privateIp);
            json.put("sdkVersion", "6.3.0CR001B0812");
            json.put("secretKey", secretKey);
            json.put("timeStamp", timestamp);
            json.put("sign", sign);
            operatorJson = json.toString();
        } catch (Exception e2) {
            ForceMobileLogger.logError(e2);
        }
        return operatorJson;
    }

    /**
     * Double-checked locking builds the shared kind-0 instance once; it keeps the application
     * context rather than the caller's context.
     */
    public static CaptureRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (CaptureRequest.class) {
                if (instance == null) {
                    CaptureRequest mgr = new CaptureRequest(0);
                    mgr.executorSlot = new CopyOnWriteArrayList();
                    mgr.handlerSlot = new Handler(Looper.getMainLooper());
                    mgr.fileSlot = context.getApplicationContext();
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    @Override
    public EventManager onDataSaved(int i, EventManager eManager) {
        try {
            Object dataObj = eManager.data;
            JSONObject data = (JSONObject) dataObj;
            if (data.length() > 0) {
                File dataFile = (File) handlerSlot;
                String dataFilePath = dataFile.getAbsolutePath() + "." + i;
                PayTracker.writeJson(data, new File(dataFilePath));
            }
        } catch (IOException e) {
            com.ralnevan.lite.d.f();
        }
        if (i == 0) {
            ConfigFlags.getInstance().getClass();
            ConfigFlags instance = ConfigFlags.getInstance();
            CrashType type = CrashType.LAUNCH;
            com.ralnevan.lite.f.f();
            instance.getClass();
        }
        return eManager;
    }

    @Override
    public EventManager fillCrashData(int i, EventManager eManager) {
        String threadName = (String) executorSlot;
        if (i == 1) {
            CrashType type = CrashType.NATIVE;
            ConcurrentLinkedQueue q = ReportInfo.monitors;
            File parentFile = (File) fileSlot;
            JSONArray diff = new JSONArray();
            // The loop stops at the first null monitor, and monitors whose id has native crashes
            // disabled are logged and skipped.
            for (com.ralnevan.lite.e eVar : (ConcurrentLinkedQueue<com.ralnevan.lite.e>) ReportInfo.monitors) {
                if (eVar == null) break;
                if (!SettingsReader.isNativeCrashEnabled(eVar.f())) {
                    com.bumptech.glide.d.a("not enable NativeCrash aid: " + eVar.f());
                } else {
                    diff.put(eVar.c(type, null));
                }
            }
            // all_data.json is written into the fileSlot directory only if some monitor returned
            // data; write failures are ignored.
            if (!CommonUtils.isJsonArrayEmpty(diff)) {
                try {
                    File npthDir = new File(parentFile, "all_data.json");
                    JSONArray data = diff;
                    PayTracker.writeJsonArray(npthDir, data);
                } catch (Exception e) {
                }
            }
            String formattedThread = "";
            if (threadName != null && threadName.length() != 0) {
                if (!TextUtils.isEmpty(threadName)) {
                    // "main" in any case resolves directly to the main looper's thread without
                    // searching.
                    if ("main".equalsIgnoreCase(threadName)) {
                        Thread mainThread = Looper.getMainLooper().getThread();
                        StackTraceElement[] stack = mainThread.getStackTrace();
                        formattedThread = StackTraceFormatter.format(stack);
                    } else {
                        boolean found = false;
                        Thread thread = Looper.getMainLooper().getThread();
                        ThreadGroup group = thread.getThreadGroup();
                        int activeCount = group.activeCount();
                        // activeCount is only an estimate, so the array is 1.5 times its size (10
                        // threads give 15 slots); enumerate returns how many were actually filled.
                        Thread[] threads = new Thread[activeCount / 2 + activeCount];
                        int enumerated = group.enumerate(threads);
                        for (int count = 0; count < enumerated; count++) {
                            Thread candidate = threads[count];
                            String name = candidate.getName();
                            // Equality, prefix or suffix all count, and the first match wins, so
                            // "Worker" matches both "Worker-3" and "pool-Worker".
                            if (!TextUtils.isEmpty(name) && (name.equals(threadName) || name.startsWith(threadName) || name.endsWith(threadName))) {
                                StackTraceElement[] stackFound = candidate.getStackTrace();
                                formattedThread = StackTraceFormatter.format(stackFound);
                                found = true;
                                break;
                            }
                        }
                        // If the main thread's group has no match, every live thread is searched;
                        // Throwables there are logged and java_data stays empty.
                        if (!found) {
                            // fall back to every live thread when the main thread group has no match
                            try {
                                for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                                    Thread key = entry.getKey();
                                    String name = key.getName();
                                    if (name.equals(threadName) || name.startsWith(threadName) || name.endsWith(threadName)) {
                                        StackTraceElement[] value = entry.getValue();
                                        formattedThread = StackTraceFormatter.format(value);
                                        break;
                                    }
                                }
                            } catch (Throwable th) {
                                com.ralnevan.lite.d.f();
                            }
                        }
                    }
                }
                // Set whenever a thread name was given, even if no thread matched and the value is
                // empty.
                eManager.put("java_data", formattedThread);
            }
            // Step 1 always adds this tag, whatever the thread lookup found.
            eManager.addTag("crash_after_crash", Npth.hasCrashWhenNativeCrash() ? "true" : "false");
            return eManager;
        }
        if (i == 2) {
            JSONArray stackMsgList = new JSONArray();
            SystemClock.uptimeMillis();
            JSONObject curMsgInfo = new JSONObject();
            JSONArray pendMsgInfo = new JSONArray();
            // Step 2 writes empty history, current and pending entries, together with the looper
            // monitor setting as a tag.
            eManager.put("history_message", stackMsgList);
            eManager.put("current_message", curMsgInfo);
            eManager.put("pending_messages", pendMsgInfo);
            eManager.addTag("disable_looper_monitor", String.valueOf(SettingsReader.isLooperMonitorDisabled()));
            return eManager;
        } else if (i == 3) {
            // All thread stacks are added only when this nested setting equals exactly 1;
            // otherwise eManager leaves through the final return unchanged.
            if (SettingsReader.getIntSetting("custom_event_settings", "npth_simple_setting", "enable_all_thread_stack_native") == 1) {
                eManager.put("all_thread_stacks", StackTraceFormatter.dumpAllThreads(threadName));
                eManager.addTag("has_all_thread_stack", "true");
                return eManager;
            }
        } else if (i == 4) {
            // Requires eManager.data to be a JSONObject; memory info goes into it in place before
            // the custom file is created.
            CashierRequest.addMemoryInfo(com.ralnevan.lite.f.a, (JSONObject) eManager.data);
            CrashLogUtils.createCustomFile(com.ralnevan.lite.f.a);
            CrashType type = CrashType.LAUNCH;
        }
        return eManager;
    }

    /**
     * Holds the instance lock while submitting; executorSlot must be an ExecutorService (kind 7),
     * and a rejection or failed cast is reported to formatter with code 410009 plus the exception
     * message.
     */
    public void submitTask(int count, Context context, Object task, MwcEngine formatter) {
        synchronized (this) {
            try {
                ((ExecutorService) executorSlot).submit(new TaskRunnable(count, context, task, formatter));
            } catch (Exception e) {
                formatter.handleResponse(count, 410009, "410009" + e.getMessage());
            }
        }
    }

    /**
     * The detected type is stored in ForceMobileConfig before branching. Type 1 waits for the
     * network through DataChannelTask, type 0 submits the task at once, any other type reports
     * 410004, and an exception reports 410005; every result goes to the same MwcEngine callback.
     */
    public void checkNetworkAndFetch(Context context, int token) {
        MwcEngine callback = new MwcEngine(this, 13);
        try {
            int netType = ForceMobileLogger.getNetworkType(context.getApplicationContext());
            ForceMobileConfig.networkType = netType;
            if (netType == 1) {
                long currentTime = System.currentTimeMillis();
                LiveEngineManager networkManager = LiveEngineManager.getInstance();
                DataChannelTask networkStateListener = new DataChannelTask(this, currentTime, context, token, callback);
                networkManager.waitForNetwork(context, networkStateListener);
                return;
            }
            if (netType == 0) {
                ForceMobileLogger.getCache().getClass();
                submitTask(token, context, null, callback);
                return;
            }
            callback.handleResponse(token, 410004, "数据网络未开启");
        } catch (Exception e) {
            ForceMobileLogger.logError(e);
            callback.handleResponse(token, 410005, "\u7f51\u7edc\u5224\u65ad\u5f02\u5e38" + e.getMessage());
        }
    }

    /**
     * executorSlot must be a List, as in the singleton. A non-empty list goes straight to the
     * loader on the calling thread; otherwise a DispatchRunnable loads the elements on
     * ExecutorHolder's shared executor, and exceptions are only logged.
     */
    public void loadCachedElements(BidHelper loader) {
        try {
            Object cachedElements = executorSlot;
            if (cachedElements != null && !((List) cachedElements).isEmpty()) {
                loader.onElementsLoaded((List) executorSlot);
            } else {
                ExecutorHolder holder = ExecutorHolder.getInstance();
                DispatchRunnable task = new DispatchRunnable(1, this, loader, false);
                holder.getClass();
                ExecutorHolder.executor.execute(task);
            }
        } catch (Exception e2) {
            WindowUtils.logException(e2);
        }
    }

    /**
     * ReportConfig is created on first use so its appKey can fill projectScheme. A non-empty
     * bridge URL replaces the default. Without a ReportApi bridge nothing is sent and only an
     * IllegalStateException is logged; responses arrive through LibraryEntry.
     */
    public void postElementQuery(AdAndLiveCallbacks fetcher) {
        try {
            JSONObject json = new JSONObject();
            String schemeTag = StatEvents.lastTraceName;
            json.put("clientSource", "android");
            if (ReportConfig.instance == null) {
                ReportConfig.instance = new ReportConfig();
            }
            json.put("projectScheme", ReportConfig.instance.appKey);
            HashMap headers = WindowUtils.jsonToMap(json);
            ReportApi adapter = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            ReportApi bridge = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            String url = bridge != null && !TextUtils.isEmpty(bridge.getElementUrl()) ? bridge.getElementUrl()
                    : "https://beta-gateway.example/javapoints/m/point/report/getElements";
            LibraryEntry callback = new LibraryEntry(this, fetcher);
            if (adapter != null) {
                adapter.post(url, headers, callback);
            } else {
                IllegalStateException ex = new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置");
                WindowUtils.logException(ex);
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /**
     * Kind 2 only. -1 means no upload yet, and elapsedRealtime keeps counting through sleep; with
     * the last upload at 1,000,000 ms, a call at 2,700,000 is skipped (a gap of 1,700,000 does not
     * exceed 1,800,000) and one at 2,800,001 uploads. The stored time is not changed here;
     * TelemetryResultListener receives currentTime.
     */
    public synchronized void uploadTelemetry(int module, int eventId, long maxRetries, long retryInterval) {
        ((InstallReferrerService) this.fileSlot).clock.getClass();
        long currentTime = SystemClock.elapsedRealtime();
        AtomicLong lastUploadTime = (AtomicLong) handlerSlot;
        // upload at most once every 30 minutes
        if (lastUploadTime.get() == -1 || currentTime - lastUploadTime.get() > 30 * 60 * 1000) {
            // Each upload carries exactly one MethodInvocation built from the given module, event
            // id, retry count and retry interval.
            TelemetryData data = new TelemetryData(0, Arrays.asList(new MethodInvocation[] { new MethodInvocation(36301, module, 0, maxRetries, retryInterval, null, null, 0, eventId) }));
            TelemetryUploader uploader = (TelemetryUploader) executorSlot;
            UploadTask task = uploader.upload(data);
            TelemetryResultListener listener = new TelemetryResultListener(this, currentTime);
            task.getClass();
            task.addListener(ListenerExecutors.defaultExecutor, listener);
        }
    }

    @Override
    public String toString() {
        // Kind 1 is expected to hold three Strings; every other kind uses Object.toString.
        switch (kind) {
            case 1:
                return "updateStrategy: " + (String) handlerSlot + " sha256:" + (String) fileSlot + " sourceUrl:" + (String) executorSlot;
            default:
                String res = super.toString();
                return res;
        }
    }

    /**
     * Sets only the kind; the slots stay null until the caller fills them, as getInstance does.
     */
    public CaptureRequest(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 3 matches the crash callbacks: fileSlot is the output directory, executorSlot the
     * thread name, and handlerSlot the base file for indexed JSON.
     */
    public CaptureRequest(File fileSlot, String executorSlot, File handlerSlot, long timestamp) {
        this.kind = 3;
        this.fileSlot = fileSlot;
        this.executorSlot = executorSlot;
        this.handlerSlot = handlerSlot;
    }

    /**
     * The caller picks the kind; with kind 1 and three Strings this feeds toString's output.
     */
    public CaptureRequest(Serializable serializable, Object executorSlot, String handlerSlot, int kind) {
        this.kind = kind;
        this.fileSlot = serializable;
        this.executorSlot = executorSlot;
        this.handlerSlot = handlerSlot;
    }

    /**
     * Kind 2 supports uploadTelemetry; the AtomicLong starts at -1 so the first call always
     * uploads.
     */
    public CaptureRequest(Context context, InstallReferrerService service) {
        this.kind = 2;
        this.handlerSlot = new AtomicLong(-1L);
        TelemetryOptions options = new TelemetryOptions("measurement:api");
        this.executorSlot = new TelemetryUploader(context, TelemetryUploader.API, options, ApiSettings.DEFAULT);
        this.fileSlot = service;
    }

    /**
     * Kind 4 keeps the request context, a string and a result callback; no method in this class
     * reads them.
     */
    public CaptureRequest(RequestContext handlerSlot, String fileSlot, ResultCallback executorSlot) {
        this.kind = 4;
        this.handlerSlot = handlerSlot;
        this.fileSlot = fileSlot;
        this.executorSlot = executorSlot;
    }
}
