/*
 * Holds an error code, return time and optional message as a value type, with equality, hashing
 * and text form all built from those three fields.
 */
package pellelix

class PelleLixError(
    val errorCode: Long,
    val returnTime: Long,
    val errorMessage: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PelleLixError) {return false }
        // returnTime takes part, so errors with code 1 and message "x" differ when one returned at
        // 5 and the other at 6.
        return errorCode == other.errorCode
                && errorMessage == other.errorMessage
                && returnTime == other.returnTime
    }

    override fun hashCode(): Int {
        // Combines fields in order with factor 31, hashing a null message as 0, which keeps it
        // consistent with equals.
        var result = errorCode.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + returnTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "SDKPelleLixError(ec=$errorCode, em=$errorMessage, retTime=$returnTime)"
    }
}
