/*
 * Returns the flow's current state on each call; a null state passes through.
 */
package com.ss.android.dypay.activity.payflow

internal class FlowStateGetter(private val flow: PayFlow) : Function0<PayFlowState?> {

    override fun invoke(): PayFlowState? = flow.currentState()

}
