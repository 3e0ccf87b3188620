/*
 * Reports to the caller, through callbackError, that the Douyin payment page was closed.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleDouyinPayPageClosed() {
    callbackError("页面已关闭")
}
