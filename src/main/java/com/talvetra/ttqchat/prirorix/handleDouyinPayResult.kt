/*
 * Turns a Douyin result code into callbackSuccess with a JSON message, or into callbackError for
 * any other code, such as 0.
 */
package com.talvetra.ttqchat.prirorix

import org.json.JSONObject

// 5 is the payment-success result code
private fun MkPayBridge.handleDouyinPayResult(checkResultInt: Int) {
    if (checkResultInt == 5) {
        val result: JSONObject = androidx.media3.common.util.a_2.w("message", "支付成功")
        callbackSuccess(result)
    } else {
        callbackError("支付失败")
    }
}
