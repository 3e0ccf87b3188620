/*
 * Tracks which stage an outbound pay call has reached and reports it as heartbeat events.
 * `handleResult` turns each result code from the pay flow into a `status` node, sends one beat
 * event, and may then stop the heartbeat. `stopWithReason` cancels the timer and sends a final
 * event that carries a numeric stop reason and the elapsed beat time. The interval and timeout
 * come from `config` when the object is built, and default to 500 ms and 10 000 ms. `status` is
 * shared state: whatever value was set last is reported by both event paths.
 */
package com.ss.android.dypay.activity.payflow.heartbeat

import android.os.Bundle
import android.os.CountDownTimer
import com.ss.android.dypay.core.PayContext
import com.ss.android.dypay.base.page.ConfigProvider
import com.ss.android.dypay.base.event.EventTracker
import org.json.JSONObject

class HeartBeatReporter(val config: ConfigProvider?) {
    // 链路节点: CALLING, CALL_SUCCESS, PULL_START, PULL_END, CASHIER_IMP 或原始结果码
    var status: String = "CALLING"
    /**
     * `stopWithReason` reports only while this is non-null, and it resets it to null, so a second
     * stop call sends no event.
     */
    private var timer: CountDownTimer? = null
    private var beatIntervalMillis = 500L//心跳间隔时间, ms
    private var timeoutMillis = 10_000L//超时时间, ms
    /**
     * Number of beats. The elapsed time is derived as count × interval, for example 4 × 500 = 2000
     * ms.
     */
    private var count = 0

    init {
        // Any exception while reading config is swallowed, and the defaults stay in place.
        try {
            //读取心跳配置数据
            config?.heartBeatConfig?.beatInterval?.let {
                // A non-numeric value falls back to the default: "300" gives 300, while "3s" gives
                // 500.
                beatIntervalMillis = it.toLongOrNull() ?: 500L
            }
            config?.heartBeatConfig?.timeout?.let {
                timeoutMillis = it.toLongOrNull() ?: 10_000L
            }
        } catch (ex: Throwable) {
        }
    }

    fun handleResult(resultCode: Int, bundle: Bundle?) {
        // A missing bundle or a missing key both mean keep beating.
        val stopHeartBeat = bundle?.getBoolean("stopHeartBeat", false) ?: false
        val extraParams = bundle?.let {
            // Flattens every bundle entry to key=value and joins them with "_", so {a=1, b=x}
            // becomes "a=1_b=x" in keySet order; a null bundle gives "".
            bundle.keySet().joinToString("_") { "$it=${bundle.get(it)}" }
        } ?: ""
        when (resultCode) {
            1000 -> {
                status = "CALL_SUCCESS"
                // Marks the start as successful in the shared common params, but only when a
                // current PayContext exists.
                PayContext.current?.commonParams?.put("dy_start_success", "1")
                val eventParams = JSONObject().apply {
                    try {
                        this.put("code", resultCode)
                    } catch (ignored: Exception) {
                    }
                }
                EventTracker.trackPageEvent(
                    "middle_page",
                    "dy_start_success_callback",
                    extraParams,
                    eventParams
                )
            }
            1001 -> {
                status = "PULL_START"
            }
            1002 -> {
                status = "PULL_END"
            }
            1003 -> {
                status = "CASHIER_IMP"
            }
            else -> {
                // Unknown codes are stored as they are, so 2001 becomes the node "2001".
                status = resultCode.toString()
            }
        }
        // No count is passed, so this beat is sent with beat_status 0.
        reportBeat(from = "", extraParams = extraParams)
        // The stop comes after the beat, so the final event already carries the status set above.
        if (stopHeartBeat) {
            stopWithReason("DY_NOTIFY_CANCEL", extraParams)
        }
    }

    /**
     * Does nothing without an active timer. `stage` picks the beat_status code, and the event
     * reuses the current `status` and `count`.
     */
    fun stopWithReason(stage: String, extraParams: String?) {
        timer?.let {
            it.cancel()
            timer = null
            // Maps stop reasons to codes: DY_NOTIFY 2, COUNTDOWN 3, ON_ACTIVITY_RESULT 4,
            // ACTIVITY_DESTROY 5, and anything else -1.
            val beatStatus = when (stage) {
                "ON_ACTIVITY_RESULT_CANCEL" -> {
                    4
                }
                "COUNTDOWN_CANCEL" -> {
                    3
                }
                "DY_NOTIFY_CANCEL" -> {
                    2
                }
                "ACTIVITY_DESTROY_CANCEL" -> {
                    5
                }
                else -> -1
            }
            val eventParams = JSONObject().apply {
                try {
                    this.put("out_link_node", status)
                } catch (ignored: Exception) {
                }
                try {
                    this.put("count", count)
                } catch (ignored: Exception) {
                }
                try {
                    this.put("beat_status", beatStatus)
                } catch (ignored: Exception) {
                }
                try {
                    this.put("beat_duration", count * beatIntervalMillis)
                } catch (ignored: Exception) {
                }
                if (!extraParams.isNullOrEmpty()) {
                    try {
                        this.put("extra_params", extraParams)
                    } catch (ignored: Exception) {
                    }
                }
            }
            EventTracker.trackEvent("out_wallet_cashier_rd_heart_beat", eventParams)
        }
    }

    /**
     * Builds one heartbeat event. `count` and `beat_duration` are added only when a count is
     * given, and `extra_params` only when it is non-empty.
     */
    private fun reportBeat(from: String, count: Int? = null, extraParams: String? = null) {
        val eventParams = JSONObject().apply {
            try {
                this.put("out_link_node", status)
            } catch (ignored: Exception) {
            }
            try {
                this.put("from", from)
            } catch (ignored: Exception) {
            }
            count?.let {
                try {
                    this.put("count", it)
                } catch (ignored: Exception) {
                }
                try {
                    this.put("beat_duration", it * beatIntervalMillis)
                } catch (ignored: Exception) {
                }
            }
            if (!extraParams.isNullOrEmpty()) {
                try {
                    this.put("extra_params", extraParams)
                } catch (ignored: Exception) {
                }
            }
            // beat_status 0 marks a beat driven by a result, where no count is passed; 1 marks a
            // counted beat.
            val beatStatus = when (count) {
                null -> 0
                else -> 1
            }
            try {
                this.put("beat_status", beatStatus)
            } catch (ignored: Exception) {
            }
        }
        EventTracker.trackEvent("out_wallet_cashier_rd_heart_beat", eventParams)
    }

}
