package app.core4

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import logging.LogUtil2

/**
 * The application holder of AppHelper. The first-commit AppHelper.kt (src/pending/java/app/core4) holds the
 * same companion plus the image-decoder registry; it replaces this file when it comes into the build.
 */
class AppHelper(@JvmField val mode: Int) {
    companion object {
        @JvmField
        var application: Application? = null

        @JvmStatic
        fun isAppInForeground(): Boolean {
            // With no application set there is no service to ask, so the answer is false.
            if (application != null) {
                try {
                    val runningAppProcesses =
                        (application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                    if (runningAppProcesses != null) {
                        val myPid = Process.myPid()
                        for (runningAppProcessInfo in runningAppProcesses) {
                            // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
                            // Only this process's own entry is checked.
                            if (runningAppProcessInfo.importance == 100 && runningAppProcessInfo.pid == myPid) {
                                return true
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            return false
        }


        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null here, which never equals the main Looper, so the
            // result is false.
            val looper = Looper.myLooper()
            val mainLooper = Looper.getMainLooper()
            LogUtil2.getInstance()
            LogUtil2.debug("isRunningInMainThread myLooper=$looper, mainLooper=$mainLooper")
            return looper == mainLooper
        }

        @JvmStatic
        fun getPackageName(): String? = application?.packageName
    }
}
