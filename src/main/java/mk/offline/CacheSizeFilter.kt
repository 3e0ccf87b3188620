/*
 * Acts as a FileFilter that adds the size and count of each regular file except .nomedia to refs
 * shared with the caller, passes directories to DeviceInfo.clearDirectory, and deletes files older
 * than 30 days.
 */
package mk.offline

import app.common2.DeviceInfo
import java.io.File
import java.io.FileFilter
import kotlin.jvm.internal.Ref

class CacheSizeFilter(
    val totalSize: Ref.LongRef,
    val fileCount: Ref.IntRef
) : FileFilter {
    override fun accept(pathname: File): Boolean {
        val countable = pathname.isFile && ".nomedia" != pathname.name
        if (pathname.isDirectory) {
            DeviceInfo.clearDirectory(pathname)
            return countable
        }
        if (countable) {
            val total = this.totalSize
            total.element += pathname.length()
            fileCount.element++
            val debug = BrowserFragment.debug
            // Files older than 30 days are deleted and dropped from the count
            if (System.currentTimeMillis() - pathname.lastModified() > 1000L * 60 * 60 * 24 * 30 && pathname.exists()) {
                // The length is subtracted before the delete, while the file still reports its
                // real size.
                total.element -= pathname.length()
                pathname.delete()
                fileCount.element--
                return false
            }
        }
        return countable
    }
}
