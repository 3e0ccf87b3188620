/*
 * Log entry holding an error message, printed as Error(message=...).
 */
package offline

import result.LogFactory

data class ErrorMessage(override val message: String) : LogFactory() {
    override fun toString(): String = "Error(message=$message)"
}
