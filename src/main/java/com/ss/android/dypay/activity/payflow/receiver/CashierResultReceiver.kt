/*
 * Sends pay results to a weakly held presenter until the presenter reports them as handled.
 */
package com.ss.android.dypay.activity.payflow.receiver

import android.os.Bundle
import android.os.ResultReceiver
import com.ss.android.dypay.activity.payflow.CashierPresenter
import java.lang.ref.WeakReference

class CashierResultReceiver(presenter: CashierPresenter) : ResultReceiver(null) {

    private var presenterRef: WeakReference<CashierPresenter>? = WeakReference(presenter)

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val presenter = presenterRef?.get()
        // When the presenter returns true, the reference is cleared, so later results are dropped.
        if (presenter?.onPayResult(resultCode, resultData) == true) {
            presenterRef?.clear()
        }
    }
}
