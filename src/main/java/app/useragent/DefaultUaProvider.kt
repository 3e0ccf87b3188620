/*
 * Builds and caches two user-agent strings, a plain one and a web-view one, from package version
 * data, device model, manufacturer, OS release, locale, a class-load check and the active network
 * type. The companion's init block reads the package version code once into appVersionCode, which
 * both strings and addCommonParams reuse. getUserAgent is synchronized and fills userAgent and
 * webUserAgent in one pass, then returns the cached userAgent on later calls. getWebUserAgent
 * starts that build only when webUserAgent is null and cacheRoot is set, then puts any custom UA
 * text in front of the cached web string.
 */
package app.useragent

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import app.common2.DeviceInfo
import app.core4.AppHelper
import com.galravan.mdlog.MDLog
import mk.offline.MkWebUtils
import request.RequestConfig
import java.net.URLEncoder
import java.util.Locale

class DefaultUaProvider {
    companion object {
        @JvmField
        val instance = DefaultUaProvider()
        @JvmField
        var appVersionCode: String = ""
        @JvmField
        @Volatile
        var userAgent: String? = null

        @JvmField
        val checkUpdateUrl = "${if (MkWebUtils.foldable) "https://test.service.example/v4/"
            else "https://api.service.example/v4/"}config/ext/checkUpdate"
        @JvmField
        val webConfigUrl = "${if (MkWebUtils.foldable) "https://test.service.example/v4/"
            else "https://api.service.example/v4/"}config/ext/getWebConfig"
        @JvmField
        @Volatile
        var webUserAgent: String? = null


        init {
            // Throws if application is still null when the companion is first touched, which fails
            // class initialization.
            val ctx = AppHelper.application!!
            val versionCode: Long = try {
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                if (packageInfo != null) {
                    // longVersionCode exists only from API 28; older releases expose just the int
                    // versionCode.
                    if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode
                    else packageInfo.versionCode.toLong()
                } else {
                    0L
                }
            } catch (t: Throwable) {
                MDLog.printErrStackTrace("getName", t)
                0L
            }
            appVersionCode = versionCode.toString()
        }

        @JvmStatic
        fun addCommonParams(params: HashMap<String, String>, location: RequestConfig) {
            params["lat"] = location.lat ?: ""
            params["lng"] = location.lng ?: ""
            params["extChannel"] = MkWebUtils.cacheRoot ?: ""
            params["clientVersion"] = appVersionCode
            params["uid"] = MkWebUtils.getUserId()
        }


        @JvmStatic
        @Synchronized
        fun getUserAgent(appId: String?): String {
            // Once cached, the string keeps the appId of the first call, and later appIds are
            // ignored.
            if (Companion.userAgent.isNullOrBlank().not()) {
                return Companion.userAgent!!
            }
            val momoParam = MkWebUtils.uaParam
            // Prefers the version name from uaParam, otherwise reads the package versionName; a
            // throw or a null name (the !! throws) falls into the catch and yields an empty
            // string.
            val toStr: String = momoParam?.versionName ?: run {
                val ctx = AppHelper.application!!
                try {
                    val name: String = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName!!
                    name
                } catch (t: Throwable) {
                    MDLog.printErrStackTrace("getName", t)
                    ""
                }
            }

            try {
                // Stores the OS release in DeviceInfo.os only when it is empty, so later builds
                // reuse the stored value.
                if (TextUtils.isEmpty(DeviceInfo.os)) {
                    DeviceInfo.os = android.os.Build.VERSION.RELEASE
                    val defVal: HashMap<String, String> = HashMap()
                    defVal["version"] = DeviceInfo.os
                }
            } catch (t: Throwable) {
                MDLog.printErrStackTrace("getName", t)
            }
            val osVersion = DeviceInfo.os
            val model = MkWebUtils.getDeviceModel()
            var enDevice = Build.MANUFACTURER
            if (TextUtils.isEmpty(enDevice)) {
                enDevice = "unknow manufacturer"
            }
            // Non-ASCII manufacturer names are URL-encoded so the header stays ASCII.
            if (MkWebUtils.hasNonAsciiChars(enDevice)) {
                try {
                    enDevice = URLEncoder.encode(enDevice, "UTF-8")
                } catch (e: Exception) {
                    enDevice = "acme"
                }
            }
            val lang = Locale.getDefault().language
            // 1 when this class can be loaded in the process, otherwise 0; the result fills the
            // Gapps field.
            val GMS_STATUS: Int = try {
                Class.forName("com.google.android.maps.MapActivity")
                1
            } catch (e: Throwable) {
                0
            }
            // Example: appId "app", name "1.2", code 345, model "X1", OS 13, Gapps 0, "en", no
            // uaParam, maker "Maker" gives "app/1.2 Android/345 (X1; Android 13; Gapps 0; en; 1;
            // Maker)".
            Companion.userAgent =
                "${appId}/${toStr} Android/${appVersionCode} (${model}; Android ${osVersion}; Gapps ${GMS_STATUS}; ${lang}; ${(momoParam?.appChanel
                    ?: 1)}; ${enDevice})"

            // 1 wifi, 2 to 5 mobile generations, -1 unknown or no connection
            val context = AppHelper.application
            val netType = if (context != null) {
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo == null) {
                    -1
                } else if (activeNetworkInfo.type == 1) {
                    1
                } else if (activeNetworkInfo.type == 0) {
                    // Subtypes are TelephonyManager network type codes; for example 13 (LTE) maps
                    // to 4 and 20 (NR) to 5, and unlisted codes give -1.
                    when (activeNetworkInfo.subtype) {
                        20 -> 5
                        1, 2, 4, 7, 11 -> 2
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> 3
                        13 -> 4
                        else -> -1
                    }
                } else {
                    -1
                }
            } else {
                -1
            }

            // Uses uaParam's versionCode when present, else appVersionCode, and adds the netType
            // computed above, appId and the status bar height measured at this moment.
            Companion.webUserAgent =
                "momoKit/1.0.0 momoWebView/${toStr} android/${(momoParam?.versionCode ?: appVersionCode)}(${model};android ${osVersion};${lang};$enDevice;${(momoParam?.appChanel
                    ?: 1)};netType/${netType};appId/${appId ?: ""};statusBar/${
                    MkWebUtils.getStatusBarHeight(
                        AppHelper.application!!
                    )
                })"

            return Companion.userAgent!!

        }
    }

    //拼接好的UA

    @Synchronized
    fun getWebUserAgent(): String {
        val cacheRoot = MkWebUtils.cacheRoot
        // Passes cacheRoot as the appId, so the built strings carry that value.
        if (Companion.webUserAgent == null && cacheRoot != null) {
            getUserAgent(cacheRoot)
        }
        val customAppendUA =
            MkWebUtils.userInfo?.getCustomUAParam()?.customAppendUA
        // The custom text goes before the cached string with a leading space; for example "X"
        // gives " X" followed by webUserAgent.
        val sb =
            StringBuilder().append(if (customAppendUA != null) (" " + customAppendUA) else "")
                .append(Companion.webUserAgent)
                .toString()
        return sb
    }
}
