/*
 * Reports a failed Douyin payment request to the caller as an error.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleDouyinPayRequestFailed() {
    callbackError("请求失败")
}
