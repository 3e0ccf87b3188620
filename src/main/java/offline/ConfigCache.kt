package offline

import app.task.DispatchRunnable
import mk.offline.MkWebUtils
import model.UpdateInfo
import result.LogFactory
import java.io.IOException

/**
 * The offline packages of the MK web library: the local packages found so far, by bid and x-version
 * ("bid#x-version", the key a ResourceRequest's requestId gives; refresh drops a request's entry once
 * a new one is installed), the last update check of each bid ([entries]), and the install of a
 * checked version (resolve: download, bspatch, unzip into the package root where OfflineUtils maps
 * urls to files).
 */
object ConfigCache {
    /** The lock of the mk_usage store (taking it sets the store up). */
    @JvmStatic
    val lock: Any get() = app.cache3.SharedState.sharedInstance

    @JvmField
    val packages = HashMap<String, OfflinePackage>()

    @JvmField
    val entries = HashMap<String, UpdateInfo>()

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

    @JvmStatic
    fun cacheUpdateResult(bid: String, result: UpdateInfo?) {
        if (result != null) synchronized(entries) { entries[bid] = result }
    }

    /** The download type and url: 1 and the patch when the check offers one, else 0 and the full package. */
    @JvmStatic
    fun resolveInstallTarget(bid: String, result: UpdateInfo): Pair<Int, String> {
        val patchUrl = result.patchUrl
        return if (!patchUrl.isNullOrBlank()) Pair(1, patchUrl) else Pair(0, result.downloadUrl ?: "")
    }

    /** A local package newer than the version the server resolves is stale (a rolled-back release). */
    @JvmStatic
    fun needsReset(local: OfflinePackage?, result: UpdateInfo): Boolean =
        local != null && local.version > result.resolvedVersion

    @JvmStatic
    fun deletePackage(request: ResourceRequest) = DispatchRunnable(request, 9).run()

    @JvmStatic
    fun markUpToDate(request: ResourceRequest) =
        MkWebUtils.logInfo("MultipleMKPackageManager", "up to date " + request.describe())

    /**
     * Installs [request]; a patch that cannot be had or applied falls back to the full package
     * (zipUrl). The error of a failed install is kept on the request and reported.
     */
    @JvmStatic
    fun resolve(request: ResourceRequest): LogFactory {
        try {
            install(request)
            return OfflineHelper.INSTANCE
        } catch (t: Throwable) {
            PatchErrorHandler(request, 0).invoke(t)
            val zipUrl = request.zipUrl
            if (request.downloadType == 1 && !zipUrl.isNullOrBlank()) {
                val full = ResourceRequest(0, request.newVersion, request.localVersion, request.bid, zipUrl, zipUrl, request.routingLink)
                full.encryptMode = request.encryptMode
                return resolve(full)
            }
            PatchErrorHandler(request, 1).invoke(t)
            return ErrorMessage(t.message ?: t.toString())
        }
    }

    private fun install(request: ResourceRequest) {
        request.file.parentFile?.mkdirs()
        PatchAction(request, 1).invoke()
        val archive = if (request.downloadType == 1) {
            if (PatchAction(request, 0).invoke() != true) {
                throw IOException("bspatch failed " + request.describe())
            }
            request.appliedPatchFile
        } else {
            request.file
        }
        val tmp = request.unzipTmpDir
        tmp.deleteRecursively()
        MkWebUtils.unzipFile(archive.absolutePath, tmp.absolutePath)
        val dir = request.unzipDir
        dir.deleteRecursively()
        if (!tmp.renameTo(dir)) {
            throw IOException("move failed " + dir.absolutePath)
        }
        // The full package is kept as the backup the next patch starts from.
        val type = if (archive.name.endsWith(".7z")) ".7z" else ".zip"
        archive.copyTo(getBackupFile(request.newVersion, request.bid, type), true)
        PatchAction(request, 2).invoke()
    }
}
