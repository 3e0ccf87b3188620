package offline

import app.cleaner.PackageRecord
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
    /**
     * The two backup paths differ only in version; fileUrl serves as the name suffix.
     */
    private val localBackupFile by lazy { getBackupFile(localVersion, bid, fileUrl) }
    private val backupFile by lazy { getBackupFile(newVersion, bid, fileUrl) }
    val file by lazy { getDownloadFile(bid, fileUrl) }
    private val md5 by lazy { file.absolutePath.md5() }
    val fileName by lazy { file.name }
    /**
     * Read once on first access and not refreshed if the file changes later.
     */
    private val size by lazy { file.length() }
    val totalSize by lazy { file.countBytes() }
    val fileType by lazy { FileType.find(fileUrl) }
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

    fun describe(): String {
        return "ResourceRequest(bid='$bid', fileUrl='$fileUrl', zipUrl=$zipUrl, downloadType=$downloadType, newVersion=$newVersion, localVersion=$localVersion, routingLink=$routingLink )"
    }

    fun buildStatInfo(): PackageRecord {
        return PackageRecord().apply {
            // The id joins bid and fileType. Width and height carry the type and the total size as
            // text.
            id = "${this@ResourceRequest.bid}_${fileType}"
            bid = this@ResourceRequest.bid
            createTime = System.currentTimeMillis()
            width = fileType
            height = totalSize.toString()
        }
    }

}
