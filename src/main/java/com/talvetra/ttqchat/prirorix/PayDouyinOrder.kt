/*
 * Lets a caller suspend on MkPayBridge's invokeDyPay to pay a Douyin order.
 */
package com.talvetra.ttqchat.prirorix

import android.app.Activity

suspend fun MkPayBridge.payDouyinOrder(activity: Activity, payInfo: Map<String, String>) = invokeDyPay(activity, payInfo)
