package offline

import app.cleaner.PackageRecord
import app.common2.StringUtils
import java.io.File
import org.json.JSONObject

class ResourceRequest(
    val downloadType: Int,
    val newVersion: Long,
    val localVersion: Long,
    val bid: String,
    val fileUrl: String,
    val zipUrl: String?,
    var routingLink: String?
) {
    var error: Throwable? = null
    var retryCount: Int = 0
    /** The package's encryption mode from the update check (1: the asymmetric verify scheme). */
    var encryptMode: Int = 0
    /**
     * The two backup paths differ only in version; the archive type is the name suffix.
     */
    private val localBackupFile by lazy { getBackupFile(localVersion, bid, fileLazy.value!!) }
    private val backupFile by lazy { getBackupFile(newVersion, bid, fileLazy.value!!) }
    // The lazy values are PatchAction's cases: 12 the archive type, 9 the version, 5 the file name,
    // 4 the download, 3 the patched package, 7 the x-version, 8 the usage key, 10/11 the unzip dirs.
    val fileLazy: Lazy<String?> = lazy { PatchAction(this, 12).invoke() as String? }
    val file: File by lazy { PatchAction(this, 4).invoke() as File }
    val appliedPatchFile: File by lazy { PatchAction(this, 3).invoke() as File }
    val unzipDir: File by lazy { PatchAction(this, 10).invoke() as File }
    val unzipTmpDir: File by lazy { PatchAction(this, 11).invoke() as File }
    val requestId: Lazy<Any?> = lazy(PatchAction(this, 8))
    val isSpec: Boolean by lazy { PatchAction(this, 6).invoke() as Boolean }
    private val md5 by lazy { StringUtils.md5(file.absolutePath) }
    val fileName: String by lazy { PatchAction(this, 5).invoke() as String }
    /**
     * Read once on first access and not refreshed if the file changes later.
     */
    private val size by lazy { file.length() }
    val totalSize: Long by lazy { PatchAction(this, 9).invoke() as Long }
    private val xVersion by lazy { PatchAction(this, 7).invoke() as String? }
    private val hash by lazy { md5 }
    private val stats by lazy {
        JSONObject().apply {
            put("hash", hash)
            put("file", fileName)
            put("size", size)
            // True when the file length equals totalSize.
            put("passed", size == totalSize)
        }.toString()
    }

    constructor(bid: String) : this(0, 0L, 0L, bid, "", null, null)

    fun getFileType(): String? = xVersion

    fun describe(): String {
        return "ResourceRequest(bid='$bid', fileUrl='$fileUrl', zipUrl=$zipUrl, downloadType=$downloadType, newVersion=$newVersion, localVersion=$localVersion, routingLink=$routingLink )"
    }

    fun buildStatInfo(): PackageRecord {
        return PackageRecord().apply {
            // The id joins bid and fileType. The big version is the type and the version the total
            // size as text (the disk monitor's columns).
            recordId = "${this@ResourceRequest.bid}_${xVersion}"
            extra = this@ResourceRequest.bid
            ts = System.currentTimeMillis()
            oss = xVersion
            version = totalSize.toString()
        }
    }

}
