// Stand-in for the Douyin pay SDK's entrance-activity base (the SDK itself can't be had here): shows the
// layout, keeps the activity on the SDK's stack and starts the payment.
package com.ss.android.dypay.activity

import android.app.Activity
import android.os.Bundle
import com.ss.android.dypay.activity.payflow.PayView
import com.ss.android.dypay.base.ActivityStack
import java.lang.ref.WeakReference

abstract class BaseEntranceActivity : Activity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        ActivityStack.list.add(WeakReference(this))
        (this as? PayView)?.startPayment(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.list.removeAll { it.get() == null || it.get() === this }
    }
}
