/*
 * Reports through callbackError that the order number is empty.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinMissingOrderNo() {
    callbackError("订单号为空")
}
