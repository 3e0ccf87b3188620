/*
 * Reports a failure; an empty errorMsg with resultCode "1" gives 支付失败(1).
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinPayFailure(errorMsg: String, resultCode: String) {
    callbackError(if (errorMsg.isNotEmpty()) errorMsg else "支付失败($resultCode)")
}
