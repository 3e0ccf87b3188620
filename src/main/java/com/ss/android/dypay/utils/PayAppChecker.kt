/*
 * Decides whether a payment can be handed to one of three packages by URI scheme, and reads
 * package metadata and a content-provider flag. checkAvailability walks a digit order through the
 * per-package probes. Each probe goes through canOpenScheme, which combines isAppInstalled, an
 * activity lookup for the scheme and an optional minimum version code. The first probe's default
 * scheme comes from getScheme, which reads the shared mutable scene field, so scene should be set
 * before probing.
 */
package com.ss.android.dypay.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.ss.android.dypay.base.event.EventTracker
import com.ss.android.dypay.base.page.PageStateManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object PayAppChecker {
    var scene: String? = null


    fun getScheme() : String {
        when (scene) {
            "" -> {
                return "ttcjpay://dypay/cashier"
            }
            "sign_and_pay" -> {
                return "ttcjpay://dypay/sign"
            }
            else -> {
                return "dypay://aweme"
            }
        }
    }

    /**
     * Returns false for null arguments or when getApplicationInfo throws. Otherwise the result is
     * true unless the session check is enabled and an install session names this package.
     */
    fun isAppInstalled(context:Context?, packageName:String?):Boolean {
        if (context==null || packageName==null) {
            return false
        }

        val packageInfo = try {
            context.packageManager.getApplicationInfo(packageName, 0)
        } catch (e : Exception) {
            return false
        }
        if (packageInfo == null) {
            return false
        }

        try {
            // When this is false the session scan and event still run, but the result is discarded
            // and true is returned.
            val offlyRuntimeCheck = PageStateManager.isInstallingCheckEnabled()
            // an app with a pending install session is reported as not ready
            val sessions = context.packageManager.packageInstaller.allSessions
            var ret = true
            for (sessionInfo in sessions) {
                if (TextUtils.equals(sessionInfo.appPackageName, packageName)) {
                    ret = false
                    break
                }
            }

            if (!ret) {
                EventTracker.trackEvent("api", "app_is_installing")
            }

            if (offlyRuntimeCheck) {
                return ret
            }
        }
        catch (e : Exception) {
        }

        // Reached when the check is disabled or when reading sessions threw, so both cases count
        // as installed.
        return true
    }

    /**
     * All three conditions are evaluated before combining, so the activity lookup and version read
     * run even for a missing package.
     */
    fun canOpenScheme(context: Context?, packageName: String, scheme: String, limitVersion: Long?): Boolean {
        val installed = isAppInstalled(context, packageName)

        val resolved = if (context != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(scheme)
            intent.resolveActivity(context.packageManager) != null
        } else {
            false
        }

        val versionOk = if (limitVersion != null) {
            val versionCode: Long? = if (context != null && packageName.isNotEmpty()) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            // Passes when the version can't be read, when its digit count differs from the
            // limit's, or when it is at least the limit. With a limit of 230900, an installed
            // 230800 has six digits and is lower, so it fails; an installed 23080000 has eight
            // digits and passes without comparison.
            versionCode == null || versionCode.toString().length != limitVersion.toString().length || versionCode >= limitVersion
        } else {
            true
        }

        return installed && resolved && versionOk
    }

    /**
     * Returns null only for a null context or empty name. Otherwise it returns an object, left
     * empty or partly filled if reading or putting throws, for example when the package is absent.
     */
    fun getPackageInfoJson(context: Context?, packageName: String):JSONObject? {
        if (context == null || packageName.isEmpty()) {
            return null
        }
        val packageInfoJson = JSONObject()
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

            // Stored as Long from API 28 and as Int below, so readers see a different numeric type
            // per platform level.
            val versionCode: Any = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode
            }
            packageInfoJson.put("version_code", versionCode)

            packageInfoJson.put("version_name", packageInfo.versionName)

            packageInfoJson.put("first_install_time",
                    try {
                        // Uses the default locale and time zone; a failure stores an empty string
                        // rather than dropping the key.
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.firstInstallTime))
                    } catch (e: Exception) {
                        ""
                    }
            )

            packageInfoJson.put("last_update_time",
                    try {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.lastUpdateTime))
                    } catch (e: Exception) {
                        ""
                    }
            )
        }
        catch (e: Exception) {
        }
        return packageInfoJson
    }

    fun isAwemeAvailable(context: Context?, scheme : String?): Boolean {
        val scheme2 = if (scheme.isNullOrEmpty()) { getScheme() } else { scheme }
        val packageName = "com.ss.android.ugc.aweme"
        val limitVersion = if (scheme2 == "dypay://aweme" && PageStateManager.awemeVersionLimitEnabled) {
            230900L
        } else {
            null
        }
        return canOpenScheme(context, packageName, scheme2, limitVersion)
    }

    fun isAwemeLiteAvailable(context: Context?) = canOpenScheme(
            context, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)

    fun isHotsoonAvailable(context: Context?) = canOpenScheme(
            context, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)

    /**
     * The type must be one of the six orderings of 1, 2 and 3, each digit naming a probe, and the
     * first available package wins. For example, 312 probes the live package first; null or any
     * other string falls back to 123.
     */
    fun checkAvailability(context: Context?, type: String?): AwemeStatus {
        val types = setOf("123", "132", "213", "231", "312", "321")

        val realType = if (type.isNullOrEmpty() || !types.contains(type)) {
            "123"
        } else {
            type
        }

        for (t in realType) {
            when (t) {
                '1' -> if (isAwemeAvailable(context, null)) return AwemeStatus.AWEME_AVAILABLE
                '2' -> if (isAwemeLiteAvailable(context)) return AwemeStatus.AWEME_LITE_AVAILABLE
                '3' -> if (isHotsoonAvailable(context)) return AwemeStatus.AWEME_HOTSOON_AVAILABLE
            }
        }

        return AwemeStatus.UNAVAILABLE
    }

    fun queryBooleanFlag(context: Context?, uri: String): Boolean? {
        try {
            val contentUri = Uri.parse(uri)
            val cursor = context?.contentResolver?.query(contentUri, null, null, null, null)

            val result = cursor?.use {
                it.moveToFirst()
                it.getString(0)
            }

            // Text other than 1 or 0, a null context or cursor, or anything thrown gives null, so
            // callers can tell a missing flag from false.
            return when (result) {
                "1" -> true
                "0" -> false
                else -> null
            }
        } catch (error: Throwable) {
            return null
        }
    }

    enum class AwemeStatus {
        AWEME_AVAILABLE,
        AWEME_LITE_AVAILABLE,
        AWEME_HOTSOON_AVAILABLE,
        UNAVAILABLE
    }
}
