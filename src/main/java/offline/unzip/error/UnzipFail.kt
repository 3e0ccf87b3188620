/*
 * An unzip failure record that holds a bid, an optional file name and an optional exception, with
 * equality over all three.
 */
package offline.unzip.error

class UnzipFail(val bid: String, val fileName: String?, val exception: Exception?) : UnzipError() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnzipFail) return false
        return this.bid == other.bid && this.fileName == other.fileName && this.exception == other.exception
    }

    override fun hashCode(): Int {
        // Fields are combined with a multiplier of 31, and each null field adds 0. For example, a
        // bid with no file name and no exception hashes to bid.hashCode()*31*31.
        var result = this.bid.hashCode()
        result = result * 31 + (this.fileName?.let { it.hashCode() } ?: 0)
        result = result * 31 + (this.exception?.let { it.hashCode() } ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnzipFail(bid=$bid, fileName=$fileName, exception=$exception)"
    }


}
