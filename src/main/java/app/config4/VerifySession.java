/*
 * Holds the state of one verification run as a lazily created process-wide singleton: the
 * protocol, ids and tokens, the application context, result fields, flags and the facade callback
 * that ends the run. Most readers walk from the protocol through getAndroidClientConfig or
 * getProtocolContent and return null or a default such as "0" when any link is missing, so they
 * only give real answers after setProtocol. Errors funnel through reportErrorAndExit, which logs,
 * flushes and hands the code to the facade callback on the main thread.
 */
package app.config4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.verify.IVerifyResultCallBack;

import app.face.LanguageUtils;
import app.face.ModelManager;
import verify.AtType;

import security.SecurityTokenHolder;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VerifySession {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built session to
     * other threads.
     */
    public static volatile VerifySession instance;
    public String bizChannel;
    public String bizSequence;
    public String bizToken;
    public String bucketName;
    public WeakReference contextRef;
    public IDTUIListener uiListener;
    public String certifyId;
    public String resultLevel = "0";
    public String resultCode = "0";
    public String resultDetail = "0";
    public String platform = "ant";
    public Protocol protocol = null;
    public String ossPath = "";
    public final com.ralnevan.lite.d eventPool = new com.ralnevan.lite.d(23);
    public int maxErrorCount = 20;
    public int maxRetryCount = 20;
    public boolean uploadEnabled = true;
    public boolean flagEnabled;
    public String sessionId;
    public Class reportClass = null;
    public Class callbackClass = null;
    public boolean authorized = false;
    public Class listenerClass = null;
    /**
     * Flipped by the first context fallback in getContext, so its error report fires at most once
     * per session.
     */
    public final AtomicBoolean contextFallbackReported = new AtomicBoolean(false);
    public String extInfoJson;
    public Object faceConfig = null;
    public boolean exited = false;
    public boolean finished = false;
    public JSONObject extraParams;
    public Object resetPool = null;
    public Class logClass = null;
    public final HashMap extraData = new HashMap();
    public IVerifyResultCallBack facadeCallback = null;
    public boolean debugMode = false;
    public OSSConfig ossConfig = null;
    public String protocolJson;
    public WishConfig wishConfig = null;
    public String deviceUuid = LanguageUtils.createDeviceId();
    public String guardToken;
    /**
     * Cache for isNearFarLiveness: -1 means not yet computed, then 0 or 1.
     */
    public int nearFarLivenessCache = -1;
    public String verifyToken = "";
    public long startTime = -1;
    public boolean nfcMode = false;
    public boolean recordEnabled = false;
    public boolean started;
    public NetworkEnv networkEnv = null;
    public Context context;
    // The face step's state: the step reached, which image is verified, whether its errors show a dialog
    // first, and the step that follows a pending result.
    public String bizStep;
    public boolean usePhotinusImage;
    public boolean showErrorDialog = true;
    public app.flow.NextFlowCallback nextFlowCallback;

    /**
     * The unsynchronized check skips the lock once the instance exists; the check inside the lock
     * stops two threads that both saw null from building two sessions.
     */
    public static VerifySession getInstance() {
        if (instance == null) {
            synchronized (VerifySession.class) {
                if (instance == null) {
                    instance = new VerifySession();
                }
            }
        }
        return instance;
    }

    /**
     * A null key is ignored; a null value is stored, and a repeated key overwrites the earlier
     * value.
     */
    public final void putExtra(String str, String str2) {
        if (str != null) {
            this.extraData.put(str, str2);
        }
    }

    public final void reportErrorAndExit(String str, String str2) {
        // Z1040 also clears the stored models first; the context comes from getContext, so that
        // method's fallback may run here.
        if ("Z1040".equals(str)) {
            ModelManager.cleanModels(getInstance().getContext());
        }
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", str);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        // Off the main thread the hand-off is posted to the main looper, and the lambda reads
        // facadeCallback when it runs, so the callback current at that moment is used. A null
        // callback leaves the code only logged.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (facadeCallback != null) {
                    facadeCallback.sendResAndExit(str, str2);
                }
            });
            return;
        }
        IVerifyResultCallBack iVerifyResultCallBack = this.facadeCallback;
        if (iVerifyResultCallBack != null) {
            iVerifyResultCallBack.sendResAndExit(str, str2);
        }
    }

    /**
     * Returns false when the incoming id is empty or equals certifyId ignoring case, e.g.
     * certifyId "ab1" with str "AB1". Any other id counts as expired: it is recorded with its
     * action name, the cost j and errMsg NULL, and true is returned.
     */
    public final boolean isExpired(long j, String str, String str2) {
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase(this.certifyId)) {
            return false;
        }
        RecordService recordInstance = RecordService.getInstance();
        String[] strArr = new String[8];
        strArr[0] = "certifyId";
        strArr[1] = str;
        strArr[2] = "actionName";
        strArr[3] = str2;
        strArr[4] = "cost";
        strArr[5] = String.valueOf(j);
        strArr[6] = "errMsg";
        if (TextUtils.isEmpty(null)) {
            strArr[7] = "NULL";
        } else {
            strArr[7] = null;
        }
        recordInstance.recordEvent(4, "expiredCertification", strArr);
        return true;
    }

    public final AndroidClientConfig getAndroidClientConfig() {
        Protocol protocol = this.protocol;
        if (protocol == null) {
            return null;
        }
        ProtocolContent protocolContent = protocol.protocolContent;
        if (protocolContent != null) {
            return protocolContent.androidClientConfig;
        }
        return null;
    }

    public final ProtocolContent getProtocolContent() {
        Protocol protocol = this.protocol;
        if (protocol != null) {
            return protocol.protocolContent;
        }
        return null;
    }

    /**
     * With no context yet, falls back to the activity tracker's context through setContext, and
     * the first fallback in the session reports Z1045. reportErrorAndExit only calls getContext
     * for Z1040, so this cannot recurse. A null fallback returns null, and later calls retry
     * without reporting again.
     */
    public final Context getContext() {
        if (this.context == null) {
            setContext(AtType.ActivityTracker.getContext());
            if (!this.contextFallbackReported.getAndSet(true)) {
                reportErrorAndExit("Z1045", null);
            }
        }
        return this.context;
    }

    public final String getDeviceId() {
        if (this.deviceUuid == null) {
            this.deviceUuid = LanguageUtils.createDeviceId();
        }
        return this.deviceUuid;
    }

    /**
     * Calls getDeviceToken(String) by reflection on the class and instance held in
     * SecurityTokenHolder, passing certifyId or "" when it is null, then reads the public fields
     * code and token from the result. The token is taken only for code 10000 with a non-null,
     * non-empty token; the tokenObj check matters because String.valueOf(null) yields "null". Each
     * outcome, thrown errors included, is reported through sReportCrash when it is set.
     */
    public final String fetchDeviceToken() {
        String str = this.certifyId;
        SgomInfoManager.IReport sReportCrash = SgomInfoManager.sReportCrash;
        Class cls = SecurityTokenHolder.tokenClass;
        String str2 = "";
        if (cls != null && SecurityTokenHolder.tokenInstance != null) {
            try {
                Object invoke = cls.getMethod("getDeviceToken", String.class).invoke(SecurityTokenHolder.tokenInstance, str == null ? "" : str);
                if (invoke != null) {
                    Class<?> cls2 = invoke.getClass();
                    int intValue = ((Integer) cls2.getField("code").get(invoke)).intValue();
                    Object tokenObj = cls2.getField("token").get(invoke);
                    String valueOf = String.valueOf(tokenObj);
                    if (10000 == intValue && tokenObj != null && !valueOf.isEmpty()) {
                        str2 = valueOf;
                    }
                    if (sReportCrash != null) {
                        sReportCrash.onReport("securityDevcie", "", null, "code", String.valueOf(intValue), "deviceToken", valueOf);
                    }
                } else if (sReportCrash != null) {
                    sReportCrash.onReport("securityDevcie", "", null, "getDeviceTokenError", "Security token is null.");
                }
            } catch (Throwable th) {
                if (sReportCrash != null) {
                    sReportCrash.onReport("securityDevcie", "getDeviceTokenError", th);
                }
            }
        }
        // A failed lookup keeps the last good guardToken, so the result may be an earlier token or
        // null.
        if (!str2.isEmpty()) {
            this.guardToken = str2;
        }
        return this.guardToken;
    }

    /**
     * Writes a freshly fetched device token into extInfoJson under guardToken and stores the
     * re-serialized string. A null or empty extInfoJson is returned as is, and unparseable JSON
     * stays unchanged because the failure is ignored.
     */
    public final String buildExtInfo() {
        String fetchDeviceToken = fetchDeviceToken();
        if (!TextUtils.isEmpty(this.extInfoJson)) {
            try {
                JSONObject parseObject = JSON.parseObject(this.extInfoJson);
                parseObject.put("guardToken", fetchDeviceToken);
                this.extInfoJson = parseObject.toJSONString();
            } catch (Throwable unused) {
            }
        }
        return this.extInfoJson;
    }

    /**
     * An explicitly set ossConfig wins. Otherwise the protocol's dtOSSConfig is returned without
     * being cached, and each such call copies its BucketName into bucketName.
     */
    public final OSSConfig getOssConfig() {
        OSSConfig oSSConfig = this.ossConfig;
        if (oSSConfig != null) {
            return oSSConfig;
        }
        Protocol protocol = this.protocol;
        OSSConfig oSSConfig2 = null;
        ProtocolContent protocolContent = protocol != null ? protocol.protocolContent : null;
        if (protocolContent != null) {
            oSSConfig2 = protocolContent.dtOSSConfig;
        }
        if (oSSConfig2 == null) {
            return null;
        }
        this.bucketName = oSSConfig2.BucketName;
        return oSSConfig2;
    }

    public final Context getReferencedContext() {
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            return (Context) weakReference.get();
        }
        return null;
    }

    /**
     * Reads suitableType from the client config's suitable map, defaulting to "0" when the config,
     * the map or the key is missing.
     */
    public final String getSuitableType() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            HashMap<String, String> hashMap = androidClientConfig.suitable;
            if (hashMap != null && hashMap.containsKey("suitableType")) {
                return androidClientConfig.suitable.get("suitableType");
            }
        }
        return "0";
    }

    public final boolean isSpecialUi() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        return androidClientConfig != null && androidClientConfig.getUi() == 993;
    }

    /**
     * True only when the doc config's collection opType is exactly NFC, with case significant; any
     * null link gives false.
     */
    public final boolean isNfcDocument() {
        AndroidDocConfig androidDocConfig;
        Protocol protocol = this.protocol;
        if (protocol != null) {
            ProtocolContent protocolContent = protocol.protocolContent;
            if (protocolContent != null && (androidDocConfig = protocolContent.docConfig) != null && androidDocConfig.getColl() != null && "NFC".equals(this.protocol.protocolContent.docConfig.getColl().opType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches an answer only once an algorithm object exists: 1 when liveness_combination contains
     * NearFarLiveness, otherwise 0. Without a client config or algorithm the cache stays -1 and
     * the lookup repeats on the next call.
     */
    public final boolean isNearFarLiveness() {
        String str;
        if (this.nearFarLivenessCache == -1) {
            AndroidClientConfig androidClientConfig = getInstance().getAndroidClientConfig();
            if (androidClientConfig != null) {
                JSONObject algorithm = androidClientConfig.getAlgorithm();
                if (algorithm != null) {
                    JSONArray jSONArray = algorithm.getJSONArray("liveness_combination");
                    if (jSONArray != null && jSONArray.contains("NearFarLiveness")) {
                        str = "1";
                    } else {
                        str = "0";
                    }
                    this.nearFarLivenessCache = Integer.parseInt(str);
                }
            }
        }
        if (this.nearFarLivenessCache == 1) {
            return true;
        }
        return false;
    }

    /**
     * Matches the action name ocr ignoring case; a null or empty action list gives false.
     */
    public final boolean hasOcrAction() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            ArrayList<SDKAction> sdkActionList = androidClientConfig.getSdkActionList();
            if (sdkActionList != null && sdkActionList.size() > 0) {
                Iterator<SDKAction> it = sdkActionList.iterator();
                while (it.hasNext()) {
                    if ("ocr".equalsIgnoreCase(it.next().actionName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-empty token on androidClientConfig is preferred for FaceDataFrameInfo.info_cache;
     * otherwise the protocol content's own token is used, even when null. A null protocol or
     * content leaves the cache untouched.
     */
    public final void setProtocol(Protocol protocol) {
        this.startTime = -1L;
        this.protocol = protocol;
        if (protocol != null) {
            ProtocolContent protocolContent = protocol.protocolContent;
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
                } else {
                    FaceDataFrameInfo.info_cache = protocolContent.token;
                }
            }
        }
        AndroidClientConfig androidClientConfig2 = getAndroidClientConfig();
        if (androidClientConfig2 == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
            return;
        }
        // Simple-flags detection is turned off only when the flags object has an enable key set to
        // false; a missing config, object or key turns it on.
        JSONObject simpleFlags = androidClientConfig2.getSimpleFlags();
        if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
            SgomInfoManager.setSimpleFlagsDetect(false);
        } else {
            SgomInfoManager.setSimpleFlagsDetect(true);
        }
    }

    /**
     * Only the first non-null context is kept, stored as its application context so the singleton
     * holds no activity; later calls are ignored.
     */
    public final void setContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Writes into the protocol's own client config, creating the map if needed, so getSuitableType
     * then returns this value; with no config it does nothing.
     */
    public final void setSuitableType(String str) {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            if (androidClientConfig.suitable == null) {
                androidClientConfig.suitable = new HashMap<>();
            }
            androidClientConfig.suitable.put("suitableType", str);
        }
    }
}
