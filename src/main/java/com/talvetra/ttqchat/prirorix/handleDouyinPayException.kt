/*
 * Reports a caught Douyin payment exception as an error; a null message appears as null.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleDouyinPayException(e: Exception) {
    callbackError("支付异常: ${e.message}")
}
