/*
 * Forwards every fragment resume and pause reported by a FragmentManager to
 * FragmentVisibilityTracker, always marked as a non-system fragment, so the tracker sees each
 * visibility change as it happens.
 */
package com.talvetra.mmstatistics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import tracker.FragmentVisibilityTracker

/**
 * Fragment 生命周期监听
 */
class MMStatisticsFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        FragmentVisibilityTracker.notifyResumed(f, isSystemFragment = false)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        FragmentVisibilityTracker.notifyPaused(f, isSystemFragment = false)
    }
}
