package offline

/**
 * The local offline packages found so far, by bid and x-version ("bid#x-version", the key a
 * ResourceRequest's requestId gives); refresh drops a request's entry once a new one is installed.
 */
object ConfigCache {
    @JvmField
    val packages = HashMap<String, OfflinePackage>()

    /** The newest downloaded package of bid for url (its x-version), or null when there is none. */
    @JvmStatic
    @Synchronized
    fun getPackage(bid: String, url: String?): OfflinePackage? {
        val key = bid + "#" + (url?.let { getXVersionFromUrl(it) } ?: "default")
        packages[key]?.let { return it }
        val dir = findLatestDownload(bid, url) ?: return null
        return OfflinePackage(dir.path).also {
            it.setPath(dir.path)
            packages[key] = it
        }
    }

    @JvmStatic
    @Synchronized
    fun refresh(request: ResourceRequest) {
        packages.remove(request.requestId.value as String?)
    }
}
