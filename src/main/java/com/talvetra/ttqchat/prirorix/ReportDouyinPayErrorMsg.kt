/*
 * Passes the given errorMsg to callbackError unchanged, even when it is empty.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinPayErrorMsg(errorMsg: String) {
    callbackError(errorMsg)
}
