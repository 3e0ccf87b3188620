/*
 * Passes msg on as the error; a null msg throws NullPointerException before callbackError runs.
 */
package com.talvetra.ttqchat.prirorix

private fun MkPayBridge.handleDouyinPayMessageError(msg: String?) {
    callbackError(msg!!)
}
