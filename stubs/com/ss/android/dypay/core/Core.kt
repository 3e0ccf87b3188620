// Stand-in for the Douyin pay SDK's core holders and launch helpers (the SDK itself can't be had here).
package com.ss.android.dypay.core

import android.app.Activity
import com.ss.android.dypay.api.IDyPayEventCallback
import com.ss.android.dypay.api.IDyPayResultCallback

object PayConfigHolder {
    var appId: String? = null
    var eventCallback: IDyPayEventCallback? = null
    var resultListener: IDyPayResultCallback? = null
}

object PaySession {
    var payInfo: String = ""
    var listener: IDyPayResultCallback? = null
}

/** Passes the caller's pay parameters on unchanged. */
class PayParamBuilder(
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val autoLogin: Boolean,
) {
    fun build(): Map<String, String?> = LinkedHashMap<String, String?>(params ?: emptyMap())
}

/** A blocked repeat launch needs nothing undone here. */
class CancelRunnable(private val activity: Activity?) : Runnable {
    override fun run() {}
}
