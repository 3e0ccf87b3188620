/*
 * Passes errorMsg to callbackError; a null errorMsg throws NullPointerException before
 * callbackError runs.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleAliPayError(errorMsg: String?) {
    callbackError(errorMsg!!)
}
