/*
 * Reads the flow's displayFlag on each call, so it always gives the current value.
 */
package com.ss.android.dypay.activity.payflow

internal class DisplayFlagGetter(private val flow: PayFlow) : Function0<Boolean> {

    override fun invoke(): Boolean = flow.displayFlag

}
