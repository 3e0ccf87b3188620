package com.talvetra.framework.base

import deferred.DeferredAction

/**
 * Kinds 8 and 17 of ActionRunnable: BaseActivity's post-create step (onViewInitialized once the
 * content is laid out) and a deferred action (the live SDK's requests). The other kinds wait in
 * src/pending/java under this name.
 */
class ActionRunnable(private val payload: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                (payload as BaseActivity).apply {
                    // An activity that is finishing or destroyed is left uninitialized.
                    // mIsInitialized is set only after onViewInitialized() returns.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    onViewInitialized()
                    mIsInitialized = true
                }
            }

            17 -> {
                val installReferrerClient = payload as DeferredAction
                installReferrerClient.perform()
            }
        }
    }
}
