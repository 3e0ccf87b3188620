/*
 * Runnable that carries several unrelated background jobs in six generic slots, with kind choosing
 * the branch in run. Kind 0 turns a log record's segments into a JSON array and sends them with
 * the record's metadata through RequestLogger. Kinds 1 and 2 queue a y2_2 job on an h3_2 holder,
 * kind 3 extracts campaign parameters from an activity's referrer and intent data, and kind 4
 * sends default event parameters to a remote service. Any other kind registers a callback for a
 * model download and starts the download the first time a type is requested. Each constructor
 * decides what target, first, second and third hold, and run casts them back.
 */
package logging;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import ads.CallbackHandler;
import analytics.EventParam;
import app.common2.DeviceInfo;
import app.core4.AppHelper;

import baseverify.e;

import bt.a_2;

import com.galravan.mdlog.MDLog;
import com.veldavan.face.log.RecordService;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzr;

import app.analytics2.f1;
import app.analytics2.f4;
import app.analytics2.h2_2;
import app.analytics2.h3_2;
import app.analytics2.j0_2;
import app.analytics2.l0_2;
import app.analytics2.l2_2;
import app.analytics2.v_2;
import app.analytics2.y2_2;
import app.analytics2.y_2;

import app.face.g;
import app.face.ModelManager;
import com.veldavan.face.network.APICallback;

import logging2.RequestLogger;

import mkhttp.AdEventListener;
import mk.offline.MkWebUtils;

import app.useragent.DefaultUaProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

public final class LogTask implements Runnable {
    /**
     * Set by the typed constructors to 2, 3, 4 or 5, or taken from the caller by the generic one;
     * run handles 0 to 4 by name and sends every other value, 5 included, to the model-download
     * branch.
     */
    public final int kind;
    public final Object second;
    public final Object target;
    public final Object first;
    public final boolean flag;
    public final Object third;

    /**
     * For kind 0, run expects first to be a LogRecord, second a CopyOnWriteArrayList of LogEntry
     * segments and third the LogEntry that supplies the level; for kind 1 it expects target to be
     * an AppMeasurementDynamiteService, first an m0_2, and second and third Strings.
     */
    public LogTask(Object target, Object first, Serializable second, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = (Object) second;
        this.flag = flag;
        this.third = third;
    }

    /**
     * Builds a kind 5 task for the default branch: the model type name, its request data and a
     * callback to register.
     */
    public LogTask(Context context, String type, boolean flag, HashMap data, APICallback callback) {
        this.kind = 5;
        this.first = context;
        this.second = type;
        this.flag = flag;
        this.third = data;
        this.target = callback;
    }

    /**
     * Kind 3: the referrer goes in third and the intent Uri in first; flag decides whether that
     * Uri is parsed too.
     */
    public LogTask(h2_2 listener, boolean flag, Uri uri, String origin, String referrer) {
        this.kind = 3;
        this.flag = flag;
        this.first = uri;
        this.second = origin;
        this.third = referrer;
        this.target = listener;
    }

    /**
     * Kind 2: the same holder sequence as kind 1, but the job carries an AtomicReference where
     * kind 1 carries an m0_2.
     */
    public LogTask(l2_2 state, AtomicReference reference, String origin, String name, boolean flag) {
        this.kind = 2;
        this.first = reference;
        this.second = origin;
        this.third = name;
        this.flag = flag;
        this.target = state;
    }

    /**
     * Kind 4: when flag is true the event is dropped and null is sent; the parameters bundle is
     * used only when the feature check in run is off.
     */
    public LogTask(h3_2 holder, zzr appInfo, boolean flag, zzbe event, Bundle parameters) {
        this.kind = 4;
        this.first = appInfo;
        this.flag = flag;
        this.second = event;
        this.third = parameters;
        this.target = holder;
    }

