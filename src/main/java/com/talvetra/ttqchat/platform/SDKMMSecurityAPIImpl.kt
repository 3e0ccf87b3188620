/*
 * Implements the native side of the security SDK bridge on top of MDevice, and also saves images
 * and videos to the gallery. A one-time MDevice setup in the companion runs before any MDevice
 * call. It is configured with a trace listener that turns each trace event into JSON and logs it.
 * Device identifiers are cached in two ways. getRaltalix keeps its value per instance and fills it
 * from MDevice's async callback. getRaltalixV3 shares one value across instances, read from
 * MDevice's local store or filled later by an API fetch that uses the account id set by initSdk.
 * Media saves and uploadPostBodyInfo report results only through Result.success, never
 * Result.failure; failures are encoded as SaveMediaResult values.
 */
package com.talvetra.ttqchat.platform

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.talvetra.hdata.android.MDevice
import com.talvetra.mmdns.DNSManager
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.ttqchat.getApp
import com.talvetra.ttqchat.util.FileUtil
import json.JsonHelper
import monitor.MonitorConfigBuilder
import org.json.JSONException
import org.json.JSONObject
import upload.trace.TraceListener
import java.io.File
import java.util.Locale

class SDKMMSecurityAPIImpl(private val context: Context) : SDKMMSecurityAPI {
    companion object {
        /**
         * Process-wide flag shared by all instances. It is set only after MDevice.init returns, so
         * if init throws, the next caller tries again.
         */
        private var isMDeviceInited: Boolean = false
        private const val TAG = "SDKMMSecurityAPIImpl"

        /**
         * Runs MDevice.init at most once while isMDeviceInited stays true. initSdk, getRaltalix and
         * getRaltalixV3 all call it first, so any of them can be the first to run it.
         */
        private fun initMDevice(context: Context) {
            if (!isMDeviceInited) {
                // Config handed to MDevice.init. Each getter builds a new object on every call,
                // including a new MonitorConfigBuilder and a new listener.
                val config = object : MDevice.Config {
                    override fun getAppName(): String {
                        return "TTQChat"
                    }

                    override fun getDnsInstance(): MDDNSEntrance {
                        return DNSManager.getInstance("YOUR_DNS_APP_ID")
                    }

                    override fun getMonitorConfig(): MonitorConfigBuilder {
                        return MonitorConfigBuilder()
                    }

                    override fun getTraceListener(): TraceListener {
                        return TraceListener { traceEvent ->
                            // Serializes the trace event to JSON and writes it to the log
                            val json = JSONObject()
                            try {
                                JsonHelper.put(json, "sdk_version", traceEvent.sdkVersion)
                                JsonHelper.put(json, "app_name", traceEvent.appName)
                                JsonHelper.put(json, "source", traceEvent.source)
                                JsonHelper.put(json, "trace_seq", traceEvent.traceSeq)
                                JsonHelper.put(json, "description", traceEvent.description)
                                JsonHelper.put(json, "point", traceEvent.point)
                                // Phase codes become names that are logged in lower case, so 3 is
                                // written as "network". A 0 maps to null. Any code outside 0..4
                                // throws NullPointerException, which leaves the listener because
                                // only JSONException is caught.
                                val phase = when (traceEvent.phase) {
                                    0 -> null
                                    1 -> "COLLECT"
                                    2 -> "PREPARE"
                                    3 -> "NETWORK"
                                    4 -> "TERMINAL"
                                    else -> throw NullPointerException()
                                }
                                JsonHelper.put(json, "phase", phase?.lowercase(Locale.US))
                                // Same scheme as phase: 2 is logged as "success", 0 maps to null,
                                // and codes above 3 throw NullPointerException.
                                val status = when (traceEvent.status) {
                                    0 -> null
                                    1 -> "IN_PROGRESS"
                                    2 -> "SUCCESS"
                                    3 -> "FAIL"
                                    else -> throw NullPointerException()
                                }
                                JsonHelper.put(json, "status", status?.lowercase(Locale.US))
                                JsonHelper.put(json, "is_terminal", traceEvent.isTerminal)
                                JsonHelper.put(json, "attempt", traceEvent.attempt)
                                JsonHelper.put(json, "trace_id", traceEvent.traceId)
                                JsonHelper.put(json, "ts", traceEvent.ts)
                                JsonHelper.put(json, "duration_ms", traceEvent.durationMs)
                                val error = traceEvent.error
                                if (error != null) {
                                    val errorJson = JSONObject()
                                    // Error codes keep their upper-case names, unlike phase,
                                    // status and net type, so code 7 is written as "E_HTTP_499".
                                    val code = when (error.code) {
                                        0 -> null
                                        1 -> "E_NET_TIMEOUT"
                                        2 -> "E_NET_DNS_FAIL"
                                        3 -> "E_NET_UNREACHABLE"
                                        4 -> "E_NET_RESET"
                                        5 -> "E_NET_TLS"
                                        6 -> "E_HTTP_4XX"
                                        7 -> "E_HTTP_499"
                                        8 -> "E_HTTP_5XX"
                                        9 -> "E_SDK_INIT_FAIL"
                                        10 -> "E_COLLECT_EMPTY"
                                        11 -> "E_BODY_READ_FAIL"
                                        12 -> "E_UNKNOWN"
                                        else -> throw NullPointerException()
                                    }
                                    JsonHelper.put(errorJson, "code", code)
                                    JsonHelper.put(errorJson, "http", error.http)
                                    JsonHelper.put(errorJson, "message", error.message)
                                    JsonHelper.put(errorJson, "stack", error.stack)
                                    // The nested error object is added only when the event carries
                                    // an error, so the key is absent otherwise.
                                    json.put("error", errorJson)
                                }
                                // Net type 4 is logged as "cellular_4g" and 6 as "offline"; codes
                                // above 7 throw.
                                val netType = when (traceEvent.netType) {
                                    0 -> null
                                    1 -> "WIFI"
                                    2 -> "CELLULAR_2G"
                                    3 -> "CELLULAR_3G"
                                    4 -> "CELLULAR_4G"
                                    5 -> "CELLULAR_5G"
                                    6 -> "OFFLINE"
                                    7 -> "UNKNOWN"
                                    else -> throw NullPointerException()
                                }
                                JsonHelper.put(json, "net_type", netType?.lowercase(Locale.US))
                                // The extra payload is put as is, and only when both extra and its
                                // payload are non-null.
                                val extra = traceEvent.extra?.payload
                                if (extra != null) {
                                    json.put("extra", extra)
                                }
                                JsonHelper.put(json, "account_id", traceEvent.accountId)
                                JsonHelper.put(json, "session_id", traceEvent.sessionId)
                                JsonHelper.put(json, "pid", traceEvent.pid)
                            } catch (e: JSONException) {
                                Log.w("TraceSerializer", "toJson failed", e)
                            }
                            Log.d(TAG, json.toString())
                        }
                    }
                }

                MDevice.init(context, config)
                // Set after init so the guard above skips every later call.
                isMDeviceInited = true
            }
        }

        /**
         * Stores the fetched id in the shared cache so later getRaltalixV3 calls return it. On error
         * nothing is stored, so the next call fetches again.
         */
        val _mRaltalixV3Callback: MDevice.RaltalixCallBack? = object : MDevice.RaltalixCallBack {
            override fun onRALTALIXGetComplete(result: String) {
                Log.d(TAG, "get raltalix from api: $result")
                _mRaltalixV3 = result
            }

            override fun onRALTALIXGetError(t: Throwable) {
                Log.d(TAG, "get raltalix from api error: $t")
            }
        }

        /**
         * Set by initSdk and passed as is to the raltalix fetch. It stays null if initSdk has not
         * run.
         */
        private var _mAccountId: String? = null

        private var _mRaltalixV3: String? = null;
        fun getRaltalixV3(context: Context): String? {
            // An empty string counts as missing, so an empty value stored by the callback triggers
            // a fresh lookup on the next call.
            return if (_mRaltalixV3.isNullOrEmpty()) {
                initMDevice(context)
                // MDevice's local store is checked first; the network fetch runs only when it
                // returns null or empty.
                val cacheRaltalix = MDevice.getRaltaLixV3(context)
                if (cacheRaltalix.isNullOrEmpty()) {
                    Log.d(TAG, "no local raltalix, get from api")
                    // The fetch is asynchronous, so this call returns the old null or empty value.
                    // The fetched id appears only on a later call, after the callback has stored
                    // it.
                    MDevice.getRaltaLixV3(_mAccountId, _mRaltalixV3Callback);
                } else {
                    Log.d(TAG, "find local raltalix: $cacheRaltalix")
                    _mRaltalixV3 = cacheRaltalix
                }
                _mRaltalixV3
            } else {
                Log.w(TAG, "find cache raltalix: $_mRaltalixV3")
                _mRaltalixV3
            }
        }
    }

