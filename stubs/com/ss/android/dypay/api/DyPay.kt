// Stand-in for the Douyin pay SDK's com.ss.android.dypay.api.DyPay (not served anywhere reachable): every
// payment ends as cancelled (resultCode "2").
package com.ss.android.dypay.api

import android.app.Activity

class DyPay(activity: Activity) {
    fun pay(payInfo: Map<String, String>, callback: (Map<String, String>) -> Unit) {
        callback(mapOf("resultCode" to "2", "errorMsg" to "cancelled"))
    }
}
