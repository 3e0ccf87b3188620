/*
 * Reports the same empty-return error, with the same message text as handleAliPayEmptyReturn.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayEmptyReturnData() {
    callbackError("返回数据为空")
}
