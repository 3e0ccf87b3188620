/*
 * Reports an empty AliPay return to the caller as an error through callbackError.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayEmptyReturn() {
    callbackError("返回数据为空")
}
