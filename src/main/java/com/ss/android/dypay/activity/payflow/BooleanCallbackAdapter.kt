/*
 * Wraps an optional Boolean callback as a function; a null callback makes invoke do nothing.
 */
package com.ss.android.dypay.activity.payflow

internal class BooleanCallbackAdapter(private val callback: ((Boolean) -> Unit)?) : Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        callback?.invoke(success)
    }

}
