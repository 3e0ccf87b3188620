package com.ss.android.dypay.core

import android.app.Activity
import com.ss.android.dypay.model.PayParams

class PayContext(
    val activity: Activity?,
    val params: Map<String, String>?,
    val payInfo: PayParams,
) {
    /** Parameters sent with every event of this payment (the heartbeat marks a started pay app here). */
    var commonParams: MutableMap<String, String>? = null

    companion object {
        /** The payment in progress, when the flow has one. */
        var current: PayContext? = null

        /**
         * Excluded keys match exactly and case-sensitively, so "Sign" would still be copied.
         */
        val signKeys = setOf("noncestr", "sign", "epccdata")

        fun copyParams(
            context: PayContext,
            dest: MutableMap<String, String>,
            excludeKeys: Set<String> = setOf(),
            transform: (String) -> String,
        ) {
            // With null params, dest is left untouched. A key already in dest is overwritten.
            val params = context.params ?: return
            for ((key, value) in params) {
                if (!excludeKeys.contains(key)) {
                    dest.put(key, transform(value))
                }
            }
        }
    }
}
