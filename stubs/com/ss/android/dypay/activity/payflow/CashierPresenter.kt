// Stand-in for the Douyin pay SDK's cashier presenter contract (the SDK itself can't be had here): what the
// result receivers hand results and statuses to.
package com.ss.android.dypay.activity.payflow

import android.os.Bundle

interface CashierPresenter {
    /** True once the presenter has taken the result. */
    fun onPayResult(resultCode: Int, resultData: Bundle?): Boolean

    fun onStatusReceived(resultCode: Int, resultData: Bundle?)
}
