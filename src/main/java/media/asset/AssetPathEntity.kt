/*
 * Describes one album or folder of media with its asset count and type; equality and hash are
 * written by hand so that the mutable modifiedDate takes part.
 */
package media.asset

data class AssetPathEntity(val id: String, val name: String, val assetCount: Int, val typeInt: Int,
                           val isAll: Boolean = false) {
    /**
     * This is set after construction, so it counts in equals and hashCode here; changing it on an
     * entity already held in a hash set or map changes its hash.
     */
    var modifiedDate: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AssetPathEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (assetCount != other.assetCount) return false
        if (typeInt != other.typeInt) return false
        if (isAll != other.isAll) return false
        if (modifiedDate != other.modifiedDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + assetCount
        result = 31 * result + typeInt
        result = 31 * result + isAll.hashCode()
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AssetPathEntity(id=$id, name=$name, assetCount=$assetCount, typeInt=$typeInt, isAll=$isAll, " +
                "modifiedDate=$modifiedDate)"
    }
}
