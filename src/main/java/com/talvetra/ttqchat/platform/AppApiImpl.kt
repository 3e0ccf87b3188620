/*
 * Implements the APPAPI platform interface on an Android Context: startup SDK setup, launcher
 * badge counts, the notification-permission query, and OAID and channel lookup. Badge updates go
 * from updateNotificationBadge into setBadgeNum, which picks one device-specific path by
 * Build.MANUFACTURER or a system property and otherwise falls back to BadgeUpdater. The
 * device-specific paths either call a launcher content provider or send a broadcast. initAPP and
 * initOAID cast the context to Application, so the class must be built with the application
 * context. The OAID is read back synchronously from GlobalKvStore's MMKV instance.
 */
package com.talvetra.ttqchat.platform

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import me.leolin.shortcutbadger.ShortcutBadger as BadgeUpdater

import kvstore.GlobalKvStore

import com.talvetra.ttqchat.MainApplication
import com.talvetra.ttqchat.oaid.OaidDataHelper
import com.talvetra.ttqchat.sdk_setup.SDKDNSSetup
import com.talvetra.ttqchat.sdk_setup.SDKHelloCydeZaSetup
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup
import com.talvetra.ttqchat.sdk_setup.SDKMuLogSetup
import com.talvetra.ttqchat.sdk_setup.SDKNetMetricsSetup
import com.talvetra.ttqchat.sdk_setup.SDKRifleSetup

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.Locale

import app.monitor2.NetMetrics
import app.monitor2.RetryFetcher
import app.monitor2.strategyUpdateCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * App API 实现类
 * 
 * @param context Application Context
 */
class AppApiImpl(private val context: Context) : APPAPI {

    /**
     * Long is narrowed with toInt, which keeps only the low 32 bits, so 4294967299 becomes 3. Any
     * exception from the badge path is logged here and not rethrown.
     */
    override fun updateNotificationBadge(unreadCount: Long) {
        try {
            setBadgeNum(context, unreadCount.toInt())
        } catch (e: Exception) {
            Log.e("AppApiImpl", "updateNotificationBadge 异常: ${e.message}", e)
        }
    }

    /**
     * Empty bodies, so calling either has no effect.
     */
    override fun checkPurchase() {}
    override fun logout() {}

    /**
     * Runs the SDK setups in a fixed order, then initOAID, then resets the badge. The Application
     * cast throws ClassCastException if the context is not an Application.
     */
    override fun initAPP() {
        // Rifle 基线初始化
        SDKRifleSetup.init(context)
        SDKRifleSetup.afterSecurityInit(context)

        // DNS 初始化
        SDKDNSSetup.init(context)

        // 网络质量监控
        val application = context as Application
        SDKNetMetricsSetup.initNetworkMetrics(application)

        // Hello CydeZa
        SDKHelloCydeZaSetup.init(context)

        // MK
        SDKMkSetup.init(application)
        SDKMuLogSetup.init(application)

        // OAID
        initOAID()

        // Applying 0 clears any leftover badge at startup. A failure is only logged, so initAPP
        // still completes.
        try {
            BadgeUpdater.applyCount(context, 0)
            Log.d("AppApiImpl", "ShortcutBadger 预初始化完成")
        } catch (e: Exception) {
            Log.e("AppApiImpl", "ShortcutBadger 预初始化失败: ${e.message}")
        }
    }

    /**
     * The coroutine runs in GlobalScope on the IO dispatcher, so login returns at once and the
     * work is not cancelled with any caller lifecycle.
     */
    override fun login() {
        val monitorConfig = NetMetrics.config
        val retryState = RetryFetcher.hosts
        GlobalScope.launch(Dispatchers.IO) { strategyUpdateCoroutine() }
    }

