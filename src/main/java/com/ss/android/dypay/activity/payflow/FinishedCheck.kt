/*
 * Reports true once the entrance activity is finishing or the flow's displayFlag is set.
 */
package com.ss.android.dypay.activity.payflow

internal class FinishedCheck(private val flow: PayFlow) : Function0<Boolean> {

    override fun invoke(): Boolean = flow.view.getEntranceActivity().isFinishing || flow.displayFlag

}
