/*
 * Runs a payment entry screen that passes its lifecycle, back presses and activity results to a
 * PayFlow presenter as named string events. It also implements PayView, so the presenter can read
 * the launch intent and show or hide a loading dialog. startPayment parses the payInfo extra and
 * attaches it to the PayInfoManager. It then builds the listener, callback, continue,
 * configuration and foreground-watcher helpers, and the PayStateMachine that ties them together.
 * onActivityResult turns returns from request codes 2000 and 3000 into retries, relaunches or
 * final results. onDestroy tears each helper down, clears their weak references and the shared
 * session and trace state, and nulls the presenter's fields.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.ss.android.dypay.R
import com.ss.android.dypay.activity.payflow.GotoDyRunnable
import com.ss.android.dypay.activity.payflow.PayFlow
import com.ss.android.dypay.activity.payflow.PayInfoManager
import com.ss.android.dypay.activity.payflow.PayView
import com.ss.android.dypay.activity.payflow.QueryFailureCallback
import com.ss.android.dypay.activity.payflow.QuerySuccessCallback
import com.ss.android.dypay.activity.payflow.StateCancelCallback
import com.ss.android.dypay.activity.payflow.StateEventCallback
import com.ss.android.dypay.activity.payflow.StateResultCallback
import com.ss.android.dypay.activity.payflow.WatcherForegroundCallback
import com.ss.android.dypay.activity.payflow.WatcherTimeoutCallback
import com.ss.android.dypay.activity.payflow.component.CallbackHolder
import com.ss.android.dypay.activity.payflow.component.ConfigObserver
import com.ss.android.dypay.activity.payflow.component.ContinueHelper
import com.ss.android.dypay.activity.payflow.component.FlowListener
import com.ss.android.dypay.activity.payflow.component.ForegroundWatcher
import com.ss.android.dypay.activity.payflow.component.PayStateMachine
import com.ss.android.dypay.base.ActivityHolder
import com.ss.android.dypay.base.cache.BitmapCache
import com.ss.android.dypay.views.AnimatedImageHandler
import com.ss.android.dypay.base.track.EventTracker
import com.ss.android.dypay.core.PaySession
import com.ss.android.dypay.model.JsonOrderSource
import com.ss.android.dypay.model.PayParams
import com.ss.android.dypay.utils.TraceHolder
import com.ss.android.dypay.base.cache.DrawableLoadTask
import com.ss.android.dypay.views.ImageLoadTask
import com.ss.android.dypay.views.LoadingView
import org.json.JSONObject

class DyPayEntranceActivity : BaseEntranceActivity(), PayView {

    // region -- 字段声明 --

    private lateinit var presenter: PayFlow

    /**
     * The current loading view. showPayDialog replaces it and dismissPayDialog sets it to null, so
     * at most one is held.
     */
    private var payDialog: LoadingView? = null

    // endregion

    // region -- ContentView --

    override fun getLayoutId(): Int = R.layout.dypay_activity_entrance_layout

    // endregion

    // region -- 生命周期 --

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the lateinit presenter is already set for anything
        // the base class's creation reaches. The launch event is sent once the base setup is done.
        presenter = PayFlow(this, PayInfoManager())
        super.onCreate(savedInstanceState)
        presenter.handleEvent("launch")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.handleEvent("save_instance_state")
    }

    override fun onPause() {
        super.onPause()
        presenter.handleEvent("on_pause")
    }

    override fun onResume() {
        super.onResume()
        presenter.handleEvent("on_resume")
    }

    override fun onStop() {
        super.onStop()
        presenter.handleEvent("on_stop")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.handleEvent("restore_instance_state")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses ?. because the state machine is only set between startPayment and onDestroy.
        presenter.stateMachine?.configObserver?.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        val flow = presenter
        var backBlocked = false
        try {
            // Back presses while the dialog is showing are neither reported to the flow nor
            // blocked, so they fall through to the default handling.
            if (!flow.view.isPayDialogShowing()) {
                val baseConfig = flow.infoSource.getConfig()
                val action = if (baseConfig != null) {
                    val entry = baseConfig.getSettings()
                    if (entry != null && entry.disableQuickBack) {
                        val flowListener = flow.flowListener
                        // With disableQuickBack on, back is blocked until the listener's timeout
                        // has passed since startTime, or 30000 ms when there is no listener. For
                        // example, 12000 ms after start gives disable_backpress, and 31000 ms
                        // gives close.
                        val quickCnt = flowListener?.getTimeoutMillis() ?: 30000L
                        val dur = System.currentTimeMillis() - flow.startTime
                        if (dur < quickCnt) "disable_backpress" else "close"
                    } else {
                        "close"
                    }
                } else {
                    "close"
                }
                backBlocked = action == "disable_backpress"
                flow.handleEvent(action)
            }
        } catch (ex: Throwable) {
            // Any error leaves backBlocked false, so the default back handling still runs.
            ex.message
        }
        if (!backBlocked) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val flow = presenter
        // hasResult is set in onActivityResult; destroying without it is only logged.
        if (!flow.hasResult) {
            EventTracker.log("destroy without trigger result")
        }
        // The observer and watcher are released before the state machine's own release and before
        // the flow's references are nulled.
        val stateMachine = flow.stateMachine
        if (stateMachine != null) {
            val configObserver = stateMachine.configObserver
            configObserver.release("activity_destroy")
            configObserver.listeners.clear()
            val watcher = stateMachine.foregroundWatcher
            watcher.pendingTask?.cancel()
            watcher.pendingTask = null
            watcher.stop()
            stateMachine.release()
        }
        flow.stateMachine = null
        flow.foregroundWatcher = null
        // The destroy cancel is dispatched while callbackHolder is still attached; its callback is
        // nulled a few lines below.
        flow.callbackHolder?.callback?.dispatch("ACTIVITY_DESTROY_CANCEL", null)
        // Clears the shared session and trace, so a later launch does not see this payment's data.
        PaySession.payInfo = ""
        PaySession.listener = null
        TraceHolder.traceId = ""
        val flowListener = flow.flowListener
        if (flowListener != null) {
            // Dismisses the dialog through the listener's view reference before that reference is
            // cleared, then stops its timer.
            flowListener.viewRef?.get()?.dismissPayDialog()
            flowListener.timer?.cancel()
            flowListener.timer = null
            flowListener.viewRef?.clear()
            flowListener.infoSourceRef?.clear()
        }
        flow.flowListener = null
        val callbackHolder = flow.callbackHolder
        if (callbackHolder != null) {
            callbackHolder.callback = null
            callbackHolder.viewRef?.clear()
            callbackHolder.infoSourceRef?.clear()
        }
        flow.callbackHolder = null
        val continueHelper = flow.continueHelper
        if (continueHelper != null) {
            continueHelper.viewRef?.clear()
            continueHelper.infoSourceRef?.clear()
        }
        flow.continueHelper = null
    }

    // endregion

    // region -- 活动结果 --

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val flow = presenter
        try {
            // Every return first dispatches a cancel to the held callback, marks the state machine
            // unexpected_gone and sets hasResult, whichever branch follows.
            flow.callbackHolder?.callback?.dispatch("ON_ACTIVITY_RESULT_CANCEL", null)
            flow.stateMachine?.markState("unexpected_gone", true)
            flow.hasResult = true
            // Request 2000 with resultCode 0 (Activity.RESULT_CANCELED) is a cancel from the pay
            // screen. ignoreNextCancel swallows exactly one such cancel and is reset here.
            if (requestCode == 2000 && resultCode == 0) {
                if (flow.ignoreNextCancel) {
                    flow.ignoreNextCancel = false
                    return
                }
                val params = JSONObject()
                try {
                    params.put("dy_start_success", flow.dyStartSuccess)
                } catch (e: Exception) {
                }
                EventTracker.onEvent("out_wallet_cashier_pop_cancel", params)
                // Retry on cancel defaults to true when the config or settings are missing.
                val retryOnCancel = flow.infoSource.getConfig()?.getSettings()?.retryOnCancel ?: true
                // Allows only one retry. It needs hasRetried false and dyStartSuccess true, and it
                // relaunches with the NO_RESULT_RETRY scene.
                if (!flow.hasRetried && flow.dyStartSuccess && retryOnCancel) {
                    flow.handleEvent("cancel_try_continue_pay", "dy_start_success")
                    // If handling the event already marked a retry, relaunching here is skipped.
                    if (flow.hasRetried) {
                        return
                    }
                    flow.hasRetried = true
                    flow.launchPay(PayInfoManager.PayScene.NO_RESULT_RETRY, flow.getPayChannel())
                    flow.showLoading()
                    return
                }
                val settings = flow.infoSource.getConfig()?.getSettings()
                // With settings present and finishOnCancel false, the cancel falls through. The
                // listener is stopped below and, since resultCode is not -1, a result with code
                // "1" is reported.
                if (settings == null || settings.finishOnCancel) {
                    flow.handleEvent("cancel_try_continue_pay")
                    flow.cancelPay()
                    return
                }
            }
            // 201 / 202 results keep the countdown running
            if (flow.continueHelper == null || requestCode != 2000 || resultCode != -1 || data == null ||
                data.getStringExtra("resultCode").let {
                    it == null || it != 201.toString() && it != 202.toString()
                }
            ) {
                flow.flowListener?.stop()
            }
            if (resultCode == -1) {
                // With RESULT_OK (-1), request 2000 goes to onDyPayResult and request 3000 with
                // data is read here. Any other request, or 3000 without data, reports nothing.
                if (requestCode != 2000) {
                    if (requestCode == 3000 && data != null) {
                        // The code extra defaults to -1 when absent. 101 relaunches in the H5
                        // scene, while 100 and 0 to 3 are reported with their msg and extra. Any
                        // other value, such as 5 or a missing code, returns without a result.
                        val code = data.getIntExtra("code", -1)
                        if (code != 100) {
                            if (code == 101) {
                                flow.handleEvent("onActivityH5Result_continue_pay")
                                flow.launchPay(PayInfoManager.PayScene.H5, flow.getPayChannel())
                                return
                            }
                            if (code != 0 && code != 1 && code != 2 && code != 3) {
                                return
                            }
                        }
                        val msg = data.getStringExtra("msg") ?: "unknown"
                        val extra = data.getStringExtra("extra") ?: ""
                        flow.onPayResult(code.toString(), msg, extra)
                    }
                } else {
                    flow.onDyPayResult(data)
                }
            } else {
                // Any result other than OK reaches here and is reported as code "1" with a fixed
                // message and an empty extra.
                flow.onPayResult(1.toString(), "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", "")
            }
        } catch (error: Throwable) {
            error.message
        }
    }

    // endregion

    // region -- PayView 接口实现 --

    override fun startPayment(savedInstanceState: Bundle?) {
        val flow = presenter
        flow.startTime = System.currentTimeMillis()
        // A missing or unparseable payInfo extra becomes an empty JSON object, so the flow still
        // starts with only start_time filled in.
        val payInfo = flow.view.getLaunchIntent()?.getStringExtra("payInfo") ?: ""
        val payInfoObj = try {
            JSONObject(payInfo)
        } catch (e: Exception) {
            JSONObject()
        }
        try {
            payInfoObj.put("start_time", flow.startTime)
        } catch (e: Exception) {
        }
        val payInfoStr = payInfoObj.toString()
        val order = PayParams()
        // The order fields are filled from the same JSON object that now includes start_time.
        PayParams.reader.fill(order, JsonOrderSource(payInfoObj))
        val request = PayInfoManager.PayInfoData(payInfoStr, payInfoObj, order)
        // The info source is attached first; each helper below is given the same view and info
        // source.
        flow.infoSource.attach(flow.view.getEntranceActivity(), request)
        flow.flowListener = FlowListener(flow.view, flow.infoSource)
        flow.callbackHolder = CallbackHolder(flow.view, flow.infoSource)
        flow.continueHelper = ContinueHelper(flow.view, flow.infoSource)
        val configObserver = ConfigObserver(flow.view.getEntranceActivity())
        val applicationContext = flow.view.getEntranceActivity().applicationContext
        val watcher = ForegroundWatcher(
            applicationContext,
            PayFlow.WATCH_LIST,
            WatcherForegroundCallback(flow),
            WatcherTimeoutCallback(flow)
        )
        flow.foregroundWatcher = watcher
        flow.stateMachine = PayStateMachine(
            flow.view.getEntranceActivity(),
            watcher,
            configObserver,
            StateResultCallback(flow),
            StateCancelCallback(flow),
            StateEventCallback(flow)
        )
        // A restored instance only sends the restore event and does not launch or query again.
        if (savedInstanceState != null) {
            flow.handleEvent("launch_from_restore_instance_state")
        } else {
            try {
                // Channel ordinals 0 to 2 launch directly. Any other channel starts the listener
                // timer and queries pay info first, with results going to the query callbacks.
                val ordinal = flow.getPayChannel().ordinal
                if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                    flow.flowListener?.start()
                    flow.queryPayInfo("", QuerySuccessCallback(flow), QueryFailureCallback(flow))
                } else {
                    val evokeUrl = flow.infoSource.getParam("evoke_url")
                    if (evokeUrl.length > 0) {
                        flow.handleEvent("try_open_evoke_url")
                        // A non-empty evoke_url is opened by a runnable posted to a Handler on the
                        // current thread's looper, instead of launching the payment directly.
                        Handler().post(GotoDyRunnable(flow, evokeUrl))
                    } else {
                        flow.launchPay(PayInfoManager.PayScene.NORMAL, flow.getPayChannel())
                    }
                }
            } catch (error: Throwable) {
                // Errors in channel lookup or launch are swallowed here.
                error.message
            }
        }
    }

    override fun showPayDialog(
        headline: String?,
        subMessage: String?,
        imgUrl: String?,
        animeUrl: String?,
        style: String?
    ) {
        // Any previous loading view is dismissed first, so only the newest one is kept.
        payDialog?.let {
            it.dismiss()
            payDialog = null
        }

        // Uses the activity held by ActivityHolder while its reference is set, otherwise this
        // screen.
        val currentActivity = ActivityHolder.activityRef?.get() ?: this

        val loadingView = LoadingView(currentActivity, style)

        // 仅当非标准模式时才设置文本
        if (!loadingView.isStd) {
            val titleView = loadingView.messageView
            if (titleView != null) {
                // An empty or null headline falls back to the dypay_dy_pay string, or to null if
                // the context is gone.
                titleView.text = headline?.takeIf { it.isNotEmpty() }
                    ?: loadingView.contextRef.get()?.resources?.getString(R.string.dypay_dy_pay)
            }
            if (!subMessage.isNullOrEmpty()) {
                loadingView.setSubTitleVisible(true)
                loadingView.subMessageView?.visibility = View.VISIBLE
                loadingView.subMessageView?.text = subMessage
            } else {
                loadingView.setSubTitleVisible(false)
                loadingView.subMessageView?.visibility = View.GONE
            }
        }

        // 仅当非标准模式时才加载图片
        if (!loadingView.isStd) {
            val imageTask = ImageLoadTask(loadingView, imgUrl)
            // The animated path needs API 28 or higher and a non-empty animeUrl; otherwise the
            // static image from imgUrl is loaded directly.
            if (Build.VERSION.SDK_INT >= 28 && !animeUrl.isNullOrEmpty()) {
                val drawableTask = AnimatedImageHandler(loadingView, imageTask)
                var posted = false
                try {
                    // The drawable task is posted to BitmapCache's handler; posted stays false
                    // only if post throws.
                    BitmapCache.handler.post(DrawableLoadTask(animeUrl, drawableTask))
                    posted = true
                } catch (e: Throwable) {
                }
                // Falls back to the static image when the animation task could not be posted
                if (!posted) {
                    drawableTask.invoke(null)
                }
            } else {
                imageTask.invoke()
            }
        }

        // 展示弹窗
        if (loadingView.contextRef.get() != null && loadingView.contextRef.get() is Activity) {
            if (!(loadingView.contextRef.get() as Activity).isFinishing) {
                val dialog = loadingView.dialog
                if (dialog != null && !dialog.isShowing) {
                    loadingView.dialog?.show()
                }
            }
        }
        // Stored even when not shown, so dismissPayDialog can still release it.
        payDialog = loadingView
    }

    override fun dismissPayDialog() {
        payDialog?.let {
            it.dismiss()
            payDialog = null
        }
    }

    override fun isPayDialogShowing(): Boolean {
        val dialog = payDialog?.dialog
        // False when there is no loading view or it has no dialog.
        return dialog?.isShowing ?: false
    }

    override fun getEntranceActivity(): DyPayEntranceActivity = this

    override fun getLaunchIntent(): Intent? = getIntent()

    // endregion

    // region -- 伴生对象 --

    companion object

    // endregion
}
