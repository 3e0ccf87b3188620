/*
 * Drives a carrier token login on Android on top of AbstractAuth. init does a one-time setup of
 * the shared AuthManager, LibraryEntry, SdkConfig and StatusUtils statics from the AuthConfig.
 * loginAuth and offerNumber store their listener and pass into requestAuthToken. That method
 * checks the context, the network, an optional cached token and a persisted rate limit, then
 * starts a CaptureRequest whose outcome reaches a ProgressListener bound back to this object. init
 * must run first, because requestAuthToken fails at once while AuthManager has no context.
 */
package app.auth2;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.LoginResult;
import app.auth.OfferNumberListener;

import agora.common.TaggedHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.channel3.ForceMobileLogger;
import app.channel3.LibraryEntry;
import app.channel3.SdkConfig;
import app.channel3.StatusUtils;

import app.netlog.HttpClientHolder;
import app.netlog.LogUploadTask;

import bb.ProgressListener;

import be.CaptureRequest;

import app.media2.TimeoutRunnable;

import to.AuthManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import adcallback.ResultRelay;

import org.json.JSONObject;

public final class CarrierTokenAuth extends AbstractAuth {
    public Context appContext;
    public String appId;
    /**
     * Set on the first init call so the one-time setup never runs twice for this instance; later
     * calls only repeat the tail of init.
     */
    public boolean initialized;
    public boolean enabled;
    /**
     * When true, the next loginAuth answers from the stored token without a request; loginAuth
     * clears it on every call.
     */
    public boolean loginPending;
    /**
     * Stamped by offerNumber and read by reportStatistics to compute elapsed milliseconds.
     */
    public long startTime;
    /**
     * Sent as the token entry of getRequestBodyMap and handed back by loginAuth when a login is
     * pending; HashMap keeps it even when null.
     */
    public String token;

    @Override
    public final int getISPType() {
        return 3;
    }

    @Override
    public final Map getRequestBodyMap() {
        // The source value here is the same one reportStatistics sends with its log upload.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("appid", appId);
        requestParams.put("token", token);
        requestParams.put("source", "10011");
        return requestParams;
    }

