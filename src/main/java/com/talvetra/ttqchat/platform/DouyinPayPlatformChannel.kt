package com.talvetra.ttqchat.platform

import android.app.Activity
import com.ss.android.dypay.api.DyPay
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** Douyin pay for Dart (MethodChannel com.talvetra.ttqchat/douyin_pay): pay{payInfo} answers the SDK's result map. */
object DouyinPayPlatformChannel {
    private const val CHANNEL = "com.talvetra.ttqchat/douyin_pay"

    private var channel: MethodChannel? = null

    fun register(messenger: BinaryMessenger, activity: Activity) {
        channel = MethodChannel(messenger, CHANNEL).apply {
            setMethodCallHandler { call, result ->
                if (call.method == "pay") {
                    val payInfo = call.argument<Map<String, String>>("payInfo")
                    if (payInfo.isNullOrEmpty()) {
                        result.error("INVALID_ARGUMENT", "payInfo is empty", null)
                    } else {
                        DyPay(activity).pay(payInfo, { map -> result.success(map) })
                    }
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    fun unregister(messenger: BinaryMessenger) {
        channel?.setMethodCallHandler(null)
        channel = null
    }
}
