/*
 * Saves a response stream to the cache file named by the MD5 of the URL and reports the file path
 * to the callback. A failure, a null stream, a missing cache directory or a path outside the
 * directory is reported as an empty string.
 */
package com.ss.android.dypay.base.cache

import com.ss.android.dypay.base.net.LogApi
import com.ss.android.dypay.utils.Md5Util
import java.io.File
import java.io.InputStream

internal class StreamSaveCallback(
    private val callback: ((String) -> Unit)?,
    private val url: String
) : LogApi {
    override fun onFailure() {
        callback?.invoke("")
    }

    override fun onResponse(`is`: InputStream?) {
        if (`is` == null) {
            callback?.invoke("")
            return
        }
        val dirPath = DiskImageCache.CACHE_DIR_PATH
        if (dirPath == null || dirPath.isEmpty()) {
            callback?.invoke("")
            return
        }
        val dir = File(dirPath)
        val f = File(dir, Md5Util.md5(url))
        try {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The canonical-path check keeps the write inside the cache directory, as
            // DiskImageCache does for its reads and writes.
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) {
                callback?.invoke("")
                return
            }
            // use closes both the response stream and the file, even when copying throws.
            `is`.use { input ->
                f.outputStream().use {
                    input.copyTo(it)
                }
            }
            callback?.invoke(f.path)
        } catch (e: Exception) {
            callback?.invoke("")
        }
    }
}
