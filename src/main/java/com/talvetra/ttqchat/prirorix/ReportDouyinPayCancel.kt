/*
 * Reports a cancellation; an empty errorMsg falls back to a user-cancelled message.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinPayCancel(errorMsg: String) {
    callbackError(if (errorMsg.isNotEmpty()) errorMsg else "用户取消支付")
}
