/*
 * Launches an outer payment. The constructor fills payInfo from the raw parameter map and
 * refreshes page state. startPay builds a PayOrder carrying tracking extras, records an entrance
 * event, rejects a repeated launch, and otherwise sends a JSON payload to DyPayEntranceActivity.
 * Every result passes through resultListener, which forwards it to the caller's callback, tracks
 * it against currentOrder and may flush the log writer. pageState is fetched lazily from
 * PageStateManager; a null lookup is retried on the next use.
 */
package com.ss.android.dypay.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.api.IDyPayResultCallback
import com.ss.android.dypay.base.ActivityStack
import com.ss.android.dypay.base.AppLogRegistry
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.PayOrder
import com.ss.android.dypay.base.event.EventTracker
import com.ss.android.dypay.base.page.PageInfo
import com.ss.android.dypay.base.page.PageStateManager
import com.ss.android.dypay.base.page.ConfigProvider
import com.ss.android.dypay.miniapplog.device.SafeJson
import com.ss.android.dypay.model.MapLookup
import com.ss.android.dypay.model.PayParams
import com.ss.android.dypay.utils.DuplicateGuard
import com.ss.android.dypay.utils.PayAppChecker
import org.json.JSONObject
import java.security.SecureRandom
import java.util.LinkedHashMap