    /**
     * Per-instance cache, unlike the shared _mRaltalixV3.
     */
    var mRaltalix: String? = null

    override fun initSdk(accountId: String?, callback: (Result<Boolean>) -> Unit) {
        // Stored in the companion, so every instance uses the latest account id; passing null
        // clears it for later fetches.
        _mAccountId = accountId
        initMDevice(context)
        // Reports success without waiting for any result from MDevice.
        callback(Result.success(true))
    }

    // 获取 Android raltalix, 异步
    override fun getRaltalix(callback: (Result<String>) -> Unit) {
        // A non-empty cached value answers at once and skips MDevice init entirely.
        if (!mRaltalix.isNullOrEmpty()) {
            callback(Result.success(mRaltalix!!))
            return
        }

        initMDevice(context)
        MDevice.getmmuid(context, "oaid_test") { raltalix ->
            Log.w(TAG, "getmmuid 异步: $raltalix")
            // Stored before calling back, so repeat callers get the cached value; an empty result
            // is stored but still leads to a new fetch.
            mRaltalix = raltalix
            callback(Result.success(raltalix))
        }
    }

    // 获取 Android raltalix, 同步
    override fun getRaltalixV3(): String? {
        return Companion.getRaltalixV3(context)
    }

    // 获取 IOS caid
    override fun getCaid(): String? {
        // not support
        return ""
    }

