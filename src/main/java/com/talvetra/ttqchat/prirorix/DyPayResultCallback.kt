/*
 * Resumes a waiting coroutine with the result map from the Douyin pay SDK.
 */
package com.talvetra.ttqchat.prirorix

import com.ss.android.dypay.api.IDyPayResultCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class DyPayResultCallback(private val cont: CancellableContinuation<Map<String, String>>) : IDyPayResultCallback {
    override fun onResult(map: Map<String, String>) {
        // The isActive check skips a second result, since resuming twice throws.
        if (cont.isActive) cont.resume(map)
    }
}
