/*
 * Reports to the caller, through callbackError, that the payment page was closed.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayPageClosed() {
    callbackError("页面已关闭")
}