    @Override
    public final int init(AuthConfig authConfig) {
        // Base init runs on every call, before the one-time guard below.
        super.init(authConfig);
        if (!initialized) {
            initialized = true;
            this.appContext = authConfig.context.getApplicationContext();
            appId = authConfig.appId;
            AuthManager authManager = AuthManager.getInstance();
            Context appContext = this.appContext;
            // Labeled blocks route the outcome: a successful run breaks out of setup and skips the
            // init error log, while every failure inside sdkInit breaks out to that log.
            setup: {
                String appKey;
                // Setup needs a non-null context and a non-empty appKey; otherwise the else branch
                // only logs an error and no shared state is touched.
                if (appContext != null && !TextUtils.isEmpty(appKey = authConfig.appKey) && !TextUtils.isEmpty(appKey)) {
                    // A context already held by the shared AuthManager means setup has already
                    // happened there, so this instance only logs and leaves it as it is.
                    if (authManager.context != null) {
                        ForceMobileLogger.logError("");
                    } else {
                        // Setting the shared context is what lets requestAuthToken proceed past
                        // its 410021 check, and it stays set even if the steps below fail.
                        authManager.context = appContext.getApplicationContext();
                        LibraryEntry libraryEntry = LibraryEntry.getInstance();
                        ForceMobileLogger.startTrace();
                        ForceMobileLogger.trace(0, "cuPreGetToken");
                        ForceMobileLogger.traceStep = 0;
                        ForceMobileLogger.traceCount = 0;
                        sdkInit: {
                            try {
                                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appKey)) {
                                    ForceMobileLogger.logWarn("初始化参数不能为空");
                                    break sdkInit;
                                }
                                // A non-empty SdkConfig.appKey marks the SDK as already
                                // initialized, so a second setup is refused and logged.
                                if (!TextUtils.isEmpty(SdkConfig.appKey)) {
                                    ForceMobileLogger.logWarn("不可重复初始化");
                                    break sdkInit;
                                }
                                // Switched on during setup but cleared again at the end of every
                                // init call.
                                StatusUtils.enabled = true;
                                Context applicationContext = appContext.getApplicationContext();
                                libraryEntry.context = applicationContext;
                                SdkConfig.appKey = appKey;
                                try {
                                    ApplicationInfo applicationInfo = applicationContext.getPackageManager()
                                            .getApplicationInfo(applicationContext.getPackageName(), 0);
                                    String applicationLabel = (String) applicationContext.getPackageManager()
                                            .getApplicationLabel(applicationInfo);
                                } catch (Exception e) {
                                }
                                String initialCode = SdkConfig.defaultCode;
                                Context context = (Context) libraryEntry.context;
                                String deviceKey;
                                try {
                                    // A failed preference read is treated like a missing key, so a
                                    // fresh one is generated below.
                                    deviceKey = context.getSharedPreferences("cu_auth", 0).getString("auth02", "");
                                } catch (Exception e) {
                                    ForceMobileLogger.logException(e);
                                    deviceKey = "";
                                }
                                // Generate and store a device key on first use
                                if (TextUtils.isEmpty(deviceKey)) {
                                    // The key hashes a dash-free random UUID joined with the
                                    // current time; commit writes it synchronously, and a write
                                    // failure is only logged.
                                    String generatedKey = ForceMobileLogger.hash(UUID.randomUUID().toString().replace("-", "")
                                            + System.currentTimeMillis());
                                    try {
                                        SharedPreferences.Editor editor = context.getSharedPreferences("cu_auth", 0)
                                                .edit();
                                        editor.putString("auth02", generatedKey);
                                        editor.commit();
                                    } catch (Exception e) {
                                        ForceMobileLogger.logException(e);
                                    }
                                }
                                SdkConfig.load();
                                String code = new String(ForceMobileLogger.readBytes(""));
                                // Fall back to the default code when the stored one is not a known value
                                if (!code.equalsIgnoreCase(SdkConfig.firstCode) && !code.equalsIgnoreCase(SdkConfig.secondCode)) {
                                    // The four known codes are compared without regard to letter
                                    // case. Example: a stored code matching none of them leaves
                                    // activeCode as defaultCode, while one equal to thirdCode is
                                    // kept as read.
                                    String defaultCode = SdkConfig.defaultCode;
                                    if (!code.equalsIgnoreCase(defaultCode) && !code.equalsIgnoreCase(SdkConfig.thirdCode)) {
                                        StatusUtils.activeCode = defaultCode;
                                    } else {
                                        StatusUtils.activeCode = code;
                                    }
                                } else {
                                    StatusUtils.activeCode = code;
                                }
                                ForceMobileLogger.applyInfo(ForceMobileLogger.collectInfo());
                                String brand = Build.BRAND;
                            } catch (Exception e) {
                                // Any exception here is logged and sent to the init error log;
                                // values assigned before it, such as SdkConfig.appKey, keep what
                                // they were given.
                                ForceMobileLogger.logException(e);
                                break sdkInit;
                            }
                            new Handler(Looper.getMainLooper());
                            break setup;
                        }
                        ForceMobileLogger.logError("UniAuthHelper.getInstance().init 初始化错误");
                    }
                } else {
                    ForceMobileLogger.logError("初始化参数不能为空");
                }
            }
            AuthManager.getInstance();
            // Runs only on the first init, whatever the setup outcome: both logger switches follow
            // the configured debug flag.
            boolean debug = authManagerConfig.debug;
            ForceMobileLogger.debugEnabled = debug;
            LibraryEntry.getInstance();
            ForceMobileLogger.logEnabled = debug;
        }
        AuthManager.getInstance();
        // Runs on every init call, so when init returns the cached-token branch of
        // requestAuthToken is off until StatusUtils.enabled is set again.
        StatusUtils.enabled = false;
        return 3;
    }

    @Override
    public final void loginAuth(Closeable2 callback) {
        // Delegates with the configured timeout; the two-argument overload stores the same
        // listener again.
        this.loginTokenListener = callback;
        loginAuth(callback, authManagerConfig.timeout);
    }

    @Override
    public final void offerNumber(OfferNumberListener offerListener) {
        this.offNumberListener = offerListener;
        offerNumber(offerListener, authManagerConfig.timeout);
    }

    @Override
    public final void loginAuth(Closeable2 callback, long timeout) {
        this.loginTokenListener = callback;
        // A pending login is answered at once as a success carrying the stored token, without
        // calling requestAuthToken.
        if (loginPending) {
            LoginResult loginResult = new LoginResult();
            loginResult.token = token;
            loginResult.success = true;
            dispatchToken(loginResult);
        } else {
            requestAuthToken(timeout, false);
        }
        // Cleared on both paths, so a pending token is delivered at most once.
        loginPending = false;
    }

    @Override
    public final void offerNumber(OfferNumberListener offerListener, long timeout) {
        this.offNumberListener = offerListener;
        // Marks the moment that reportStatistics later subtracts from the current time.
        startTime = System.currentTimeMillis();
        requestAuthToken(timeout, true);
    }

    /**
     * Any outcome goes to a ProgressListener bound to this object, with offerMode recording which
     * flow asked. Failures before the request starts go through AuthManager.notifyResult with a
     * code. A valid cached token goes straight to the listener. Otherwise a CaptureRequest starts
     * under a timeout.
     */
    public final void requestAuthToken(long timeout, boolean offerMode) {
        boolean started = false;
        AuthManager authManager = AuthManager.getInstance();
        // Narrowing keeps only the low 32 bits, so a timeout above Integer.MAX_VALUE milliseconds
        // does not survive as given.
        int timeoutMs = (int) timeout;
        ProgressListener listener = new ProgressListener();
        listener.authHelper = this;
        listener.offer = offerMode;
        boolean cacheEnabled = StatusUtils.enabled;
        Context context = authManager.context;
        // Fails with 410021 when init has not supplied the shared context.
        if (context == null) {
            AuthManager.notifyResult(2, listener, 410021, "");
            return;
        }
        int networkType = ForceMobileLogger.getNetworkType(context.getApplicationContext());
        // Only network types 0 and 1 go on; any other value fails with 410004.
        if (networkType != 0 && networkType != 1) {
            AuthManager.notifyResult(2, listener, 410004, "数据网络未开启");
            return;
        }
        // Reuse a cached token while it has not expired
        if (StatusUtils.enabled) {
            LibraryEntry.getInstance();
            Context cacheContext = authManager.context;
            String cacheSuffix = "cuPreGetToken".concat("checkOk");
            String cachePrefix = LibraryEntry.cacheKeyFor(2);
            String cached;
            try {
                // An invalid key or a lookup error gives null, and a read failure on a valid key
                // gives an empty string; both skip reuse.
                String entryKey = ForceMobileLogger.findCacheKey(cacheContext, cachePrefix, cacheSuffix);
                if (ForceMobileLogger.isValid(entryKey)) {
                    try {
                        cached = cacheContext.getSharedPreferences("cuAuthCacheName", 0).getString(entryKey, "");
                    } catch (Exception e) {
                        ForceMobileLogger.logMessage(e.getMessage());
                        cached = "";
                    }
                } else {
                    cached = null;
                }
            } catch (Exception e) {
                cached = null;
            }
            // Rejects null, empty, blank and the literal text null before parsing.
            if (cached != null && cached.length() != 0 && cached.trim().length() != 0 && !"null".equals(cached)
                    && !cached.equals("")) {
                try {
                    JSONObject object = new JSONObject(cached);
                    int resultCode = object.getInt("resultCode");
                    try {
                        object.getInt("type");
                    } catch (Exception e) {
                    }
                    // Reuse needs the type 2 cache check, resultCode 100 and an exp later than
                    // now; a missing field or bad JSON is swallowed and the request proceeds.
                    // Example: an exp equal to the current millisecond already counts as expired.
                    if (StatusUtils.isCacheValid(2)) {
                        long expiry = object.getJSONObject("resultData").getLong("exp");
                        if (resultCode == 100 && expiry > System.currentTimeMillis()) {
                            listener.onResult(cached);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        LibraryEntry.getInstance();
        Context limitContext = authManager.context;
        LibraryEntry.getInstance();
        // At most 50 requests within a ten-minute window
        ForceMobileLogger.putLong(limitContext, "success_limit_count", ForceMobileLogger.getLong(limitContext, "success_limit_count") + 1L);
        Long limitTime = ForceMobileLogger.getLong(limitContext, "success_limit_time");
        long currentTimeMillis = System.currentTimeMillis();
        // The counter is bumped before this check, and refused calls are counted too. Example:
        // with the window started at T, a call at T + 600001 ms resets time and count to 0 and
        // proceeds; inside the window, the call that lifts the count to 50 gets 410025.
        if (currentTimeMillis - limitTime > 600000L) {
            ForceMobileLogger.putLong(limitContext, "success_limit_time", currentTimeMillis);
            ForceMobileLogger.putLong(limitContext, "success_limit_count", 0L);
        } else if (ForceMobileLogger.getLong(limitContext, "success_limit_count") >= 50L) {
            AuthManager.notifyResult(2, listener, 410025, "操作频繁,请稍后再试");
            return;
        }
        LibraryEntry libraryEntry = LibraryEntry.getInstance();
        // The holder binds the shared AuthManager, type 2, the timeout and the listener; both the
        // failure JSON below and the request result are passed to it.
        TaggedHolder resultHolder = new TaggedHolder(authManager, 2, timeoutMs, listener);
        // Starting needs the stored context, the appKey from init and a non-empty auth key; if any
        // is missing, a failure JSON with resultCode 1 and a fresh seq is handed to the holder
        // right away on this thread.
        if ((Context) libraryEntry.context != null && !TextUtils.isEmpty(SdkConfig.appKey) && !TextUtils.isEmpty(SdkConfig.getAuthKey())) {
            ForceMobileLogger.startTrace();
            ForceMobileLogger.trace(0, "cuPreGetToken");
            ForceMobileLogger.traceStep = 0;
            ForceMobileLogger.traceCount = 0;
            SdkConfig.timeout = timeoutMs;
            started = true;
        } else {
            ForceMobileLogger.logWarn("type:" + 2);
            try {
                JSONObject object = new JSONObject();
                object.put("resultCode", 1);
                object.put("resultMsg", "");
                object.put("resultData", "");
                object.put("seq", LibraryEntry.nextSeq());
                resultHolder.handleAuthResponse(object.toString());
            } catch (Exception e) {
                ForceMobileLogger.logException(e);
            }
        }
        if (started) {
            CaptureRequest request = new CaptureRequest();
            Context requestContext = (Context) libraryEntry.context;
            // The relay gets the holder as its callback.
            ResultRelay relay = new ResultRelay();
            request.relay = relay;
            relay.callback = resultHolder;
            // The timeout task is scheduled before start, so the timer runs from before the
            // request begins; a failure in either call is only logged.
            try {
                ((ScheduledExecutorService) request.executor).schedule(new TimeoutRunnable(request, 2, 14), timeoutMs, TimeUnit.MILLISECONDS);
                request.start(requestContext, 2);
            } catch (Exception e) {
                ForceMobileLogger.logException(e);
            }
        }
    }

    /**
     * Each call starts its own thread for the upload, sending the appId, the given detail and
     * flag, and the milliseconds since offerNumber stamped startTime.
     */
    public final void reportStatistics(String detail, boolean flag) {
        HttpClientHolder httpClientHolder = HttpClientHolder.INSTANCE;
        String currentAppId = this.appId;
        long elapsed = System.currentTimeMillis() - this.startTime;
        new Thread(new LogUploadTask(httpClientHolder, currentAppId, "10011", detail, flag, 1, elapsed)).start();
    }
}
