/*
 * Declares a contract with two methods, one named for registering and one for removing a lifecycle
 * callback, and both take a nullable Application.ActivityLifecycleCallbacks, so implementations
 * have to accept null in either call.
 */
package com.talvetra.android.router.momo.util

import android.app.Application

interface ActivityLifecycleRouter {
    fun registerCallback(callback: Application.ActivityLifecycleCallbacks?)
    fun removeCallback(callback: Application.ActivityLifecycleCallbacks?)
}
