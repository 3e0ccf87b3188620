/*
 * Forwards every status result to a presenter that is held only weakly, so the receiver does not
 * keep it alive.
 */
package com.ss.android.dypay.activity.payflow.receiver

import android.os.Bundle
import android.os.ResultReceiver
import com.ss.android.dypay.activity.payflow.CashierPresenter
import java.lang.ref.WeakReference

/**
 * 弱引用持有presenter
 */
class WeakPresenterResultReceiver(presenter: CashierPresenter) : ResultReceiver(null) {

    /**
     * This is public and nullable, so callers can drop the presenter; after that, results go
     * nowhere.
     */
    var presenterRef: WeakReference<CashierPresenter>? = WeakReference(presenter)

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        presenterRef?.get()?.onStatusReceived(resultCode, resultData)
    }
}
