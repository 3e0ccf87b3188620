// Stand-in for the Douyin pay SDK's pay flow presenter (the SDK itself and the Douyin app can't be had here).
// It asks the first usable pay app by scheme, else opens the H5 cashier stand-in; when nothing can be started,
// or nothing gives a result, the payment ends as cancelled (code "1"): it never reports paid on its own.
package com.ss.android.dypay.activity.payflow

import android.content.Intent
import android.net.Uri
import com.ss.android.dypay.activity.payflow.component.CallbackHolder
import com.ss.android.dypay.activity.payflow.component.ContinueHelper
import com.ss.android.dypay.activity.payflow.component.FlowListener
import com.ss.android.dypay.activity.payflow.component.ForegroundWatcher
import com.ss.android.dypay.activity.payflow.component.PayStateMachine
import com.ss.android.dypay.activity.DyPayH5Activity
import com.ss.android.dypay.base.page.PayConfigUpdate
import com.ss.android.dypay.core.PayConfigHolder
import com.ss.android.dypay.utils.PayAppChecker

class PayFlow internal constructor(val view: PayView, internal val payInfoManager: PayInfoManager) {
    companion object {
        val WATCH_LIST = emptyList<String>()
    }

    enum class PayChannel { AWEME, AWEME_LITE, HOTSOON, H5 }

    internal val infoSource = InfoSource(payInfoManager)
    var stateMachine: PayStateMachine? = null
    var foregroundWatcher: ForegroundWatcher? = null
    var flowListener: FlowListener? = null
    var callbackHolder: CallbackHolder? = null
    var continueHelper: ContinueHelper? = null
    var startTime = 0L
    var hasResult = false
    var ignoreNextCancel = false
    var dyStartSuccess = false
    var hasRetried = false
    var displayFlag = false
    var listener: UpdateListener? = null
    var lastResult: com.ss.android.dypay.activity.payflow.state.attempt.PayAttemptResult? = null
    var retryScheduled = false

    /** A forced relaunch of the flow; nothing can be relaunched here, so it reports failure. */
    internal fun launch(forceRefresh: Boolean, callback: (Boolean) -> Unit) = callback(false)

    fun interface UpdateListener {
        fun onUpdate()
    }

    /** No server config is known here, so a loaded config changes nothing. */
    internal fun onConfigLoaded(source: PayInfoManager.ConfigSource, update: PayConfigUpdate?) {}

    fun currentState(): PayFlowState? = null

    fun startIntent(intent: Intent) {
        try {
            view.getEntranceActivity().startActivity(intent)
        } catch (e: Exception) {
            cancelPay()
        }
    }

    /** A pay app started for the scene; its result comes back to the entrance activity. */
    internal fun onFinish(scene: PayInfoManager.PayScene) {}

    fun close() = cancelPay()

    fun handleEvent(event: String, extra: String? = null) {}

    /** The first usable pay app, else the H5 cashier. */
    fun getPayChannel(): PayChannel = when (payInfoManager.appStatus) {
        PayAppChecker.AwemeStatus.AWEME_AVAILABLE -> PayChannel.AWEME
        PayAppChecker.AwemeStatus.AWEME_LITE_AVAILABLE -> PayChannel.AWEME_LITE
        PayAppChecker.AwemeStatus.AWEME_HOTSOON_AVAILABLE -> PayChannel.HOTSOON
        else -> PayChannel.H5
    }

    internal fun launchPay(scene: PayInfoManager.PayScene, channel: PayChannel) {
        val activity = view.getEntranceActivity()
        try {
            if (scene == PayInfoManager.PayScene.H5 || channel == PayChannel.H5) {
                activity.startActivityForResult(Intent(activity, DyPayH5Activity::class.java), 3000)
                return
            }
            val scheme = when (channel) {
                PayChannel.AWEME_LITE -> "ttcjpay://dypay/awemelite"
                PayChannel.HOTSOON -> "dypay8663://dypay/cashier"
                else -> PayAppChecker.getScheme()
            }
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)), 2000)
            dyStartSuccess = true
        } catch (e: Exception) {
            cancelPay()
        }
    }

    fun showLoading() {}

    fun cancelPay() = onPayResult("1", "cancelled", "")

    fun queryPayInfo(token: String, success: QuerySuccessCallback, failure: QueryFailureCallback) =
        launchPay(PayInfoManager.PayScene.H5, PayChannel.H5)

    fun onDyPayResult(data: Intent?) = onPayResult(
        data?.getStringExtra("resultCode") ?: "1",
        data?.getStringExtra("errorMsg") ?: "",
        data?.getStringExtra("extraParams") ?: "",
    )

    fun onPayResult(code: String, msg: String, extra: String) {
        hasResult = true
        PayConfigHolder.resultListener?.onResult(linkedMapOf("resultCode" to code, "errorMsg" to msg, "extraParams" to extra))
        view.getEntranceActivity().finish()
    }

    fun routeParams(): Map<String, String> = emptyMap()

    fun showResult(code: String, msg: String) = onPayResult(code, msg, "")
}

/** The flow's view of the pay info; no server settings are known here. */
internal class InfoSource(private val manager: PayInfoManager) {
    class Settings(val disableQuickBack: Boolean, val retryOnCancel: Boolean, val finishOnCancel: Boolean)
    class Config {
        fun getSettings(): Settings? = null
    }

    fun attach(context: android.content.Context, data: PayInfoManager.PayInfoData) = manager.setPayInfo(context, data)
    fun getConfig(): Config? = null
    fun getParam(key: String): String = manager.getPayInfoValue(key)
}

class PayFlowState(val name: String)

class QuerySuccessCallback(val flow: PayFlow)
class QueryFailureCallback(val flow: PayFlow)
class WatcherForegroundCallback(val flow: PayFlow)
class WatcherTimeoutCallback(val flow: PayFlow)
class StateResultCallback(val flow: PayFlow)
class StateCancelCallback(val flow: PayFlow)
class StateEventCallback(val flow: PayFlow)
