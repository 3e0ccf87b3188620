/*
 * Reports through callbackError that the returned data was empty.
 */
package com.talvetra.ttqchat.prirorix

fun MkPayBridge.reportDouyinEmptyResult() {
    callbackError("返回数据为空")
}
