/*
 * Pairs a nullable callback id with a nullable data string; equality and hashing both compare the
 * two fields.
 */
package app.bridge3

internal data class CallbackInfo(var callbackId: String? = null, var data: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackInfo) return false

        if (callbackId != other.callbackId) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, e.g. two nulls give 31*0+0 = 0.
        var result = callbackId?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MKWebRebuildCallbackInfo(callbackId=$callbackId, data=$data)"
    }
}
