package offline.unzip.error

/**
 * An unzip error for an entry name, compared by value.
 */
class InvalidName(val name: String?) : UnzipError() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidName) return false
        return this.name == other.name
    }

    /**
     * A null name hashes to 0, which matches equals treating two null names as equal.
     */
    override fun hashCode(): Int {
        if (null != this.name) {
            return this.name.hashCode()
        } else {
            return 0
        }
    }

    override fun toString(): String {
        return "InvalidName(name="+name+")"
    }
}
