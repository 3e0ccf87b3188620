/*
 * Connects a Flutter method channel to the Alipay SDK, exposing pay, payAndSign and an
 * installation check. register must run with an Activity before Dart calls arrive. Its handler
 * checks orderInfo, then the helpers run the blocking SDK call on the IO dispatcher and answer on
 * the main thread with resultStatus, memo and result. The single channel field is shared, so a
 * repeated register replaces it and unregister detaches the handler.
 */
package com.talvetra.ttqchat.platform

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付宝平台通道处理
 * 安卓侧使用支付宝 SDK 进行支付和签约
 */
object AlipayPlatformChannel {

  private const val TAG = "AlipayPlatformChannel"
  private const val CHANNEL = "com.talvetra.ttqchat/alipay"

  /**
   * Null until register runs and again after unregister; a later register overwrites it.
   */
  private var channel: MethodChannel? = null

  /**
   * 支付宝支付
   */
  private fun handlePay(activity: Activity, orderInfo: String, result: MethodChannel.Result) {
    // Launching on Main means result is answered on the main thread, where Flutter channel replies
    // belong; only the SDK call itself moves to IO.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        // 在 IO 线程调起支付，结果回到主线程
        val payResult = withContext(Dispatchers.IO) {
          PayTask(activity).payV2(orderInfo, true)
        }

        val data = HashMap<String, String?>().apply {
          // Missing keys become empty strings, so Dart always receives all three keys with string
          // values.
          put("resultStatus", payResult["resultStatus"] ?: "")
          put("memo", payResult["memo"] ?: "")
          put("result", payResult["result"] ?: "")
        }

        Log.d(TAG, "支付结果: $data")
        result.success(data)
      } catch (e: Exception) {
        Log.e(TAG, "支付宝支付异常", e)
        result.error("PAY_ERROR", e.message, null)
      }
    }
  }

  /**
   * 支付宝签约
   */
  private fun handlePayAndSign(activity: Activity, orderInfo: String, result: MethodChannel.Result) {
    CoroutineScope(Dispatchers.Main).launch {
      try {
        // 在 IO 线程调起签约，结果回到主线程
        val authResult = withContext(Dispatchers.IO) {
          AuthTask(activity).authV2(orderInfo, true)
        }

        val data = HashMap<String, String?>().apply {
          put("resultStatus", authResult["resultStatus"] ?: "")
          put("memo", authResult["memo"] ?: "")
          put("result", authResult["result"] ?: "")
        }

        Log.d(TAG, "签约结果: $data")
        result.success(data)
      } catch (e: Exception) {
        Log.e(TAG, "支付宝签约异常", e)
        result.error("AUTH_ERROR", e.message, null)
      }
    }
  }

  /**
   * 注册通道
   */
  fun register(messenger: BinaryMessenger, activity: Activity) {
    channel = MethodChannel(messenger, CHANNEL).apply {
      // 处理 Flutter 侧调用
      setMethodCallHandler { call, result ->
        when (call.method) {
          "pay" -> {
            val orderInfo = call.argument<String>("orderInfo")
            // Rejects both a missing argument and an empty string before any SDK work starts.
            if (orderInfo.isNullOrEmpty()) {
              result.error("INVALID_ARGUMENT", "orderInfo 不能为空", null)
              return@setMethodCallHandler
            }
            handlePay(activity, orderInfo, result)
          }

          "payAndSign" -> {
            val orderInfo = call.argument<String>("orderInfo")
            if (orderInfo.isNullOrEmpty()) {
              result.error("INVALID_ARGUMENT", "orderInfo 不能为空", null)
              return@setMethodCallHandler
            }
            handlePayAndSign(activity, orderInfo, result)
          }

          "isAlipayInstalled" -> {
            try {
              val payTask = PayTask(activity)
              // 尝试获取版本信息来判断是否安装
              val version = payTask.version
              // Reports true only when the SDK returns a non-empty version string; any exception
              // is answered as false rather than as an error.
              result.success(version.isNotEmpty())
            } catch (e: Exception) {
              result.success(false)
            }
          }

          else -> result.notImplemented()
        }
      }
    }
  }

  /**
   * 注销通道
   */
  fun unregister(messenger: BinaryMessenger) {
    // Clearing the handler stops further Dart calls from reaching the Activity captured at
    // register.
    channel?.setMethodCallHandler(null)
    channel = null
  }
}
