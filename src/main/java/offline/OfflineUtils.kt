/*
 * Maps request URLs to offline package files on disk. A version is read from the path segment
 * right after a segment that is exactly "v-": getVersionFromUrl wants a dotted x.y.z form and
 * getXVersionFromUrl a ".x" form, and both keep only the text before the first dot.
 * resolveOfflineFile maps a URL's host and path under a given directory. findLatestDownload looks
 * under the package root, in the folder for the bid and x-version, for numbered version folders
 * that hold config.json.
 */
package offline

import android.net.Uri
import android.text.TextUtils
import app.analytics2.SizeComparator
import app.sql.MkUtils
import com.galravan.mdlog.MDLog
import java.io.File
import storage.AppDirs

val versionPattern = Regex("\\d+\\.\\d+\\.\\d+")

fun getVersionFromUrl(url: String): String? {
    try {
        val uri = Uri.parse(url)
        var versionSegment: String? = null

        uri.pathSegments?.let { segments ->
            if (segments.isNotEmpty()) {

                for (i in segments.indices) {

                    // The segment must equal "v-" exactly and have a successor; for /a/v-/1.2.3/b
                    // the candidate is "1.2.3".
                    if (segments[i].contentEquals("v-") && (i + 1 < segments.size)) {
                        if (versionPattern.containsMatchIn(segments[i + 1])) {
                            versionSegment = segments[i + 1]
                            break
                        }
                    }
                }
            }
        }
        // Keeps the text before the first dot, so "1.2.3" becomes "1"; with no match this stays
        // null.
        versionSegment = versionSegment?.split(".")?.get(0)
        return versionSegment
    } catch (e: Throwable) {
        MDLog.printErrStackTrace("OfflineUtils", e)
    }
    return null
}

fun resolveOfflineFile(dir: File?, url: Uri): File? {
    return if (dir == null || !dir.exists()) {
        null
    } else {

        val host = url.host
        // A relative path gets a leading slash, so host "h" and path "p/q" give dir/h/p/q.
        var path = url.path!!
        path =
            if (path.startsWith("/")) path else "/$path"

        val configFile = File(dir, "$host$path")
        // A missing or zero-length entry gives null.
        return if (!configFile.exists() || configFile.length() == 0L) {

            null
        } else {
            if (configFile.isDirectory) {
                val files = configFile.listFiles()
                // A folder whose single entry has "index.html" in its name resolves to that file;
                // any other folder resolves to itself.
                if (files?.size == 1 && files[0].name.contains("index.html")) {

                    files[0]
                } else {
                    configFile
                }
            } else {
                configFile
            }
        }
    }
}

fun backupFileName(versionCode: Long, pkgName: String, extension: String): String {
    // For example, version 5, package "pkg" and extension ".zip" give "backup_pkgv5.zip".
    return "backup_${pkgName}v${versionCode}${extension}"
}

fun getBackupFile(newVersion: Long, bid: String, type: String): File {
    return File(AppDirs.getDir("backup"), backupFileName(newVersion, bid, type))
}

fun getDownloadFile(bid: String, type: String): File {
    return File(AppDirs.getDir("download"), "$bid$type")
}

fun findLatestDownload(bid: String?, requestUrl: String?): File? {
    // Any exception in the block is dropped, and the function then returns null.
    runCatching {
        val realBid = MkUtils.getBidFromUrl(requestUrl)
        // A non-blank bid taken from the URL wins over the bid passed in.
        val realBid2 = if (!realBid.isNullOrBlank()) realBid else bid
        val xVersion = requestUrl?.let { getXVersionFromUrl(it) }
        val vVersion = requestUrl?.let { getVersionFromUrl(it) }
        // A URL that carries a dotted x.y.z version never falls back to a local download.
        if (vVersion?.isNotEmpty() == true) return null
        val downloadDir = File(
            AppDirs.getPackageRoot(),
            "$realBid2/${if (xVersion.isNullOrBlank()) "default" else xVersion}"
        )
        downloadDir.listFiles()?.let { list ->
            val validDownloads = ArrayList<File>()

            for (subDir in list) {
                if (subDir.isDirectory) {
                    val realVersion = subDir.name
                    // A folder counts only if its name is all digits, its length is above zero and
                    // it holds config.json.
                    if (TextUtils.isDigitsOnly(realVersion) && subDir.length() > 0 && subDir.hasConfigFile()) {
                        validDownloads.add(subDir)
                    }
                }
            }
            return validDownloads.sortedWith(SizeComparator(3)).firstOrNull()
        }
    }
    return null
}

fun File.hasConfigFile(): Boolean {
    return runCatching {
        File(this, "config.json").exists()
    }.getOrDefault(false)
}

fun getXVersionFromUrl(url: String): String? {
    try {
        val uri = Uri.parse(url)
        var versionSegment: String? = null

        uri.pathSegments?.let { segments ->
            if (segments.isNotEmpty()) {

                for (i in segments.indices) {

                    if (segments[i].contentEquals("v-") && (i + 1 < segments.size)) {
                        // For /v-/2.x the match is "2.x", which the split below cuts to "2".
                        if (segments[i + 1].endsWith(".x")) {
                            versionSegment = segments[i + 1]
                            break
                        }
                    }
                }
            }
        }
        versionSegment = versionSegment?.split(".")?.get(0)
        return versionSegment
    } catch (e: Throwable) {
        MDLog.printErrStackTrace("OfflineUtils", e)
    }
    return null
}
