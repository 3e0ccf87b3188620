/*
 * Checks and unpacks downloaded game resource archives, and looks up service factories by type.
 * verifyMd5 rejects a file whose checksum differs from the expected one. unzipResource extracts
 * the file into the resource folder that ImageCacheManager gives, then adds the resource's url to
 * that folder's record.ini. findFactory scans entries, which must be assigned before it is called.
 */
package app.gameres

import android.text.TextUtils
import androidx.core.content.a_2
import app.common2.DeviceInfo
import app.media2.GameResource
import app.push.Wrapper
import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.core.utils.FileUtil
import java.io.File
import java.io.IOException
import logging.LogUtil2
import mk.offline.MkWebUtils
import provider.ProviderEntry
import service.ServiceFactory

class GameResourceFileUtils {
    /**
     * Scanned in order by findFactory; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entries: ArrayList<ProviderEntry>

    companion object {
        @JvmField
        @Volatile
        var ammoElements: GameResourceFileUtils? = null

        // Deletes the file and fails when its MD5 differs from the one the resource expects.
        @JvmStatic
        fun verifyMd5(utils: GameResourceFileUtils, file: File, gameResource: GameResource) {
            val md5 = DeviceInfo.FontFileType(file)
            // TextUtils.equals treats two nulls as equal, so a missing expected md5 passes only
            // when the computed one is also null.
            if (!TextUtils.equals(gameResource.md5 as String?, md5)) {
                file.delete()
                val builder = StringBuilder()
                builder.append("check file md5 failed!")
                throw IllegalStateException(builder.toString())
            }
        }

        // Extracts the archive into the resource folder, then writes record.ini with one entry per line.
        @JvmStatic
        fun unzipResource(
            utils: GameResourceFileUtils,
            moshiVersion: String,
            gameResource: GameResource,
            file: File,
            wrapper: Wrapper
        ) {
            val folder = ImageCacheManager.getResourceDir(moshiVersion, gameResource)
            val absolutionPath = folder.getAbsolutePath()
            // The branch is chosen by a case-sensitive suffix: "pack.7z" goes to unzip7z, while
            // "pack.zip" or "pack.7Z" takes the other branch, where any exception becomes false.
            val flag = if (file.getName().endsWith(".7z")) {
                FileUtil.unzip7z(file, absolutionPath)
            } else {
                val zipPath = file.getAbsolutePath()
                try {
                    MkWebUtils.unzipToCacheDir(moshiVersion, zipPath, absolutionPath, wrapper)
                    true
                } catch (e: Exception) {
                    LogUtil2.getInstance()
                    LogUtil2.logError(e)
                    false
                }
            }
            if (!flag) {
                // Removes the partial output and the archive before throwing, so a failed
                // extraction leaves nothing behind.
                DeviceInfo.deleteDir(folder)
                file.delete()
                throw StateViolationException(a_2.n(file, "unzip file ", " failed."))
            }
            val record = File(ImageCacheManager.getResourceDir(moshiVersion, gameResource), "record.ini")
            val lines = ArrayList<String>()
            // Earlier record lines are kept and the current url's line is added last; null means
            // there are none yet.
            val requires = ImageCacheManager.getRecords(moshiVersion, gameResource)
            if (requires != null) {
                lines.addAll(requires)
            }
            val link = gameResource.url as String
            lines.add(ImageCacheManager.toRecordLine(link))
            val builder = StringBuilder()
            // Each line ends in a newline, so two lines give "a\nb\n".
            for (line in lines) {
                builder.append(line).append('\n')
            }
            try {
                DeviceInfo.writeString(record, builder.toString(), false)
            } catch (e: IOException) {
                MDLog.printErrStackTrace("GameResourceFileUtils", e)
            }
            file.delete()
        }
    }

    @Synchronized
    fun findFactory(targetClass: Class<*>): ServiceFactory<*>? {
        for (entry in entries) {
            // The first entry whose type equals targetClass or is one of its supertypes wins, so
            // list order decides between overlapping entries.
            if (entry.ammoElements.isAssignableFrom(targetClass)) {
                return entry.factory
            }
        }
        return null
    }
}
