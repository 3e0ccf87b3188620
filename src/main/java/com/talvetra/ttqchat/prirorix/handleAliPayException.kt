/*
 * Reports a caught exception as a payment error; a null message appears as the text null.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayException(e: Exception) {
    callbackError("支付异常: ${e.message}")
}
