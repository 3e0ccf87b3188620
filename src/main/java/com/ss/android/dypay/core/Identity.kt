package com.ss.android.dypay.core

// Returns the parameter value unchanged when copying pay parameters.
object Identity : (String) -> String {
    /**
     * Empty values come back empty; nothing is trimmed or escaped.
     */
    override fun invoke(value: String): String = value
}
