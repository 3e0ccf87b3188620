/*
 * Counts started activities to tell when the app moves between foreground and background. It
 * passes those changes to EngineHost's engine lifecycle channel and its foreground and background
 * channels. A count going from 0 to 1 means foreground, and 1 to 0 means background. Stops caused
 * by a configuration change are ignored.
 */
package app.state2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import container.ContainerRegistry
import engine.EngineHost
import java.lang.ref.WeakReference

class AppLifecycleObserver : Application.ActivityLifecycleCallbacks {

    private var activityCount = 0
    private var changingConfigurations = false
    /**
     * The first onActivityStarted only counts and sends nothing.
     */
    private var firstStartSkipped = false

    override fun onActivityResumed(activity: Activity) {
        WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (!firstStartSkipped) {
            firstStartSkipped = true
            return
        }
        // Example: rotating a single activity. The stop sets changingConfigurations to true and
        // the count to 0, so no pause is sent. The recreated activity's start brings the count
        // back to 1, but the flag still blocks the resume.
        if (activityCount == 1 && !changingConfigurations) {
            // 从后台回到前台，通知 Flutter Engine
            if (ContainerRegistry.containers.isNotEmpty()) {
                EngineHost.instance?.flutterEngine?.lifecycleChannel?.appIsResumed()
            }
            // Notify that app entered foreground.
            EngineHost.instance?.foregroundChannel?.send(null)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The flag is read before the decrement, so the check below uses the state of the activity
        // that is stopping now.
        changingConfigurations = activity.isChangingConfigurations
        activityCount--
        if (activityCount == 0 && !changingConfigurations) {
            if (ContainerRegistry.containers.isNotEmpty()) {
                EngineHost.instance?.flutterEngine?.lifecycleChannel?.appIsPaused()
            }
            // Notify that app entered background.
            EngineHost.instance?.backgroundChannel?.send(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
