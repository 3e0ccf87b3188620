/*
 * Passes errorMsg on as the error; a null value throws NullPointerException before callbackError
 * runs.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayMessageError(errorMsg: String?) {
    callbackError(errorMsg!!)
}
