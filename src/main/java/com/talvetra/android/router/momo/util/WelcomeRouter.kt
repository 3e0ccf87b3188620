/*
 * Declares a welcome-screen launch taking a Param, whose nullable fields let callers leave mode
 * and launch-check skipping unset.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

interface WelcomeRouter {
    fun startWelcome(context: Context, param: Param)

    class Param {
        var mode: Int? = null
        var skipLaunchCheck: Boolean? = null
    }

    companion object {
        const val KEY_MODEL = "model"
        const val KEY_SKIP_LAUNCH_CHECK = "KEY_SKIP_LAUNCH_CHECK"

        const val MODEL_LOGIN = 0
        const val MODEL_LOG = 1
    }
}
