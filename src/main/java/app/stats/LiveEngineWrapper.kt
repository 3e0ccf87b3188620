package app.stats

import android.app.Activity
import android.app.Application
import ads.async.GdtNativeAd
import app.analytics2.ActivityLifecycleListener
import app.tasks.RadarHelper
import app.tasks.ReportPoller
import app.view.ReportHandler
import app.view.ReportTask
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError

/**
 * What target holds depends on kind, and each member casts target to the type it needs, so calling
 * a member on an instance built for another kind throws ClassCastException.
 * This built part holds the visual-debug roles: the shared instance (kind 2, target: the session's
 * Wrapper), the float window's dispatcher (kind 14, target: the FloatMonkService) and the report
 * session, the GDT self-render ad's event listener (kind 7, target: the GdtNativeAd) and the live
 * player's config (kind 13, target: the stream URL); the other roles (RTC, ads, consent, camera,
 * settings file) wait in src/pending/java under this name.
 */
class LiveEngineWrapper(target: Any?, val kind: Int) : NativeADEventListener {
    companion object {
        @JvmField
        var instance: LiveEngineWrapper? = null

        @JvmField
        var session : ReportTask? = null

        @JvmStatic
        fun getInstance(): LiveEngineWrapper {
            if (instance == null) {
                instance = LiveEngineWrapper(2)
            }
            return instance!!
        }

        @JvmStatic
        fun stopSession(value : Boolean) {
            // The nested catches let the poller stop even if unregistering fails, and let the
            // prefs reset run even if stopping the poller fails.
            try {
                val task = session
                if (task != null) {
                    try {
                        try {
                            (task.handler as ReportHandler).removeMessages(1)
                            ((task.activity as Activity).applicationContext as Application)
                                    .unregisterActivityLifecycleCallbacks(task.lifecycleCallbacks as ActivityLifecycleListener)
                        } catch (e: Exception) {
                            WindowUtils.logException(e)
                        }
                        (task.poller as ReportPoller?)?.stop()
                    } catch (e: Exception) {
                        WindowUtils.logException(e)
                    }
                    if (value) {
                        // Reset the stored report id and status
                        RadarHelper.getInstance(task.activity.applicationContext)
                        RadarHelper.saveString("report_id", "")
                        RadarHelper.getInstance(task.activity.applicationContext)
                        RadarHelper.prefsEditor.putBoolean("status", false)
                        RadarHelper.prefsEditor.commit()
                    }
                }
            } catch (e: Exception) {
                WindowUtils.logException(e)
            }
        }
    }

    @JvmField
    var target: Any? = null

    init {
        this.target = target
    }

    constructor(kind: Int) : this(null, kind) {
        this.target = null
    }

    /**
     * Kind 13 with an empty URL, which toString shows as url=''.
     */
    constructor() : this("", 13)

    override fun toString(): String {
        // Only kind 13 is formatted as a player config, with target as the URL and every other
        // field fixed.
        return when(kind) {
            13 -> {
                "MMLivePlayerConfig{url='" + (target as String) + '\'' +
                        ", mediaConfig='" + "" + '\'' +
                        ", mode=" + "MMLivePlayerModeLive" +
                        ", cdnType=" + 0 +
                        ", businessType=" + 0 +
                        '}'
            }
            else -> {
                super.toString()
            }
        }
    }

    override fun onADClicked() {
        (target as GdtNativeAd).notifyOnClickAd()
    }

    override fun onADError(error: AdError?) {

    }

    override fun onADStatusChanged() {

    }

    override fun onADExposed() {
        (target as GdtNativeAd).notifyOnShowAd()
    }
}
