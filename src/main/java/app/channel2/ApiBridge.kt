/*
 * Routes face-verification, telecom pre-login, ad-dialog and NFC-timeout callbacks through one
 * class, where the target stored in each instance decides which role it plays. In the verify role,
 * init stores a NetworkEnv as target. Most verify methods then build a request map, copy the env's
 * safHost, appKey and appSecret into PopNetHelper's static fields, pick an operation name and
 * version, optionally log the request, and pass it to PopNetHelper.e with a result handler that
 * carries the caller's callback. Those static fields are shared process-wide, so each send
 * rewrites them from its own target first. Every other role casts target to its own object, so
 * calling a method on an instance built for a different role throws a ClassCastException.
 */
package app.channel2

import app.auth.OffNumberResult
import app.webview.BuildInfoProvider
import cn.com.chinatelecom.account.api.ResultListener
import org.json.JSONException
import org.json.JSONObject
import telecom.TelecomAuth
import android.content.Context
import android.util.SparseArray
import ads.async.ConfigApplier
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import android.text.TextUtils
import app.codec.MediaEncoder
import app.face.CountdownListener
import app.tasks.TaskRunnable
import com.veldavan.face.nfc.ui.NfcReadActivity
import nfc.ReadClickListener
import app.config4.VerifySession
import app.raltalix.EnhanceUtils
import com.alibaba.fastjson.JSON
import com.alipay.face.network.PopNetHelper
import com.alipay.zoloz.toyger.SgomInfoManager
import com.google.android.gms.internal.measurement.i4
import com.veldavan.face.config.AndroidClientConfig
import com.veldavan.face.config.OSSConfig
import com.veldavan.face.log.RecordService
import com.veldavan.face.network.APICallback
import com.veldavan.face.network.model.NetworkEnv
import com.veldavan.face.network.model.OCRInfo
import com.veldavan.face.utils.LogUtils
import face.params.ValidateParams
import face.verify.DeviceVerifyResultHandler
import face.verify.InitResultHandler
import face.verify.OcrResultHandler
import face.verify.VerifyHandler
import face.verify.VerifyResultHandler
import h7.SecurityDeviceLoader
import java.lang.reflect.Method
import n0.CallbackTask
import upload2.FileEntry
import upload2.UploadManager
import verify.VerifyListener

/**
 * The verify-server role of ApiBridge (target: the NetworkEnv that init stores); its other roles (analytics,
 * ads, RTC, data store, sigQuit) wait in src/pending.
 * Kind 4 (target: a TelecomAuth) is the telecom pre-login result listener (onResult).
 * Kind 8 (target: a ConfigApplier) hears the GDT open-or-install dialog clicks (onButtonClick).
 * Kind 13 (target: the NFC screen's ReadClickListener) is the NFC read timeout (onCountdownCompleted).
 */