class PayLauncher(
    private val activity: Activity?,
    private val payParams: Map<String, String>?,
    private val callback: IDyPayResultCallback?,
    private val showLoading: Boolean,
    private val autoLogin: Boolean
) {
    private var pageState: ConfigProvider? = null
    /**
     * Set by startPay; events tracked before that carry a null order.
     */
    private var currentOrder: PayOrder? = null
    private val payInfo: PayParams = PayParams()

    /**
     * The caller's callback runs first. A null resultCode or errorMsg leaves that key out of the
     * event, since JSONObject.put with a null value stores nothing.
     */
    private val resultListener = object : IDyPayResultCallback {
        override fun onResult(result: Map<String, String>) {
            callback?.onResult(result)
            val extra = JSONObject()
            runCatching {
                extra.put("code", result["resultCode"])
            }
            runCatching {
                extra.put("msg", result["errorMsg"])
            }
            EventTracker.instance.track(currentOrder, "out_wallet_rd_dy_pay_result_callback", extra, -1L)
            val state = pageState ?: PageStateManager.get(payInfo.partnerId, payInfo.appId).also {
                pageState = it
            }
            // The log writer is flushed only when the page config sets flushOnResult; with no
            // state nothing is flushed.
            if (state != null && state.config().flushOnResult) {
                AppLogRegistry.logWriter?.flush()
            }
        }
    }

    init {
        // A null or empty map leaves payInfo at its defaults.
        if (payParams != null && payParams.isNotEmpty()) {
            PayParams.reader.fill(payInfo, MapLookup(payParams))
        }
        refreshLoginOption()
    }

    private fun refreshLoginOption() {
        val act = activity ?: return
        val pageInfo = PageInfo(
            partnerId = payInfo.partnerId,
            appId = payInfo.appId,
            prepayId = payInfo.prepayId,
        )
        PageStateManager.refresh(act, pageInfo, true, null)
        // The login_opt update below applies only once an order with an extra map exists.
        val order = currentOrder ?: return
        val extra = order.extra ?: return
        val state = pageState ?: PageStateManager.get(payInfo.partnerId, payInfo.appId).also {
            pageState = it
        }
        // Without page state, login_opt defaults to 1.
        extra["login_opt"] = state?.loginOption ?: 1
    }

    fun startPay() {
        val context = PayContext(activity, payParams, payInfo)

        val extra = LinkedHashMap<String, Any?>()
        var partnerId = ""
        var appId = ""
        val params = context.params
        // With no params, partnerId and appId stay "" and the order's extra map stays empty.
        if (params != null) {
            partnerId = params["partnerid"] ?: ""
            appId = params["appid"] ?: ""
            val outerPkgName = context.activity?.packageName ?: ""
            extra["outer_pkg_name"] = outerPkgName
            // Any failure looking up the app label records "" instead of aborting the launch.
            val outerAppName = try {
                val act = context.activity
                val pm = act?.packageManager
                if (act == null || pm == null) {
                    ""
                } else {
                    val appInfo = pm.getApplicationInfo(act.packageName ?: "", PackageManager.GET_META_DATA)
                    pm.getApplicationLabel(appInfo).toString()
                }
            } catch (e: Exception) {
                ""
            }
            extra["outer_app_name"] = outerAppName
            extra["prepay_id"] = params["prepayid"] ?: ""
            extra["is_auto_mate_x"] = params["is_auto_mate_x"] ?: ""
            extra["outer_sdk_version"] = "1.1.0.9"
            extra["outer_did"] = DeviceInfo.getDevUdid()
            val windowRotation = try {
                val act = context.activity
                act?.windowManager?.defaultDisplay?.rotation ?: 0
            } catch (e: Exception) {
                0
            }
            extra["window_rotation"] = windowRotation
        }

        val copiedParams = LinkedHashMap<String, String>()
        // Sign keys are left out, and other values are copied unchanged through Identity.
        PayContext.copyParams(
            context,
            copiedParams,
            PayContext.signKeys,
            Identity,
        )

        val payInfo = context.payInfo
        // The order id is the first non-empty of prepayId, preEntrustwebId and payscoreApplyToken;
        // otherwise it is the current millis followed by a random 0–9999, e.g. 1000 and 42 give
        // "100042".
        val candidates = listOf(payInfo.prepayId, payInfo.preEntrustwebId, payInfo.payscoreApplyToken)
        val firstNonEmpty = candidates.firstOrNull { it.isNotEmpty() } ?: ""
        val orderId = if (firstNonEmpty.isNotEmpty()) {
            firstNonEmpty
        } else {
            "${System.currentTimeMillis()}${SecureRandom().nextInt(10000)}"
        }
        val order = PayOrder(
            orderId = orderId,
            partnerId = partnerId,
            appId = appId,
            scene = "outer_pay",
            startTime = System.currentTimeMillis(),
            payInfo = copiedParams,
            extra = extra,
        )
        currentOrder = order
        val loginState = pageState ?: PageStateManager.get(payInfo.partnerId, payInfo.appId).also {
            pageState = it
        }
        extra["login_opt"] = loginState?.loginOption ?: 1

        EventTracker.instance.attach(activity)
        EventTracker.instance.track(order, "out_wallet_cashier_client_entrance_in", JSONObject(), -1L)

        // Blocks a repeated launch for the same partner and app within the configured interval.
        var isBlocked = false
        // Locking on DuplicateGuard stops two concurrent launches from both passing the check and
        // both recording a time.
        synchronized(DuplicateGuard) {
            val info = context.payInfo
            // Any exception inside leaves isBlocked false, so the launch goes ahead.
            runCatching {
                val st = PageStateManager.get(info.partnerId, info.appId)
                val sec = st?.pageDelay?.seconds ?: 0
                // The window is pageDelay seconds × 1000, e.g. 3 gives 3000 ms; with no delay it
                // is 1000 ms.
                val suppressMs = if (sec > 0) sec * 1000L else 1000L

                // The key joins partnerId and appId with no separator.
                val guardKey = "${info.partnerId}${info.appId}"
                val now = SystemClock.elapsedRealtime()
                // With no earlier launch, last is 0, so now − last is the time since boot.
                val last = DuplicateGuard.lastTimes[guardKey] ?: 0L
                val isDuplicate = (now - last) < suppressMs
                val hasEntranceActivity = ActivityStack.activities().any { activity ->
                    activity.javaClass == DyPayEntranceActivity::class.java
                }
                // An entrance activity still on the stack widens the block to 8000 ms, even when
                // the configured window is shorter.
                if (isDuplicate || (hasEntranceActivity && (now - last) < 8000L)) {
                    isBlocked = true
                } else {
                    // Only allowed launches record a time, so blocked attempts don't extend the
                    // window.
                    DuplicateGuard.lastTimes.put(guardKey, now)
                }
            }
        }

        if (isBlocked) {
            // Gap between the start times of this order and the last launched one, e.g. 5000 −
            // 3200 = 1800 ms; lastOrder is set only for launches that pass the guard.
            val invokeDuration = if (PayOrder.lastOrder != null && currentOrder != null) {
                currentOrder!!.startTime - PayOrder.lastOrder!!.startTime
            } else {
                null
            }
            val duplicateExtra = JSONObject()
            runCatching {
                duplicateExtra.put("invoke_duration", invokeDuration)
            }
            EventTracker.instance.track(currentOrder, "out_wallet_cashier_client_duplicated_block", duplicateExtra, -1L)
            // The pending UI is cancelled on the UI thread, and the caller then receives result
            // code "103".
            activity?.runOnUiThread(CancelRunnable(activity))
            notifyResult("103", "重复订单，取消唤起", "")
            return
        }

        // The listener and lastOrder are registered only after the guard passes.
        PayConfigHolder.resultListener = resultListener
        PayOrder.lastOrder = currentOrder

        EventTracker.instance.trackPage("btm_page_show", "a24331.b28747.c0.d0")

        val paramMap = PayParamBuilder(activity, payParams, autoLogin).build()
        val payInfoJson = SafeJson.safeInstance(paramMap).toString()
        // The pay_source entry of the built parameters becomes the checker's scene.
        PayAppChecker.scene = paramMap["pay_source"]
        val act = activity
        // With no activity, an error is reported and startPay returns without calling
        // notifyResult.
        if (act == null) {
            EventTracker.instance.reportError("传入的activity为null")
            return
        }

        val startTime = System.currentTimeMillis()
        // The payload, the loading flag and the launch time travel to the entrance activity as
        // intent extras.
        val intent = Intent(act, DyPayEntranceActivity::class.java).apply {
            putExtra("payInfo", payInfoJson)
            putExtra("showLoading", showLoading)
            putExtra("startTime", startTime)
        }
        act.startActivity(intent)
    }

    /**
     * Results go through resultListener, so every code gets the same tracking and optional flush.
     */
    fun notifyResult(resultCode: String, errorMsg: String, extraParams: String) {
        val result = linkedMapOf("resultCode" to resultCode, "errorMsg" to errorMsg, "extraParams" to extraParams)
        resultListener.onResult(result)
    }
}
