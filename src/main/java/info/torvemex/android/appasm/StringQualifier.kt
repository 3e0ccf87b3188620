/*
 * Qualifier wrapping one string; equality follows that value, and toString returns it bare.
 */
package info.torvemex.android.appasm

data class StringQualifier(val value: String) : Qualifier {
    override fun toString(): String = value
}
