// Stand-in for the Douyin pay SDK's pay-flow components (timers, watchers, state machine; the SDK itself can't
// be had here): they hold the references the entrance activity clears, and do nothing on their own.
package com.ss.android.dypay.activity.payflow.component

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.ss.android.dypay.activity.payflow.PayInfoManager
import com.ss.android.dypay.activity.payflow.PayView
import com.ss.android.dypay.activity.payflow.state.attempt.PayAttemptResult
import com.ss.android.dypay.activity.payflow.StateCancelCallback
import com.ss.android.dypay.activity.payflow.StateEventCallback
import com.ss.android.dypay.activity.payflow.StateResultCallback
import com.ss.android.dypay.activity.payflow.WatcherForegroundCallback
import com.ss.android.dypay.activity.payflow.WatcherTimeoutCallback
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

open class FlowPart(view: PayView, infoSource: Any) {
    var viewRef: WeakReference<PayView>? = WeakReference(view)
    var infoSourceRef: WeakReference<Any>? = WeakReference(infoSource)
}

class FlowListener(view: PayView, infoSource: Any) : FlowPart(view, infoSource) {
    var timer: Timer? = null
    fun getTimeoutMillis(): Long? = null
    fun start() {}
    fun stop() {}
}

class CallbackHolder(view: PayView, infoSource: Any) : FlowPart(view, infoSource) {
    interface Dispatcher {
        fun dispatch(event: String, data: Any?)
    }

    var callback: Dispatcher? = null
}

class ContinueHelper(view: PayView, infoSource: Any) : FlowPart(view, infoSource)

class ConfigObserver(activity: Activity) {
    val listeners = mutableListOf<Any>()
    fun onConfigurationChanged(config: Configuration) {}
    fun release(reason: String) {}
}

class ForegroundWatcher(
    context: Context,
    watchList: List<String>,
    onForeground: WatcherForegroundCallback,
    onTimeout: WatcherTimeoutCallback,
) {
    var pendingTask: TimerTask? = null
    fun stop() {}
}

class PayStateMachine(
    activity: Activity,
    val foregroundWatcher: ForegroundWatcher,
    val configObserver: ConfigObserver,
    onResult: StateResultCallback,
    onCancel: StateCancelCallback,
    onEvent: StateEventCallback,
) {
    fun markState(state: String, value: Boolean) {}
    fun release() {}

    // The saved pay attempt a retry reads; no retry config is ever known here, so nothing is retried.
    internal var scene: PayInfoManager.PayScene? = null
    internal var attemptResult: PayAttemptResult? = null
    internal var startTime = 0L
    internal var resultTime = 0L
    internal val configGetter: () -> RetryConfig? = { null }
    internal fun checkResult(config: RetryConfig, scene: PayInfoManager.PayScene, result: PayAttemptResult): Boolean = false
    internal fun reset() {
        scene = null
        attemptResult = null
    }
    internal fun schedule(scene: PayInfoManager.PayScene, delay: Long, result: PayAttemptResult, showResult: Boolean) {}

    class RetryConfig(val payOptions: PayOptions)
    class PayOptions(val retryInterval: Long)
}