class ApiBridge : VerifyHandler, ResultListener, GDTAppDialogClickListener, CountdownListener {
    /**
     * Fixed at construction but never read in this file; each interface method assumes target
     * already holds the object for its own role.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable so init can set the NetworkEnv after the one-argument constructor has run. Of the
     * verify methods, only verifyIdCard checks it for null before casting it.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null until init or a direct assignment sets it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Uploads the collected device logs as one UploadDeviceInfos request. Before sending, it saves
     * each log line locally when logging is enabled.
     */
    override fun verifyDevice(p: Map<Any?, Any?>?, callback: APICallback?): Boolean {
        // p must be non-null, because !! throws on null. logs may be missing, in which case the
        // local save fails inside the guarded block.
        val logs: List<*>? = p!!.get("logs") as List<*>?
        try {
            // Each entry is a comma-separated string, and field index 15 (the sixteenth) is the
            // key it is saved under. Trailing empty fields are dropped before indexing. For
            // example, "a,b,," splits to ["a","b"], so a line needs at least sixteen fields before
            // its trailing empty ones.
            if (LogUtils.needLog()) try {
                for (log in logs!!) {
                    val logTemp: String = log as String
                    LogUtils.save(VerifySession.getInstance().certifyId, logTemp.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()[15], logTemp)
                }
            } catch (th: Throwable) {
                // A bad entry ends the loop. The error is recorded, later entries are not saved,
                // and the upload still goes ahead.
                RecordService.getInstance().recordException(th)
            }
        } catch (th2: Throwable) {
        }
        val req = hashMapOf<String?, Any?>("BizType" to "ALIYUN_CLOUD_AUTH", "AppVersion" to "2020-11-12")
        // The whole logs list goes up as a single JSON string under UploadInfos. The value stays
        // an empty string when serialization throws.
        var str = ""
        try {
            str = JSON.toJSONString(logs)
        } catch (th3: Throwable) {
        }
        req.put("UploadInfos", str)
        val networkEnv3: NetworkEnv = target as NetworkEnv
        // These static fields are read by PopNetHelper and shared by every caller, so they are set
        // from this instance's env right before the call to e.
        PopNetHelper.c = networkEnv3.safHost
        PopNetHelper.a = networkEnv3.appKey
        PopNetHelper.b = networkEnv3.appSecret
        // The reply goes to a CallbackTask of kind 4, which holds both callback and p. Returning
        // true only means the request was handed off.
        PopNetHelper.e(networkEnv3, "UploadDeviceInfos", "2020-11-12", req, CallbackTask(callback, p, 4))
        return true
    }
    /**
     * Sends an OCR request for one side of an ID card image that has already been named in OSS.
     * The reply goes to an OcrResultHandler.
     */
    override fun verifyFace(p: HashMap<Any?, Any?>?, callback: APICallback?): Boolean {
        val zimId: String? = p!!.get("zimId") as String?
        val ossFileName: String? = p.get("ossFileName") as String?
        val isFront: Boolean? = p.get("isFront") as Boolean?
        val ocrBitmap64: String? = p.get("ocrBitmap64") as String?
        val req: HashMap<String?, Any?> = HashMap()
        // base64Info is a one-entry JSON object mapping the file name to the image data, for
        // example {"front.jpg":"..."}. It is left out when no bitmap is given.
        if (ocrBitmap64 != null) {
            val o = com.alibaba.fastjson.JSONObject()
            o.put(ossFileName, ocrBitmap64)
            req.put("base64Info", o.toJSONString())
        }
        req.put("AppVersion", "2020-02-07")
        req.put("CertifyId", zimId)
        req.put("FileName", ossFileName)
        // isFront must be present. true selects the face side, and false selects the emblem side.
        if (isFront!!) req.put("Side", "OCR_ID_FACE") else req.put("Side", "OCR_ID_NATIONAL_EMBLEM")
        val data: Any? = p.get("data")
        // The string form of data must be a JSON object. Its externParam is forwarded as ExtInfo
        // only when non-empty.
        val json = JSON.parse(if (data != null) data.toString() else "") as com.alibaba.fastjson.JSONObject
        val optString: String? = json.getString("externParam")
        if (!TextUtils.isEmpty(optString)) {
            req.put("ExtInfo", optString)
        }
        var operation = "OcrDevice"
        val networkEnv: NetworkEnv = target as NetworkEnv
        PopNetHelper.c = networkEnv.safHost
        PopNetHelper.a = networkEnv.appKey
        PopNetHelper.b = networkEnv.appSecret
        // When PopNetHelper.d returns false for zimId, the request becomes OcrDeviceSecurity and
        // AppVersion is overwritten from 2020-02-07 to 2021-07-01. Otherwise OcrDevice keeps the
        // earlier version.
        if (!PopNetHelper.d(zimId)) {
            req.put("AppVersion", "2021-07-01")
            operation = "OcrDeviceSecurity"
        }
        System.currentTimeMillis()
        try {
            // Logging failures are swallowed so they never stop the send.
            if (LogUtils.needLog()) LogUtils.save(zimId, operation, req.toString())
        } catch (th: Throwable) {
        }
        // The handler receives the final operation name, so results are matched to whichever
        // variant was actually sent.
        PopNetHelper.e(target as NetworkEnv?, operation, "2019-03-07", req, OcrResultHandler(zimId, operation, callback))
        return true
    }
    /**
     * Sends the InitDevice request that opens a verification for zimId, and passes the send time
     * and operation to InitResultHandler.
     */
    override fun verifyIdCard(p: Map<Any?, Any?>?, callback: APICallback?): Boolean {
        val zimId: String? = p!!.get("zimId") as String?
        val metaInfo: String? = p.get("metaInfo") as String?
        val deviceToken: String? = p.get("deviceToken") as String?
        val req: HashMap<String?, Any?> = HashMap()
        // With no env stored, it returns true without sending anything and without calling
        // callback.
        if (target as NetworkEnv? == null) {
            return true
        }
        // DeviceToken is added only when non-empty, while CertifyId and MetaInfo are always put,
        // even when null.
        if (!TextUtils.isEmpty(deviceToken)) {
            req.put("DeviceToken", deviceToken)
        }
        req.put("CertifyId", zimId)
        req.put("MetaInfo", metaInfo)
        var operation = "InitDevice"
        val networkEnv: NetworkEnv = target as NetworkEnv
        PopNetHelper.c = networkEnv.safHost
        PopNetHelper.a = networkEnv.appKey
        PopNetHelper.b = networkEnv.appSecret
        // Same switch as verifyFace: a false result from d selects InitDeviceSecurity with
        // AppVersion 2021-07-01. Otherwise no AppVersion is sent.
        if (!PopNetHelper.d(zimId)) {
            req.put("AppVersion", "2021-07-01")
            operation = "InitDeviceSecurity"
        }
        // Captured before logging, so the time handed to InitResultHandler includes the local log
        // write.
        val currentTimeMillis: Long = System.currentTimeMillis()
        try {
            if (LogUtils.needLog()) LogUtils.save(zimId, operation, req.toString())
        } catch (th: Throwable) {
        }
        PopNetHelper.e(target as NetworkEnv?, operation, "2019-03-07", req, InitResultHandler(zimId, currentTimeMillis, operation, callback))
        return true
    }
    /**
     * Uploads raw bytes to OSS directly with the credentials in ossConfig. No PopNetHelper call is
     * involved, and the result is reported synchronously.
     */
    override fun verifyOcr(config: HashMap<Any?, Any?>?, callback: APICallback?): Boolean {
        // A missing key, or a value that is not an OSSConfig, makes the method return false.
        // callback, if present, gets onError with the text "NULL".
        if (!config!!.containsKey("ossConfig")) {
            if (callback != null) {
                callback.onError(null, "NULL", null)
                return false
            }
            return false
        }
        val o: Any? = config.get("ossConfig")
        if (o !is OSSConfig) {
            if (callback != null) {
                callback.onError(null, "NULL", null)
            }
            return false
        }
        val oSSConfig: OSSConfig = o
        // fileName and fileContent are passed through unchecked and may be null.
        val str: String? = config.get("fileName") as String?
        val bArr: ByteArray? = config.get("fileContent") as ByteArray?
        val result: i4 = EnhanceUtils.uploadToOss(
                oSSConfig.OssEndPoint,
                oSSConfig.AccessKeyId,
                oSSConfig.AccessKeySecret,
                oSSConfig.SecurityToken,
                oSSConfig.BucketName,
                str,
                bArr
        )
        // The upload result picks onSuccess or onError. Without a callback nothing is reported,
        // yet true is still returned.
        if (callback != null) {
            if (result.V) {
                callback.onSuccess(null)
            } else {
                callback.onError(null, result.W as String?, null)
            }
        }
        return true
    }
    /**
     * Sends the final VerifyDevice request for a finished capture. It carries certify data,
     * confirmed OCR fields, video details and session values, and the reply goes to a
     * VerifyResultHandler.
     */
    override fun verifyNfc(p: HashMap<Any?, Any?>?, callback: APICallback?): Boolean {
        // A null p returns false, and callback is not called.
        if (p == null) {
            return false
        }
        // Runs the security device loader first. When it exposes both a device object and a
        // method, the method is invoked reflectively. A failure is passed to the crash reporter if
        // one is set, and does not stop the request.
        SecurityDeviceLoader.initSecurity(-1773006078, null)
        val reportCrash: SgomInfoManager.IReport? = SgomInfoManager.sReportCrash
        val device: Any? = SecurityDeviceLoader.device
        if (device != null) {
            val method: Method? = SecurityDeviceLoader.deviceMethod
            if (method != null) {
                try {
                    method.invoke(device)
                } catch (th2: Throwable) {
                    if (reportCrash != null) {
                        reportCrash.onReport("securityDevcie", "lxError", th2)
                    }
                }
            }
        }
        // validateParams is required; the cast throws when it is absent.
        val validateParams: ValidateParams = p.get("validateParams") as ValidateParams
        val ossErrorRetry: Boolean? = p.get("ossErrorRetry") as Boolean?
        val req: HashMap<String?, Any?> = HashMap()
        req.put("CertifyId", validateParams.certifyId)
        req.put("CertifyData", validateParams.certifyData)
        // Everything in this object is sent as the ExtInfo JSON string. finalBucket is always
        // present, and the other fields appear only when their source value exists.
        val ocrInfo = com.alibaba.fastjson.JSONObject()
        val ocrInfo2: OCRInfo? = validateParams.ocrInfo
        if (ocrInfo2 != null) {
            ocrInfo.put("confirmCertName", ocrInfo2.name)
            ocrInfo.put("confirmCertNo", validateParams.ocrInfo.num)
        }
        if (!TextUtils.isEmpty(validateParams.videoFileName)) {
            ocrInfo.put("videoFileName", validateParams.videoFileName)
            ocrInfo.put("videoFileMd5", validateParams.videoFileMd5)
        }
        ocrInfo.put("finalBucket", VerifySession.getInstance().verifyToken)
        val metaInfo: String? = validateParams.metaInfo
        if (!TextUtils.isEmpty(metaInfo)) {
            ocrInfo.put("metaInfo", metaInfo)
        }
        val androidClientConfig: AndroidClientConfig? = VerifySession.getInstance().androidClientConfig
        // Only when the client config's navi asks for the rare-character UI: bizToken and
        // sessionId are copied into cert_name and cert_no and then cleared. A later call therefore
        // sends empty strings for them.
        if (!(androidClientConfig == null || androidClientConfig.getNavi() == null || !androidClientConfig.getNavi().isNeedRareCharUi())) {
            ocrInfo.put("cert_name", VerifySession.getInstance().bizToken)
            VerifySession.getInstance().bizToken = ""
            ocrInfo.put("cert_no", VerifySession.getInstance().sessionId)
            VerifySession.getInstance().sessionId = ""
        }
        // On an OSS retry, the JPEG files with ids 0, 3 or 4 are embedded inline as base64, keyed
        // by path. For example, [(0,"a.jpeg"),(1,"b.jpeg"),(3,"c.png")] yields only a.jpeg. A
        // non-empty list with no matches still sends "{}".
        if (ossErrorRetry != null && ossErrorRetry) {
            val jSONObject = com.alibaba.fastjson.JSONObject()
            val allFiles: List<*>? = UploadManager.instance.allFiles
            if (allFiles != null && !allFiles.isEmpty()) {
                var i2 = 0
                while (i2 < allFiles.size) {
                    val fileId: Int = (allFiles.get(i2) as FileEntry).fileId
                    if (fileId == 0 || fileId == 3 || fileId == 4) {
                        val filePath: String? = (allFiles.get(i2) as FileEntry).filePath
                        if (filePath != null && filePath.endsWith(".jpeg")) {
                            jSONObject.put((allFiles.get(i2) as FileEntry).filePath, MediaEncoder.encodeBase64((allFiles.get(i2) as FileEntry).content))
                        }
                    }
                    i2++
                }
                req.put("base64Info", jSONObject.toJSONString())
            }
        }
        // ExtInfo is always sent, even when it holds only finalBucket.
        req.put("ExtInfo", ocrInfo.toJSONString())
        var operation = "VerifyDevice"
        val networkEnv: NetworkEnv = target as NetworkEnv
        PopNetHelper.c = networkEnv.safHost
        PopNetHelper.a = networkEnv.appKey
        PopNetHelper.b = networkEnv.appSecret
        // The security switch is keyed by the certifyId inside validateParams, giving
        // VerifyDeviceSecurity with AppVersion 2021-07-01.
        if (!PopNetHelper.d(validateParams.certifyId)) {
            req.put("AppVersion", "2021-07-01")
            operation = "VerifyDeviceSecurity"
        }
        val currentTimeMillis: Long = System.currentTimeMillis()
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, operation, req.toString())
            }
        } catch (th3: Throwable) {
        }
        // VerifyResultHandler receives the send time, the params and the operation, so it can tie
        // the reply back to this capture.
        PopNetHelper.e(target as NetworkEnv?, operation, "2019-03-07", req, VerifyResultHandler(currentTimeMillis, validateParams, operation, callback))
        return true
    }
    /**
     * Delegates to validateWithCallback with the params and listener taken from p. The result
     * reaches zimValidateCallback, never callback. Any throwable, including a missing NetworkEnv,
     * is swallowed, and false is returned in every case.
     */
    override fun verifyLiveness(p: HashMap<Any?, Any?>?, callback: APICallback?): Boolean {
        try {
            validateWithCallback(p!!.get("validateParams") as ValidateParams, p.get("zimValidateCallback") as VerifyListener?)
        } catch (th: Throwable) {
        }
        return false
    }
    override fun init(context: Context?, config: HashMap<Any?, Any?>?) {
        val networkEnv: Any? = config!!.get("networkEnv")
        // Only a NetworkEnv replaces target. A missing or differently typed value leaves the
        // previous target as it was, and config itself must be non-null.
        if (networkEnv != null && networkEnv is NetworkEnv) target = networkEnv
    }
    /**
     * Sends the verification request using the given params and reports to the listener.
     *
     * @param validateParams the validate params
     * @param listener       the validate listener
     */
    fun validateWithCallback(validateParams: ValidateParams, listener: VerifyListener?) {
        // CertifyData is the zimData field inside the JSON of certifyData; for example,
        // {"zimData":"abc"} gives "abc". If that JSON cannot be parsed, CertifyData is left out.
        val req: HashMap<String?, Any?> = HashMap()
        req.put("CertifyId", validateParams.certifyId)
        try {
            req.put("CertifyData", (JSON.parse(validateParams.certifyData) as com.alibaba.fastjson.JSONObject).getString("zimData"))
        } catch (e: Exception) {
        }
        val ocrInfo = com.alibaba.fastjson.JSONObject()
        var metaInfo: String? = validateParams.metaInfo
        if (!TextUtils.isEmpty(metaInfo)) {
            // metaInfo gets a zconfigId from SgomInfoManager before it is sent. If metaInfo is not
            // a JSON object, it is sent unchanged.
            val updateSgomInfo: String? = SgomInfoManager.updateSgomInfo(-1910231429, null)
            try {
                val parse: com.alibaba.fastjson.JSONObject = JSON.parseObject(metaInfo)
                parse.put("zconfigId", updateSgomInfo)
                metaInfo = parse.toJSONString()
            } catch (e2: Exception) {
            }
            ocrInfo.put("metaInfo", metaInfo)
        }
        // ExtInfo is "{}" when metaInfo is empty.
        req.put("ExtInfo", ocrInfo.toJSONString())
        var operation = "VerifyDevice"
        val networkEnv: NetworkEnv = target as NetworkEnv
        PopNetHelper.c = networkEnv.safHost
        PopNetHelper.a = networkEnv.appKey
        PopNetHelper.b = networkEnv.appSecret
        if (!PopNetHelper.d(validateParams.certifyId)) {
            req.put("AppVersion", "2021-07-01")
            operation = "VerifyDeviceSecurity"
        }
        val currentTimeMillis: Long = System.currentTimeMillis()
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, operation, req.toString())
            }
        } catch (th: Throwable) {
        }
        // Unlike verifyNfc, the reply goes to a VerifyListener through DeviceVerifyResultHandler,
        // and nothing is returned to the caller.
        PopNetHelper.e(target as NetworkEnv?, operation, "2019-03-07", req, DeviceVerifyResultHandler(currentTimeMillis, validateParams, operation, listener))
    }

    /**
     * Turns the telecom pre-login reply into an OffNumberResult. Each path dispatches it to
     * telecomAuth once, then reports success or failure.
     */
    override fun onResult(str: String?) {
        BuildInfoProvider.logInfo("CtccAuthManager", "login:$str")
        val offNumberResult = OffNumberResult()
        // An empty reply is a failure with a fixed error text. Here reportResult receives that
        // text, whereas the other paths pass the raw reply.
        val empty: Boolean = TextUtils.isEmpty(str)
        val telecomAuth: TelecomAuth = target as TelecomAuth
        if (empty) {
            offNumberResult.success = false
            offNumberResult.desc = "未知错误"
            telecomAuth.dispatchOffNumber(offNumberResult)
            TelecomAuth.reportResult(telecomAuth, false, offNumberResult.desc)
            return
        }
        try {
            val jSONObject2 = JSONObject(str)
            // optInt yields 0 when "result" is missing or not a number, so such a body takes the
            // success branch and then depends on "data".
            val optInt: Int = jSONObject2.optInt("result")
            offNumberResult.resultCode = optInt.toString()
            if (optInt == 0) {
                val optJSONObject: JSONObject? = jSONObject2.optJSONObject("data")
                if (optJSONObject == null) {
                    offNumberResult.success = false
                    offNumberResult.desc = "获取失败"
                    telecomAuth.dispatchOffNumber(offNumberResult)
                    TelecomAuth.reportResult(telecomAuth, false, str)
                    return
                }
                // For example, {"result":0,"data":{"accessCode":"x","gwAuth":"y","number":"z"}}
                // stores x and y on telecomAuth and passes z as the masked phone number.
                offNumberResult.success = true
                telecomAuth.accessCode = optJSONObject.optString("accessCode")
                telecomAuth.authCode = optJSONObject.optString("gwAuth")
                offNumberResult.securityPhone = optJSONObject.optString("number")
                telecomAuth.dispatchOffNumber(offNumberResult)
                TelecomAuth.reportResult(telecomAuth, true, str)
                return
            }
            // Any non-zero code is a failure. resultCode is already set, and desc is taken from
            // "msg".
            offNumberResult.success = false
            offNumberResult.desc = jSONObject2.optString("msg")
            telecomAuth.dispatchOffNumber(offNumberResult)
            TelecomAuth.reportResult(telecomAuth, false, str)
        } catch (unused: JSONException) {
            // For a body that is not JSON, resultCode stays unset and desc gets a fixed
            // format-error text.
            offNumberResult.success = false
            offNumberResult.desc = "json格式错误"
            telecomAuth.dispatchOffNumber(offNumberResult)
            TelecomAuth.reportResult(telecomAuth, false, str)
        }
    }

    /**
     * Progress ticks are ignored; only completion acts.
     */
    override fun onCountDownUpdate(i2: Int) {}

    override fun onCountdownCompleted() {
        // target must be the NFC screen's ReadClickListener, which provides the activity.
        val activity: NfcReadActivity = (target as ReadClickListener).activity
        // runOnUiThread runs the task at once when called on the UI thread. Otherwise the task is
        // queued, and hideStatusLater(-1, false) runs first.
        activity.runOnUiThread(TaskRunnable(this, 5))
        activity.hideStatusLater(-1, false)
    }

    /**
     * Forwards a click on the open-or-install dialog to the mediation init callback.
     */
    override fun onButtonClick(i2: Int) {
        val mediationConfigWrapper: ConfigApplier = target as ConfigApplier
        val mediationConfig: MediationInitConfig? = mediationConfigWrapper.mediationConfig
        // Nothing is forwarded when the config or its init callback is null.
        if (mediationConfig != null && mediationConfig.getInitCallback() != null) {
            val sparseArray: SparseArray<Any?> = SparseArray()
            com.bytedance.bae.webrtc.a_2.n(8212, sparseArray, -99999987, -99999985, Void::class.java)
            // The button index goes under key 8095 of the array already passed to the a_2.n call,
            // and the whole array is then handed to the init callback.
            sparseArray.put(8095, i2)
            mediationConfigWrapper.mediationConfig.getInitCallback().apply(sparseArray)
        }
    }
}
