/*
 * Runs one of several independent tasks on the shared `request`, chosen by `caseIndex`, and
 * returns a result whose type depends on the case. Case 0 rebuilds the package from a backup and a
 * patch, case 1 downloads it, and case 2 refreshes `ConfigCache`. The other cases resolve files or
 * derive keys, versions, directories and the extension. Callers must cast the result to the type
 * their case returns.
 */
package offline

import ads.CallbackHandler
import app.device.DefaultHttpRequester
import talvetra.com.mklibrary.core.offline.bsdiff.BsdiffUtil
import app.report3.MmFileUtils
import storage.AppDirs
import java.io.File
import java.io.IOException

/**
 * Runs one of the offline package tasks for [request], selected by [caseIndex].
 */
class PatchAction(
    @JvmField val request: ResourceRequest,
    @JvmField val caseIndex: Int
) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                var fileType = ".7z"
                val name: String = request.appliedPatchFile.name
                // Any patch name not ending in ".7z" is treated as a zip backup.
                if (!name.endsWith(".7z")) {
                    fileType = ".zip"
                }
                val bsdiffFile =
                    getBackupFile(request.localVersion, request.bid, fileType)
                // The target is deleted before throwing, so a missing patch or an empty or missing
                // backup leaves no stale output behind.
                if (!request.file.exists() || !bsdiffFile.exists() || bsdiffFile.length() <= 0) {
                    request.file.delete()
                    throw IOException("增量包或者备份包不存在 " + request.file.exists() + "   " + bsdiffFile.exists())
                }
                val result = BsdiffUtil.apply_patch(
                    bsdiffFile.absolutePath,
                    request.appliedPatchFile.absolutePath,
                    request.file.absolutePath
                )
                // Any positive return from `apply_patch` maps to true, and zero or a negative
                // value maps to false.
                result > 0
            }

            1 -> {
                val handler =
                    CallbackHandler.getInstance()
                val requester =
                    handler.requireCallback()
                val header = HashMap<String, String>()
                header["Content-Type"] = "application/zip"
                // The old file is removed first, so the length check below can only pass on
                // freshly downloaded bytes.
                if (request.file.exists()) {
                    request.file.delete()
                }
                (requester as DefaultHttpRequester).downloadFile(request.file, request.fileUrl, header)
                // A file that is missing or empty after the download counts as a failure.
                if (!(request.file.length() > 0 && request.file.exists())) {
                    throw Exception(
                        "error=downloadFile error离线包下载失败"
                                + request.file.absolutePath
                    )
                }
                true
            }

            2 -> {
                ConfigCache.refresh(request)
                Unit
            }

            3 -> {
                val name = request.fileName + "_patch_done"
                getDownloadFile(name, request.fileLazy.value!!)
            }

            4 ->
                if (request.downloadType == 1) {
                    // When `downloadType` is 1, the "_patch" suffix is appended to the name.
                    getDownloadFile(request.fileName + "_patch", request.fileLazy.value!!)
                } else {
                    getDownloadFile(request.fileName, request.fileLazy.value!!)
                }

            5 -> request.bid.toString() + "_v" + request.totalSize
            // For example, 1000500000 / 10 = 100050000, and % 10000 gives 0, so this is true;
            // 1000500010 gives 1, so it is false.
            6 -> request.newVersion > 1000000000 && (request.newVersion / 10) % 10000 == 0L
            7 ->
                if (request.newVersion == 0L) {
                    if (request.routingLink != null) getXVersionFromUrl(
                        request.routingLink!!
                    ) else null
                } else {
                    if (request.routingLink != null) {
                        val xv = getXVersionFromUrl(
                            request.routingLink!!
                        )
                        // This `return` leaves `invoke` itself, so a version found in the URL
                        // takes precedence over the size rule.
                        if (xv != null) return xv
                    }
                    val size = request.totalSize.toString()
                    // For example, an odd size of 12345678901 has 11 digits, so it yields "12"; an
                    // even size, or one of nine or fewer digits, yields "default".
                    if (size.length > 9 && (request.totalSize % 2).toInt() != 0) size.substring(
                        0,
                        size.length - 9
                    ) else "default"
                }

            8 -> request.bid.toString() + '#' + (request.getFileType() ?: "")
            9 -> {
                var specVersion = request.newVersion
                // For versions shorter than 10 digits the value is parsed from the URL, and
                // `toLong` throws if that text is not numeric.
                if (specVersion.toString().length < 10) {
                    val str: String? = MmFileUtils.parseSpecVersion(request.bid, request.fileUrl)
                    if (str != null) {
                        specVersion = str.toLong()
                    }
                } else if (request.fileUrl.contains("spec") && (specVersion.toString().endsWith("0"))) {
                    specVersion += 1
                }
                specVersion
            }

            10 -> File(
                AppDirs.patchDir(),
                request.bid.toString() + File.separator + request.getFileType() + File.separator + request.totalSize
            )

            // This is a temporary unzip directory next to the case 10 directory, under the same
            // bid and file type.
            11 -> File(
                AppDirs.patchDir(), request.bid.toString() + File.separator + request.getFileType() +
                        File.separator + "unzip_tmp_" + request.totalSize
            )

            else -> {
                var fileType = ".zip"
                // Unlike case 0, this case picks the extension from the URL, not from the patch
                // file name.
                if (request.fileUrl.endsWith(".7z")) {
                    fileType = ".7z"
                }
                fileType
            }
        }
    }
}
