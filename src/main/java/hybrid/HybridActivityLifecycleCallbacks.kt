package hybrid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import container.Container
import container.ContainerRegistry

/**
 * Keeps the container registry in step with the activities, tells Dart when a container page becomes
 * visible or hidden, and when the app enters the foreground or the background.
 */
class HybridActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is Container) ContainerRegistry.register(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) HybridRouter.channels?.flutterNotifyEnterForeground?.send(null)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is Container) {
            ContainerRegistry.register(activity)
            HybridRouter.channels?.flutterNotifyPageVisible?.send(mapOf("uniqueId" to activity.uniqueId()))
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is Container) {
            HybridRouter.channels?.flutterNotifyPageInvisible?.send(mapOf("uniqueId" to activity.uniqueId()))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) HybridRouter.channels?.flutterNotifyEnterBackground?.send(null)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is Container) ContainerRegistry.removeExisting(activity)
    }
}
