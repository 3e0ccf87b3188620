/*
 * Forwards activity lifecycle events to one of two trackers chosen by mode. Mode 0 feeds
 * statistics: it registers and unregisters one shared fragment-callbacks instance, counts started
 * activities in StatisticsHolder.counter and reports resume and pause to
 * FragmentVisibilityTracker. Any other mode keeps created and started activity counts in the
 * float-window settings and refreshes its listeners whenever the started count changes.
 */
package stats.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cache2.PageViewTracker
import com.talvetra.mmstatistics.`MMStatistics$fragmentLifecycleCallbacks$2$1`
import floatwindow.FloatWindowDefaults
import floatwindow.FloatWindowSettings
import tracker.FragmentVisibilityTracker

class ActivityLifecycleListener(val mode: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                if (activity is AppCompatActivity) {
                    // Passing true also covers fragments nested inside other fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        StatisticsHolder.lazyValue.value as `MMStatistics$fragmentLifecycleCallbacks$2$1`, true
                    )
                }
            }

            else -> {
                // Paired with the decrement in onActivityDestroyed, so the count equals activities
                // created but not yet destroyed.
                FloatWindowDefaults.settings.createdCount++
            }
        }

    }

    override fun onActivityStarted(activity: Activity) {
        when (mode) {
            0 -> {
                // With two activities started and one stopped, the counter reads 1; it reaches 0
                // only once every started activity has stopped.
                StatisticsHolder.counter.incrementAndGet()
            }

            else -> {
                FloatWindowDefaults.settings.startedCount++
                FloatWindowSettings.updateListeners()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (mode) {
            0 -> {
                // 触发 PageViewTracker 初始化
                PageViewTracker.cache
                FragmentVisibilityTracker.onResumed(activity, false)
            }

            else -> {

            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> {
                // 触发 PageViewTracker 初始化
                PageViewTracker.cache
                FragmentVisibilityTracker.onPaused(activity, false)
            }


            else -> {

            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (mode) {
            0 -> {

                val count = StatisticsHolder.counter.decrementAndGet()
                if (count == 0) {
                    System.currentTimeMillis()
                }
            }

            else -> {
                FloatWindowDefaults.settings.startedCount--
                FloatWindowSettings.updateListeners()
            }
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (mode) {
            0 -> {
                if (activity is AppCompatActivity) {
                    // Unregistering works only with the instance that was registered, and
                    // lazyValue hands out that one object every time.
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                        StatisticsHolder.lazyValue.value as `MMStatistics$fragmentLifecycleCallbacks$2$1`
                    )
                }
            }

            else -> {
                val settings = FloatWindowDefaults.settings
                // The count is decremented before the comparison, so destroying the only created
                // activity takes it from 1 to 0 and walks the listeners.
                if (--settings.createdCount == 0) {
                    for (listener in settings.listeners) {
                        // 仅校验监听器非空
                        listener.javaClass
                    }
                }
            }
        }


    }
}
