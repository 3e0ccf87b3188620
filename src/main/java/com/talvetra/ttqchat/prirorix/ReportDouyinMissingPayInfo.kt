/*
 * Reports through callbackError that the payment information is empty.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinMissingPayInfo() {
    callbackError("支付信息为空")
}
