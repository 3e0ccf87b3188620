/*
 * Entry point for hosts: companion setters store the app id and event callback in PayConfigHolder,
 * and `isDypayAppUsable` checks for the payment apps and logs the result. Building an instance
 * stores the activity weakly and sets up the log writer. The `pay` overloads check the input and
 * hand it to PayLauncher. Bad input produces a failed result through the callback instead of a
 * launch.
 */
package com.ss.android.dypay.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.ss.android.dypay.base.ActivityHolder
import com.ss.android.dypay.base.AppLogRegistry
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.LogWriter
import com.ss.android.dypay.base.ToBAppLogImpl
import com.ss.android.dypay.base.event.EventTracker
import com.ss.android.dypay.core.PayConfigHolder
import com.ss.android.dypay.core.PayLauncher
import com.ss.android.dypay.utils.PayAppChecker
import org.json.JSONObject
import java.lang.ref.WeakReference

class DyPay(var activity: Activity?) {
    companion object {
        /**
         * Each setter returns Companion, so calls can be chained from Java.
         */
        @JvmStatic
        fun setAppId(appId: String?): Companion {
            PayConfigHolder.appId = appId
            return this
        }

        @JvmStatic
        fun setDyPayCallback(callback: IDyPayEventCallback?): Companion {
            PayConfigHolder.eventCallback = callback
            return this
        }

        fun setAnimationResourceMap(map: Map<String, Int>?): Companion {
            return this
        }

        @JvmStatic
        fun getSdkVersion(): String {
            return "1"
        }

        @JvmStatic
        fun isDyInstalled(context: Context?): Boolean {
            return PayAppChecker.isAwemeAvailable(context, null)
        }

        /**
        有一个可用即认为可用:
         抖音
         抖音极速版
         抖音火山版
         **/
        @JvmStatic
        fun isDypayAppUsable(context: Context?): Boolean {
            // The context is kept only weakly, in the shared ActivityHolder.
            if (context != null) {
                ActivityHolder.ref = WeakReference(context)
            }
            try {
                // The log writer is created by reflection only once; if that fails it stays null,
                // and initMiniAppLog is skipped.
                if (AppLogRegistry.appLog == null) {
                    AppLogRegistry.appLog = ToBAppLogImpl::class.java.newInstance() as? LogWriter
                }
            } catch (ignored: Throwable) {
            }
            AppLogRegistry.appLog?.initMiniAppLog(context)
            // True when any of three apps can handle its own scheme; a null context always gives
            // false.
            val isDyInstalled = if (context != null) {
                PayAppChecker.isAwemeAvailable(context, "dypay://aweme")
                        || PayAppChecker.canOpenScheme(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)
                        || PayAppChecker.canOpenScheme(context, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)
            } else {
                false
            }
            EventTracker.initialize(context)
            val eventParams = JSONObject().apply {
                try {
                    this.put("result", if (isDyInstalled) "1" else "0")
                } catch (ignored: Exception) {
                }
                try {
                    this.put("outer_pkg_name", context?.packageName ?: "")
                } catch (ignored: Exception) {
                }

                // The app label is looked up only when the context is an Activity; otherwise an
                // empty name is sent.
                val activity = context as? Activity
                var hostApplicationName = ""
                activity?.let {
                    try {
                        it.packageManager?.let { packageManager ->
                            val appInfo = packageManager.getApplicationInfo(it.packageName ?: "",
                                PackageManager.GET_META_DATA)
                            hostApplicationName = packageManager.getApplicationLabel(appInfo).toString()
                        }
                    } catch (ignored: Exception) {
                    }

                }
                try {
                    this.put("outer_app_name", hostApplicationName)
                } catch (ignored: Exception) {
                }
                try {
                    this.put("outer_sdk_version", "1.1.0.9")
                } catch (ignored: Exception) {
                }
                val deviceId = DeviceInfo.getDeviceId()
                try {
                    this.put("outer_did", deviceId)
                } catch (ignored: Exception) {
                }
            }
            // The usability result is reported whether it is true or false, and then returned.
            EventTracker.logEvent(null, "out_wallet_cashier_isdypayusable", eventParams, -1L)
            return isDyInstalled
        }
    }

    /**
     * Does the same weak activity storage and log setup as `isDypayAppUsable`.
     */
    init {
        activity?.let {
            ActivityHolder.ref = WeakReference(it)
        }
        try {
            if (AppLogRegistry.appLog == null) {
                AppLogRegistry.appLog = ToBAppLogImpl::class.java.newInstance() as? LogWriter
            }
        } catch (ignored: Throwable) {
        }
        AppLogRegistry.appLog?.initMiniAppLog(activity)
    }

    /**
     * Synchronized on the instance, so two pay calls cannot interleave.
     */
    @Synchronized
    fun pay(map: Map<String, String>?, callback: IDyPayResultCallback?, isLegacyPrePay: Boolean = true) {
        // A null or empty map fails at once with an error result, and no launch happens.
        if (map.isNullOrEmpty()) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        PayLauncher(activity, map, callback, isLegacyPrePay, true).startPay()
    }

    @Synchronized
    fun pay(string: String?, callback: IDyPayResultCallback?, isLegacyPrePay: Boolean = true) {
        if (!TextUtils.isEmpty(string)) {
            val activity = activity
            val jsonObject = try {
                // Invalid JSON becomes an empty object, so the launch still goes ahead with an
                // empty map.
                JSONObject(string!!)
            } catch (e: Exception) {
                JSONObject()
            }
            val map = mutableMapOf<String, String>()
            try {
                jsonObject.keys().forEach {
                    // optString turns non-string values into text, so {"a":1} gives a="1".
                    map[it] = jsonObject.optString(it)
                }
            } catch (ignored: Exception) {
            }
            // The last argument is false here and true in the map overload, which tells
            // PayLauncher which entry point was used.
            PayLauncher(activity, map, callback, isLegacyPrePay, false).startPay()
            return
        }
        callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
    }
}