    @Override
    public final void run() {
        // Null event that kind 4 sends when flag is set.
        zzbe noEvent = null;
        switch (kind) {
            case 0: {
                // Kind 0: task supplies the upload metadata, segmentList the entries to serialize,
                // and entry the level and network-only fields.
                final LogRecord task = (LogRecord) this.first;
                final CopyOnWriteArrayList segmentList = (CopyOnWriteArrayList) this.second;
                final LogEntry entry = (LogEntry) this.third;

                try {
                    // Stamped before building, so the uploadTime parameter below reports this
                    // attempt, and the record keeps the new value.
                    task.uploadTime = System.currentTimeMillis();
                    final JSONArray listArray = new JSONArray();

                    // Array index i holds segment i's line, so order is kept; if the list shrinks
                    // between size and get, the IndexOutOfBoundsException reaches the outer catch
                    // and nothing is sent.
                    for (int i = 0; i < segmentList.size(); i++) {
                        LogEntry currentSegment = (LogEntry) segmentList.get(i);
                        String segmentLine = currentSegment.buildLine();
                        listArray.put(i, segmentLine);
                    }

                    // building request data
                    final LogFactory.BusinessLog builder = LogFactory.create("momo-web");
                    builder.bizType = task.bizType;
                    builder.logLevel = (String) entry.header.logLevel;

                    String defaultUa = DefaultUaProvider.userAgent;
                    AdEventListener handler = MkWebUtils.userInfo;
                    if (handler != null) {
                        handler.getCustomUAParam();
                    }

                    String excludeCode = "ERR_1.1";
                    // Only entries for which isNetworkLog is true, in LogEntry the
                    // LifecycleTagEntry instances, add msg, memory or foreground fields.
                    boolean isNetworkLog = entry.isNetworkLog();
                    if (isNetworkLog) {
                        String msg = entry.buildLine();
                        builder.putOptional(EventParam.msg(msg));
                        String logLevel = (String) entry.header.logLevel;
                        // Memory and foreground state are added only when the level equals ERR_1.1
                        // exactly.
                        if (excludeCode.equals(logLevel)) {
                            long availMemory;
                            try {
                                ActivityManager activityManager = (ActivityManager) AppHelper.application.getSystemService(Context.ACTIVITY_SERVICE);
                                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                                activityManager.getMemoryInfo(memoryInfo);
                                // Converts bytes to whole MiB by integer division, e.g. 1572864000
                                // bytes gives 1500.
                                availMemory = (memoryInfo.availMem / 1048576L);
                            } catch (Throwable t) {
                                MDLog.printErrStackTrace("MK---WebView", t);
                                // -1 marks a failed lookup; with the check below, a failure or a
                                // reading under one MiB leaves availMemory out.
                                availMemory = -1L;
                            }
                            if (availMemory > 0L) {
                                Long memory = availMemory;
                                builder.putOptional(new EventParam("availMemory", memory));
                            }

                            boolean foreground = AppHelper.isAppInForeground();
                            builder.put(new EventParam("foreground", foreground));
                        }
                    }

                    // If requireCallback or getDeviceId throws, the device id is left out and
                    // building continues.
                    try {
                        CallbackHandler.getInstance().requireCallback();
                        builder.putOptional(new EventParam("deviceid", DeviceInfo.getDeviceId()));
                    } catch (Exception ignored) {
                    }

                    String logId = task.logId;
                    builder.put(new EventParam("logID", logId));
                    builder.put(EventParam.url(task.url));
                    Long createTime = task.createTime;
                    builder.put(new EventParam("createTime", createTime));
                    Long uploadTime = task.uploadTime;
                    builder.put(new EventParam("uploadTime", uploadTime));
                    // Flag and offlined are sent as 1 or 0 rather than as booleans.
                    Integer isFirst = flag ? 1 : 0;
                    builder.put(new EventParam("isFirst", isFirst));
                    Integer isOfflined = task.offlined ? 1 : 0;
                    builder.put(new EventParam("isOfflined", isOfflined));
                    builder.put(new EventParam("listArray", listArray));
                    builder.put(EventParam.category(MkWebUtils.cacheRoot));
                    String offlineVersion = task.offlineVersion;
                    builder.putOptional(new EventParam("offlineVersion", offlineVersion));
                    String ua = task.ua;
                    builder.putOptional(new EventParam("ua", ua));
                    Boolean useDns = task.useDns;
                    builder.putOptional(new EventParam("useDns", useDns));
                    String fep = task.fep;
                    builder.putOptional(new EventParam("fep", fep));

                    defaultUa = DefaultUaProvider.userAgent;
                    AdEventListener requestConfig = MkWebUtils.userInfo;
                    if (requestConfig != null) {
                        requestConfig.getCustomUAParam();
                    }

                    String level = (String) entry.header.logLevel;
                    // Sends the assembled event under the entry's level, the same value that was
                    // put in builder.logLevel.
                    RequestLogger.logWithLevel(builder, level);
                } catch (Exception ex) {
                    String requestEntry = "LogTracker";
                    MkWebUtils.logMessage(requestEntry, ex.getMessage());
                }
                break;
            }

            case 1: {
                // Kind 1 runs the same sequence on the holder as kind 2, but the y2_2 job carries
                // the m0_2 receiver taken from first.
                h3_2 idHolder = ((AppMeasurementDynamiteService) this.target).V.o();
                idHolder.R();
                idHolder.S();
                zzr appInfo = idHolder.h0(false);
                boolean flag = this.flag;
                m0_2 receiver = (m0_2) this.first;
                String origin = (String) this.second;
                String name = (String) this.third;
                idHolder.f0(new y2_2(idHolder, origin, name, appInfo, flag, receiver));
                break;
            }

            case 2: {
                l2_2 storageState = (l2_2) this.target;
                AtomicReference ref = (AtomicReference) this.first;
                String target = (String) this.third;
                String origin = (String) this.second;
                boolean flag = this.flag;

                // The job gets the AtomicReference from first, origin from second and the name
                // from third.
                f1 service = (f1) storageState.W;
                h3_2 instanceIdHolder = service.o();
                instanceIdHolder.R();
                instanceIdHolder.S();
                zzr appInfo = instanceIdHolder.h0(false);
                instanceIdHolder.f0(new y2_2(instanceIdHolder, ref, origin, target, appInfo, flag));
                break;
            }
            case 3: {
                // Kind 3: third is the referrer string, first the intent Uri, and second the
                // origin passed on with any campaign bundle.
                h2_2 activityLifecycleListener = (h2_2) this.target;
                l2_2 storageState = (l2_2) activityLifecycleListener.W;
                storageState.R();
                f1 service = (f1) storageState.W;
                String param = (String) this.third;
                Uri setGmClid = (Uri) this.first;

                try {
                    f4 intentHelper = service.d0;
                    l0_2 logger = service.a0;
                    f1.j(intentHelper);

                    // parameters carried by the referrer string, if it has any of the known ones
                    Bundle bundle = null;
                    if (!TextUtils.isEmpty(param)) {
                        // Keys are matched as substrings anywhere in the referrer; on a match, the
                        // referrer becomes the query of a fixed search URL so it can be parsed as
                        // Uri parameters, e.g. utm_source=a&x=1 is parsed, while utm_term=a alone
                        // matches none of these keys and is only logged.
                        if (param.contains("gclid") || param.contains("gbraid") || param.contains("utm_campaign") || param.contains("utm_source") || param.contains("utm_medium") || param.contains("utm_id") || param.contains("dclid") || param.contains("srsltid") || param.contains("sfmc_id")) {
                            bundle = intentHelper.P0(Uri.parse("https://google.com/search?".concat(param)));
                            if (bundle != null) {
                                // Marks the bundle as coming from the referrer, so it can be told
                                // apart from the intent bundle marked below.
                                bundle.putString("_cis", "referrer");
                            }
                        } else {
                            l0_2 referrerLogger = ((f1) intentHelper.W).a0;
                            f1.l(referrerLogger);
                            referrerLogger.E0.b("Activity created with data 'referrer' without required params");
                        }
                    }

                    String withGclid = (String) this.second;
                    boolean flag = this.flag;
                    a_2 campaignHandler = storageState.J0;
                    // With flag set, the intent Uri is parsed as well; if it lacks a gclid but the
                    // referrer bundle has one, the referrer's value is attached under _cer, e.g. a
                    // referrer gclid=abc gives _cer=gclid=abc.
                    if (flag) {
                        f4 uriHelper = service.d0;
                        f1.j(uriHelper);
                        Bundle intentBundle = uriHelper.P0(setGmClid);
                        if (intentBundle != null) {
                            intentBundle.putString("_cis", "intent");
                            if (!intentBundle.containsKey("gclid") && bundle != null && bundle.containsKey("gclid")) {
                                intentBundle.putString("_cer", "gclid=" + bundle.getString("gclid"));
                            }
                            // The intent bundle is stored before any referrer bundle below.
                            storageState.Y(withGclid, "_cmp", intentBundle);
                            campaignHandler.s(withGclid, intentBundle);
                        }
                    }

                    // With no referrer there is nothing more to record; this break leaves the
                    // switch.
                    if (TextUtils.isEmpty(param)) {
                        break;
                    }
                    f1.l(logger);
                    j0_2 infoLog = logger.E0;
                    infoLog.c(param, "Activity created with referrer");
                    // When this feature check passes, a parsed referrer bundle is stored (or its
                    // absence logged) and b0 is called with _ldl and a null value; otherwise the
                    // older rule below applies.
                    if (service.Y.b0(null, v_2.G0)) {
                        if (bundle != null) {
                            storageState.Y(withGclid, "_cmp", bundle);
                            campaignHandler.s(withGclid, bundle);
                        } else {
                            f1.l(logger);
                            infoLog.c(param, "Referrer does not contain valid parameters");
                        }
                        long currentTime = System.currentTimeMillis();
                        storageState.b0("auto", "_ldl", null, true, currentTime);
                        break;
                    }
                    // Older rule: the raw referrer is stored under _ldl only when it holds gclid
                    // together with a utm key, and that list includes utm_term and utm_content,
                    // which the first key list lacks; e.g. gclid=1&utm_term=2 qualifies, while
                    // gclid=1 alone is logged as lacking parameters.
                    boolean hasGclid = param.contains("gclid");
                    if (hasGclid && (param.contains("utm_campaign") || param.contains("utm_source") || param.contains("utm_medium") || param.contains("utm_term") || param.contains("utm_content"))) {
                        if (!TextUtils.isEmpty(param)) {
                            long currentTime = System.currentTimeMillis();
                            storageState.b0("auto", "_ldl", param, true, currentTime);
                        }
                        break;
                    }
                    f1.l(logger);
                    infoLog.b("Activity created with data 'referrer' without required params");
                } catch (RuntimeException ex) {
                    l0_2 errorLogger = ((f1) ((l2_2) activityLifecycleListener.W).W).a0;
                    f1.l(errorLogger);
                    errorLogger.b0.c(ex, "Throwable caught in handleReferrerForOnActivityCreated");
                }
                break;
            }

            case 4: {
                h3_2 idHolder = (h3_2) this.target;
                y_2 remoteService = idHolder.Z;
                f1 analytics = (f1) idHolder.W;

                // Kind 4: with no remote service, only a failure message is logged.
                if (remoteService == null) {
                    l0_2 logger = analytics.a0;
                    f1.l(logger);
                    logger.b0.b("Failed to send default event parameters to service");
                } else {
                    zzr appInfo = (zzr) this.first;
                    // With this feature check on, the event, or null when flag is set, is sent
                    // through the holder; otherwise the parameters bundle goes straight to the
                    // remote service.
                    boolean sendAsEvent = analytics.Y.b0(null, v_2.c1);
                    if (sendAsEvent) {
                        zzbe event = !this.flag ? (zzbe) this.second : noEvent;
                        idHolder.j0(remoteService, event, appInfo);
                    } else {
                        try {
                            Bundle parameters = (Bundle) this.third;
                            remoteService.m(parameters, appInfo);
                            idHolder.e0();
                        } catch (RemoteException ex) {
                            l0_2 logger = analytics.a0;
                            f1.l(logger);
                            logger.b0.c(ex, "Failed to send default event parameters to service");
                        }
                    }
                }
                break;
            }
            default: {
                // Default branch, used by kind 5: data must not be null for the three model types,
                // since each reads its URLs or names from it.
                Context context = (Context) this.first;
                final String type = (String) this.second;
                boolean flag = this.flag;
                final HashMap data = (HashMap) this.third;
                final APICallback target = (APICallback) this.target;

                // Holding the lock on ModelManager.class makes check-then-register atomic, so two tasks for
                // the same type cannot both start a download.
                synchronized (ModelManager.class) {
                    ConcurrentHashMap pendingCallbacks;
                    // Only these three types reach a download; any other type is recorded as a
                    // modelDownload event and its callback is not registered.
                    if ("FACE".equals(type) || "RAW".equals(type) || "QUALITY".equals(type)) {
                        pendingCallbacks = ModelManager.pendingCallbacks;
                        // A list already held for this type means a request is pending, so the
                        // callback joins that list and run returns without starting another
                        // download.
                        if (pendingCallbacks.get(type) != null) {
                            ConcurrentHashMap pendingCallbacks2 = ModelManager.pendingCallbacks;
                            ((CopyOnWriteArrayList) pendingCallbacks2.get(type)).add(target);
                            return;
                        }

                        // First request for this type: its list starts with this callback and is
                        // registered before the download call below.
                        CopyOnWriteArrayList pendingCallbacks1 = new CopyOnWriteArrayList();
                        pendingCallbacks1.add(target);
                        pendingCallbacks.put(type, pendingCallbacks1);

                        switch (type) {
                            case "FACE":
                                final List urls = (List) data.get("fd4ddd72c85fd5fe2913be520df32ed0");
                                List defaultUrls = new ArrayList();
                                // Always true within this case, so the caller-supplied URLs come
                                // first and the three fixed addresses follow them.
                                if ("FACE".equals(type)) {
                                    if (urls != null) {
                                        defaultUrls.addAll(urls);
                                    }
                                    defaultUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.1/lib/toyger.face.android.wasm");
                                    defaultUrls.add("https://tianshu.alicdn.com/7504f3f0-aca8-4636-b486-e396559d3efb.png");
                                    defaultUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.face.dat");
                                }
                                e faceModel = new e("fd4ddd72c85fd5fe2913be520df32ed0", null);
                                faceModel.b(context, defaultUrls, flag, new g(0));
                                break;
                            case "RAW":
                                // RAW has no fixed addresses: URLs, md5 and file name all come
                                // from data, and each is null when its key is missing.
                                final List rawUrls = (List) data.get("urls");
                                String md5 = (String) data.get("md5");
                                String fileName = (String) data.get("fileName");
                                e rawModel = new e(md5, fileName);
                                rawModel.b(context, rawUrls, flag, new g(1));
                                break;
                            case "QUALITY":
                                // Always true within this case, so the caller-supplied urls and
                                // the defaults are both added.
                                final ArrayList qualityUrls = new ArrayList();
                                List quality = (List) data.get("e047462a83518c799c4082850d19c250");
                                if ("QUALITY".equals(type)) {
                                    if (quality != null) {
                                        qualityUrls.addAll(quality);
                                    }
                                    qualityUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.2/lib/toyger.quality.android.wasm");
                                    qualityUrls.add("https://tianshu.alicdn.com/64ce83c2-97db-4024-9af3-ef6ffee08f52.png");
                                    qualityUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.quality.2.2.7.android.dat");
                                }
                                e qualityModel = new e("e047462a83518c799c4082850d19c250", null);
                                qualityModel.b(context, qualityUrls, flag, new g(2));
                                break;
                        }
                    } else {
                        RecordService.getInstance().recordEvent(2, "modelDownload", "type", type);
                    }
                }
            }
        }
    }
}
