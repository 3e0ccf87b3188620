// Stand-in for the statistics SDK's page-visibility tracker (the SDK is not served): called members only; it
// tracks nothing.
package tracker

import androidx.fragment.app.Fragment

object FragmentVisibilityTracker {
    @JvmStatic
    fun notifyResumed(fragment: Fragment, isSystemFragment: Boolean) {
    }

    @JvmStatic
    fun notifyPaused(fragment: Fragment, isSystemFragment: Boolean) {
    }
}
