// Stand-in for the Douyin pay SDK's event tracker (the SDK itself can't be had here): events are dropped.
package com.ss.android.dypay.base.event

import android.app.Activity
import android.content.Context
import com.ss.android.dypay.base.PayOrder
import org.json.JSONObject

class EventTracker {
    fun attach(activity: Activity?) {}
    fun track(order: PayOrder?, event: String, params: JSONObject, duration: Long) {}
    fun trackPage(event: String, btm: String) {}
    fun reportError(message: String) {}

    companion object {
        val instance = EventTracker()
        fun initialize(context: Context?) {}
        fun logEvent(order: PayOrder?, event: String, params: JSONObject, duration: Long) {}
        fun trackEvent(category: String, event: String) {}
        fun trackEvent(event: String, params: JSONObject) {}
        fun trackPageEvent(page: String, event: String, extraParams: String, params: JSONObject) {}
    }
}
