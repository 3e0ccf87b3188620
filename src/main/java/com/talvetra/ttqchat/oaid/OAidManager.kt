/*
 * Loads a native library, initializes an identifier SDK with a PEM certificate, and reports the
 * device's OAID to a caller-supplied listener. OaidDataHelper calls getDeviceIds only after init
 * returns true. getDeviceIds loads the certificate once, stores the listener and starts the SDK,
 * whose onSupport callback either reports at once or asks for permission. The permission callbacks
 * then report the saved values or restart the whole lookup. All state lives in this singleton, so
 * SDK callbacks go to the most recently passed listener.
 */
package com.talvetra.ttqchat.oaid

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.core4.AppHelper
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.talvetra.ttqchat.util.FileUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OAidManager : IIdentifierListener, IPermissionCallbackListener {
    private const val ASSET_FILE_NAME_CERT = "com.talvetra.ttqchat.cert.pem"

    /**
     * OAID 本地版本，在线版本比本地版本高时，才会使用在线版本的证书
     */
    const val OAID_LOCAL_CERT_VERSION = 1

    private const val TAG = "OAidManager"
    private var sdkLogOn = true
    /**
     * Set from InitCert's result, so a failed certificate init is retried on the next getDeviceIds
     * call while a successful one is never repeated.
     */
    private var certInit = false
    private var oAidListener: OAidListener? = null
    /**
     * Filled by onSupport just before a permission request, and read by onDenied and onAskAgain;
     * they stay false, false and null until such a request happens.
     */
    private var savedIsSupported = false
    private var savedIsLimited = false
    private var savedOAID: String? = null

    /**
     * 在线证书信息，版本控制
     */
    var onlineOAidCertInfo: OAidCertInfo? = null

    /**
     * 返回值类型
     */
    interface OAidListener {
        /**
         * 返回值在子线程中
         */
        fun oAidGetInSubThread(isSupported: Boolean, isLimited: Boolean, oaid: String?)
    }

    /**
     * 初始化，不初始化无法获取 OAID
     */
    fun init(): Boolean {
        //加载动态库
        var error = false
        try {
            // Catching Throwable turns an UnsatisfiedLinkError, which is an Error rather than an
            // Exception, into a false return.
            System.loadLibrary("msaoaidsec")
        } catch (t: Throwable) {
            error = true
        }
        return !error
    }

    /**
     * 尝试获取oaid，设备不支持时，获取到的为空
     */
    fun getDeviceIds(context: Context, listener: OAidListener) {
        // If the lookup throws, the catches below still end in one listener callback with false,
        // false and null.
        try {
            getDeviceIdsInternal(context, listener)
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, "getDeviceIds NoSuchMethodError (低版本 Android 兼容问题): " + e.message)
            listener.oAidGetInSubThread(false, false, null)
        } catch (e: Throwable) {
            Log.e(TAG, "getDeviceIds unexpected error: " + e.message)
            listener.oAidGetInSubThread(false, false, null)
        }
    }

    private fun getDeviceIdsInternal(context: Context, oAidListener: OAidListener) {
        if (!certInit) {
            var pemSource = ""
            // The online certificate is used only when its version exceeds
            // OAID_LOCAL_CERT_VERSION: version 2 reads filePath, while version 1 or null info uses
            // the bundled asset. A null filePath is passed as an empty path, and an empty read
            // also falls back to the asset.
            if (onlineOAidCertInfo != null && (onlineOAidCertInfo!!.version > OAID_LOCAL_CERT_VERSION)) {
                pemSource = FileUtil.read(if (onlineOAidCertInfo!!.filePath == null) "" else onlineOAidCertInfo!!.filePath!!)
                if (TextUtils.isEmpty(pemSource)) {
                    pemSource = loadPemFromAssetFile(context)
                }
            } else {
                pemSource = loadPemFromAssetFile(context)
            }

            certInit = MdidSdkHelper.InitCert(context, pemSource)
        }

        // Stored before InitSdk because the SDK may call onSupport during the call or later, and
        // onSupport reads this field.
        this.oAidListener = oAidListener
        try {
            // A failure to set the timeout is ignored and the lookup continues without it.
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (e: Exception) {
        }
        // Passes this object as the identifier listener, so results arrive in onSupport.
        val errCode = MdidSdkHelper.InitSdk(context, sdkLogOn, true, false, false, this)
        val idSupplier = IdSupplierImpl()
        // The codes logged as ok and delay leave reporting to the SDK's own onSupport call; the
        // codes logged as failures call onSupport directly with a new IdSupplierImpl so the
        // listener is still notified; unknown codes are only logged, with no callback from here.
        when (errCode) {
            1008610 -> Log.e(TAG, "result ok (sync)")
            1008614 -> Log.e(TAG, "result delay (async)")
            1008613 -> {
                Log.e(TAG, "failed to load config file")
                onSupport(idSupplier)
            }
            1008611 -> {
                Log.e(TAG, "manufacturer not supported")
                onSupport(idSupplier)
            }
            1008612 -> {
                Log.e(TAG, "device not supported")
                onSupport(idSupplier)
            }
            1008616 -> {
                Log.e(TAG, "cert not init or check not pass")
                onSupport(idSupplier)
            }
            1008615 -> {
                Log.e(TAG, "sdk call error")
                onSupport(idSupplier)
            }
            else -> Log.e(TAG, "getDeviceIds: unknown code: $errCode")
        }
    }

    override fun onSupport(idSupplier: IdSupplier?) {
        try {
            val isSupported = idSupplier?.isSupported() ?: false
            val isLimited = idSupplier?.isLimited() ?: false
            val oaid = idSupplier?.getOAID()
            val isPermissionRequestOAID = idSupplier?.isSupportRequestOAIDPermission() ?: false
            // Permission is requested only when the device is supported, limited and allows a
            // permission request; the values are saved first because the permission callbacks
            // report them. Every other case calls the listener right away.
            if (isSupported && isLimited && isPermissionRequestOAID) {
                //保存参数,待权限回调后使用
                savedIsSupported = isSupported
                savedIsLimited = isLimited
                savedOAID = oaid
                //主动去申请权限弹窗
                MdidSdkHelper.requestOAIDPermission(AppHelper.application!!, this)
            } else {
                oAidListener?.oAidGetInSubThread(isSupported, isLimited, oaid)
            }
            Log.i(TAG, "onSupport: ids: support=$isSupported limit=$isLimited OAID=$oaid")
        } catch (e: Throwable) {
            Log.e(TAG, "onSupport error: " + e.message)
            oAidListener?.oAidGetInSubThread(false, false, null)
        }
    }

    /**
     * A denial still reports the values saved in onSupport.
     */
    override fun onDenied(permissions: List<String>?) {
        //被拒绝
        oAidListener?.oAidGetInSubThread(savedIsSupported, savedIsLimited, savedOAID)
    }

    /**
     * 权限申请通过 重新发起初始化
     */
    override fun onGranted(permissions: Array<String>?) {
        //权限通过
        oAidListener?.run {
            // Restarts the lookup with the same listener; certInit is already true unless InitCert
            // failed, so usually only the SDK is initialized again.
            getDeviceIds(AppHelper.application!!, this)
        }
    }

    override fun onAskAgain(permissions: List<String>?) {
        //再次申请
        oAidListener?.oAidGetInSubThread(
            savedIsSupported,
            savedIsLimited,
            savedOAID
        )
    }

    private fun loadPemFromAssetFile(context: Context): String {
        return try {
            // Reads the bundled PEM line by line, appending a newline after each line; an
            // IOException yields an empty string, which is then passed to InitCert.
            val `in` = context.assets.open(ASSET_FILE_NAME_CERT)
            BufferedReader(InputStreamReader(`in`)).use { bufReader ->
                var line: String?
                val strBuilder = StringBuilder()
                while (bufReader.readLine().also { line = it } != null) {
                    strBuilder.append(line).append('\n')
                }
                strBuilder.toString()
            }
        } catch (e: IOException) {
            Log.e(TAG, "loadPemFromAssetFile failed")
            ""
        }
    }
}
