package com.talvetra.ttqchat.ime

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the input method off a Flutter fragment's view once that view is gone: the focus is cleared before
 * the view is destroyed, so the IME holds no connection to a view that no longer exists.
 */
object FlutterImeNullGuard {
    @JvmStatic
    fun install(fragmentManager: FragmentManager) {
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                val focused: View? = f.view?.findFocus()
                focused?.clearFocus()
            }
        }, true)
    }
}
