/*
 * Opens the given schema from the flow's entrance activity through AppRouter, passing the flow's
 * route params. It then reports the outcome through flow.showResult, using code "0" for success
 * and "2" for failure.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.R
import com.ss.android.dypay.base.track.EventTracker
import com.ss.android.dypay.route.AppRouter
import org.json.JSONObject

internal class GotoDyRunnable(
    private val flow: PayFlow,
    private val schema: String
) : Runnable {

    override fun run() {
        AppRouter.openUrl(
            flow.view.getEntranceActivity(),
            schema,
            flow.routeParams(),
            object : AppRouter.RouteCallback {
                // Fallback does nothing, so no result is shown on that path.
                override fun onFallback() {
                }

                // Logs the out-to-in event with an empty payload, then shows the success text.
                override fun onSuccess() {
                    EventTracker.event("out_wallet_cashier_out_to_in", JSONObject())
                    flow.showResult(
                        0.toString(),
                        flow.view.getEntranceActivity().getString(R.string.dypay_goto_dy_success)
                    )
                }

                // Logs the router's failure message before showing the failure text;
                // LaunchCallback uses the same "2" code for its system error.
                override fun onError(failMsg: String) {
                    EventTracker.error(failMsg)
                    flow.showResult(
                        2.toString(),
                        flow.view.getEntranceActivity().getString(R.string.dypay_goto_dy_fail)
                    )
                }
            }
        )
    }

}