    // 通过 EMUI 版本属性判断
    private fun isHuaweiSmartSelected(): Boolean {
        // Runs getprop as a child process and reads only the first line of its output. Any
        // exception leaves line null, so the result is false.
        var line: String? = null
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(
                InputStreamReader(Runtime.getRuntime().exec("getprop ro.build.version.emui").getInputStream()), 1024
            )
            line = bufferedReader.readLine()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
        }
        // readLine returns null when there is no output, and TextUtils.isEmpty treats null and ""
        // alike, so only a non-empty property value gives true.
        return !TextUtils.isEmpty(line)
    }

    /**
     * This check and the other check…Rom methods lowercase the manufacturer with the default
     * locale and match a substring, so extra text around the name still matches.
     */
    fun checkIsHuaweiRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei")
    }

    fun checkIsHonorRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("honor")
    }

    fun checkIsVivoRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")
    }

    fun checkIsSamsungRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung")
    }

    /**
     * Unlike the substring checks, this one and isOppo need the whole manufacturer string to equal
     * the name, ignoring case.
     */
    fun isMIUI(): Boolean {
        return "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun isOppo(): Boolean {
        return "oppo".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun checkIsSmartisanRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("smartisan")
    }

    /**
     * With a context, it returns the class of the package's launch activity, and the !! operators
     * throw if there is no launch intent or component. With null it returns the fixed class name.
     * Every call in this class passes null.
     */
    fun complianceCheck(context: Context?): String {
        return if (context != null) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                .component!!.className
        } else "com.talvetra.ttqchat.LauncherActivity"
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection. A missing version is
     * treated as "0". A version that does not parse as a float throws NumberFormatException, which
     * is caught and gives false.
     */
    @SuppressLint("PrivateApi")
    private fun isVivoNewSys(): Boolean {
        return try {
            val aClass = Class.forName("android.os.SystemProperties")
            val method: Method = aClass.getMethod("get", String::class.java, String::class.java)
            method.isAccessible = true
            val systemName = method.invoke(null, "ro.vivo.os.name", "") as String?
            val systemVersion = method.invoke(null, "ro.vivo.os.version", "") as String?
            val sysVersionVal = (systemVersion ?: "0").toFloat()
            // && binds tighter than ||, so each name marker is paired with its own minimum
            // version. For example, the first marker with version "11.5" fails because 11.5 < 12.
            systemName != null && systemName.contains("Funtouch") && sysVersionVal >= 12 ||
                systemName != null && systemName.contains("vos") && sysVersionVal >= 2
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sends package, class and count to the launcher provider's change_badge method. Any
     * exception, such as the provider not being found, goes up to setBadgeNum's catch.
     */
    private fun setHuaweiSmartSelectedBadge(context: Context, badgeNumber: Int) {
        val bundle = Bundle()
        bundle.putString("package", context.packageName)
        bundle.putString("class", complianceCheck(null))
        bundle.putInt("badgenumber", badgeNumber)
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge", null, bundle
        )
    }

    /**
     * getType is used as a probe. A null or empty type means that authority is not usable, so the
     * second authority is tried. If both are empty, uri becomes null and nothing is sent.
     */
    private fun setHonorBadge(context: Context, badgeNumber: Int) {
        var uri: Uri? = Uri.parse("content://com.hihonor.android.launcher.settings/badge/")
        var contentResolver = context.contentResolver
        val type = contentResolver.getType(uri!!)
        if (TextUtils.isEmpty(type)) {
            uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/")
            contentResolver = context.contentResolver
            if (TextUtils.isEmpty(contentResolver.getType(uri))) {
                uri = null
            }
        }
        if (uri != null) {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", complianceCheck(null))
            bundle.putInt("badgenumber", badgeNumber)
            context.contentResolver.call(uri, "change_badge", null, bundle)
        }
    }

    /**
     * This provider takes different bundle keys and a different method name from the change_badge
     * providers.
     */
    private fun setOppoBadge(context: Context, badgeNumber: Int) {
        val bundle = Bundle()
        bundle.putInt("app_badge_count", badgeNumber)
        bundle.putString("app_badge_packageName", context.packageName)
        context.contentResolver.call(
            Uri.parse("content://com.android.badge/badge"),
            "setAppBadgeCount", null, bundle
        )
    }

    private fun setHuaweiBadge(context: Context, badgeNumber: Int) {
        val bundle = Bundle()
        bundle.putString("package", context.packageName)
        bundle.putString("class", complianceCheck(null))
        bundle.putInt("badgenumber", badgeNumber)
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge", null, bundle
        )
    }

    /**
     * Broadcast-only path. No result comes back, so there is no way to tell whether any launcher
     * received it.
     */
    private fun setSmartisanOsBadge(context: Context, num: Int) {
        val broadCast = Intent("com.smartisanos.launcher.new_message")
        val pkgName = context.applicationInfo.packageName
        broadCast.putExtra("extra_packagename", pkgName)
        broadCast.putExtra("extra_componentname", "com.talvetra.momo.android.activity.WelcomeActivity")
        broadCast.putExtra("extra_message_count", num)
        context.sendBroadcast(broadCast)
    }

    /**
     * Sends the badge broadcast, then either shows the given notification under id 0 or cancels id
     * 0 when the count is 0. With a null notification, only the broadcast is sent.
     */
    private fun setSamsungBadge(context: Context, badgeNumber: Int, notification: Notification?) {
        val className = complianceCheck(null)
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", badgeNumber)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", className)
        context.sendBroadcast(intent)
        if (notification != null) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (badgeNumber != 0) {
                notificationManager.notify(0, notification)
            } else {
                notificationManager.cancel(0)
            }
        }
    }

    /**
     * The order matters: the first matching check wins and returns. The property-based check runs
     * only after every manufacturer check has failed. BadgeUpdater is used only when nothing
     * matched.
     */
    fun setBadgeNum(context: Context, badgeNumber: Int) {
        try {
            if (checkIsHuaweiRom()) {
                setHuaweiBadge(context, badgeNumber)
                return
            }
            if (checkIsHonorRom()) {
                setHonorBadge(context, badgeNumber)
                return
            }
            if (checkIsVivoRom()) {
                setVivoBadge(context, badgeNumber)
                return
            }
            if (checkIsSmartisanRom()) {
                setSmartisanOsBadge(context, badgeNumber)
                return
            }
            if (isOppo()) {
                setOppoBadge(context, badgeNumber)
                return
            }
            if (isHuaweiSmartSelected()) {
                setHuaweiSmartSelectedBadge(context, badgeNumber)
                return
            }
            // A count of 0 also cancels every notification this app has posted, not only the
            // badge.
            if (badgeNumber == 0) {
                BadgeUpdater.applyCount(context, 0)
                NotificationManagerCompat.from(context).cancelAll()
                return
            }
            val success = BadgeUpdater.applyCount(context, badgeNumber)
            val handler = Handler(Looper.getMainLooper())
            // Example: applyCount(context, 5) returns false, so one retry is posted to the main
            // looper 200 ms later. The retry's result is ignored, and there is no further attempt.
            if (!success) {
                handler.postDelayed({ BadgeUpdater.applyCount(context, badgeNumber) }, 200L)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The unstable client lets a crash in the provider's process surface as an exception here
     * instead of killing this app. A null client, a null result bundle from the !! operator, or
     * any exception all fall back to the broadcast.
     */
    private fun setVivoBadge(context: Context, badgeNumber: Int) {
        val className = complianceCheck(null)
        if (isVivoNewSys()) {
            val uri = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num")
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", className)
            bundle.putInt("badgenumber", badgeNumber)
            var client: ContentProviderClient? = null
            try {
                client = context.contentResolver.acquireUnstableContentProviderClient(uri)
                if (client != null) {
                    client.call("change_badge", null, bundle)!!.getInt("result")
                } else {
                    setBadgeNumFuntouch(context, badgeNumber, className)
                }
            } catch (e: Exception) {
                setBadgeNumFuntouch(context, badgeNumber, className)
            } finally {
                // Closed in finally so the provider reference is released on every path, including
                // the fallback ones.
                client?.close()
            }
            return
        }
        setBadgeNumFuntouch(context, badgeNumber, className)
    }

    /**
     * The fallback broadcast for setVivoBadge. It is also the only path on systems where
     * isVivoNewSys returns false.
     */
    private fun setBadgeNumFuntouch(context: Context, badgeNumber: Int, className: String) {
        val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
        intent.putExtra("packageName", context.packageName)
        intent.putExtra("className", className)
        intent.putExtra("notificationNum", badgeNumber)
        context.sendBroadcast(intent)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Work is posted to the main looper, so the count is set some time after this method returns.
     * Reflection failures, such as a missing field or method, are swallowed without a log.
     */
    private fun setXiaomiBadge(context: Context, count: Int, notification: Notification) {
        Handler(Looper.getMainLooper()).post {
            // 通过反射设置 MIUI 通知的角标数
            try {
                val extraNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
                val method: Method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
                method.invoke(extraNotification, count)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun requestATTrackingPermission() {}
    override fun startObservingApplicationLifecycle() {}
    
    /**
     * 检查通知权限是否打开
     * 
     * @return 通知权限是否已打开
     */
    override fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 初始化OAID
     */
    override fun initOAID() {
        // Needs an Application context and throws ClassCastException otherwise. initAPP calls it
        // during startup.
        OaidDataHelper.initOaidManager(context as Application)
    }
    
    /**
     * 获取OAID
     * 
     * 使用 MMKV 同步读取
     * 
     * @return OAID 字符串，如果未获取则返回空字符串
     */
    override fun getOAID(): String? {
        // The declared type allows null, but the elvis operator means callers get "" until a value
        // has been stored under that key.
        val key = OaidDataHelper.SP_OAID_VALUE
        return GlobalKvStore.mmkv.decodeString(key) ?: ""
    }
    
    /**
     * 获取包渠道号
     * 
     * 从 MainApplication 获取渠道号，如果获取失败返回 null
     * 
     * @return 渠道号字符串，如果未获取则返回 null
     */
    override fun getChannelId(): String? {
        // The safe cast returns null when the context is not a MainApplication, instead of
        // throwing like the casts in initAPP and initOAID.
        return (context as? MainApplication)?.channel
    }
}
