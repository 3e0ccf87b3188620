// Stand-in for the Douyin pay SDK's callback interfaces (the SDK's own api package is incomplete here).
package com.ss.android.dypay.api

fun interface IDyPayResultCallback {
    fun onResult(result: Map<String, String>)
}

interface IDyPayEventCallback {
    fun onEvent(event: String, params: Map<String, String>?)
}
