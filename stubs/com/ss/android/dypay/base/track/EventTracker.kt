// Stand-in for the Douyin pay SDK's page tracker (the SDK itself can't be had here): events are dropped.
package com.ss.android.dypay.base.track

import org.json.JSONObject

object EventTracker {
    fun log(message: String) {}
    fun onEvent(event: String, params: JSONObject) {}
    fun event(event: String, params: JSONObject) {}
    fun error(message: String) {}
}
