/*
 * Returns the current app config's page classifier. When the config or classifier is missing it
 * returns a new default PageClassifier, so callers never get null.
 */
package com.ss.android.dypay.activity.payflow

import com.ss.android.dypay.base.page.PageClassifier

internal class PayOptionsGetter(private val flow: PayFlow) : Function0<PageClassifier> {

    override fun invoke(): PageClassifier {
        return flow.payInfoManager.payConfig?.appConfig?.pageClassifier ?: PageClassifier()
    }
}
