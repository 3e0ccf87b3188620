/*
 * Reports through callbackError that verifying the payment result failed.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinVerifyFailure() {
    callbackError("校验支付结果失败")
}
