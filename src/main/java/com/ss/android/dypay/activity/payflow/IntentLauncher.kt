/*
 * Passes each Intent it receives straight to flow.startIntent.
 */
package com.ss.android.dypay.activity.payflow

import android.content.Intent

internal class IntentLauncher(private val flow: PayFlow) : Function1<Intent, Unit> {

    override fun invoke(intent: Intent) {
        flow.startIntent(intent)
    }

}
