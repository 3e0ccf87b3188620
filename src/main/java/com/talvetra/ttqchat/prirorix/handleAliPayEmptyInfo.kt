/*
 * Reports to the caller, through callbackError, that the payment info is empty.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayEmptyInfo() {
    callbackError("支付信息为空")
}