    // 获取 IOS asaToken
    override fun getAppleStoreAsaToken(): String? {
        // not support
        return ""
    }

    // 保存图片到相册
    override fun saveImageToAlbum(base64Image: String, callback: (Result<SaveMediaResult>) -> Unit) {
        // Null-safe emptiness check: an empty payload is reported as FAILURE before any file is
        // created.
        if (TextUtils.isEmpty(base64Image)) {
            callback(Result.success(SaveMediaResult.FAILURE))
            return
        }

        try {
            // File name is the current time in milliseconds followed by ".png".
            val fileName = "${System.currentTimeMillis()}.png"
            val destFile = File(FileUtil.getFileDirectory(context), fileName)

            // The decoded bytes are written to a file under FileUtil's directory first; the
            // gallery step below works from that file.
            FileUtil.writeFile(
                FileUtil.decode(base64Image.toByteArray()),
                destFile.absolutePath
            )

            // Only a true return counts as SUCCESS; false maps to FAILURE.
            if (FileUtil.putImageIntoGalleryAndGetUri(context, destFile, true, false)) {
                callback(Result.success(SaveMediaResult.SUCCESS))
            } else {
                callback(Result.success(SaveMediaResult.FAILURE))
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "No permission to save image: ${e.message}")
            callback(Result.success(SaveMediaResult.NO_PERMISSION))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save image: ${e.message}")
            callback(Result.success(SaveMediaResult.FAILURE))
        }
    }

    // android视频文件保存
    override fun saveVideoToAlbum(filePath: String, callback: (Result<SaveMediaResult>) -> Unit) {
        if (TextUtils.isEmpty(filePath)) {
            callback(Result.success(SaveMediaResult.FAILURE))
            return
        }

        try {
            val sourceFile = File(filePath)
            // A missing source file is reported as FAILURE, not NO_PERMISSION, and nothing is
            // copied.
            if (!sourceFile.exists()) {
                Log.e(TAG, "Video file does not exist: $filePath")
                callback(Result.success(SaveMediaResult.FAILURE))
                return
            }

            if (FileUtil.putVideoIntoGallery(context, sourceFile)) {
                callback(Result.success(SaveMediaResult.SUCCESS))
            } else {
                callback(Result.success(SaveMediaResult.FAILURE))
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "No permission to save video: ${e.message}")
            callback(Result.success(SaveMediaResult.NO_PERMISSION))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save video: ${e.message}")
            callback(Result.success(SaveMediaResult.FAILURE))
        }
    }

    // 增加安全数据
    override fun uploadPostBodyInfo(
        accountId: String?,
        raltalix: String?,
        source: SDKMMSecuritySource,
        client: String,
        userAgent: String,
        callback: (Result<String>) -> Unit
    ) {
        // Converts the enum into the lower-case string that MDevice.collect expects, for example
        // LOGIN becomes "login".
        var sourceStr = getStr(source)
        val application = context.getApp()
        // The channel falls back to an empty string when getApp returns null or the app has no
        // channel.
        val channel = application?.channel ?: ""
        MDevice.collect(sourceStr, accountId, raltalix, channel, userAgent, client)
        // The callback always gets an empty string once collect returns; nothing from collect is
        // passed back.
        callback(Result.success(""))
    }

    private fun getStr(source: SDKMMSecuritySource): String {
        // As an expression over the enum this when must be exhaustive, so adding a
        // SDKMMSecuritySource constant requires a matching branch here.
        return when (source) {
            SDKMMSecuritySource.LAUNCH -> "launch"
            SDKMMSecuritySource.LOGIN -> "login"
            SDKMMSecuritySource.REGISTER -> "register"
            SDKMMSecuritySource.GUEST -> "guest"
            SDKMMSecuritySource.LOGOUT -> "logout"
        }
    }
}
