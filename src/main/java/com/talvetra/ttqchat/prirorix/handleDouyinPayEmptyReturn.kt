/*
 * Reports an empty Douyin payment return to the caller as an error through callbackError.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleDouyinPayEmptyReturn() {
    callbackError("返回数据为空")
}
