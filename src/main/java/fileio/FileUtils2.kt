package fileio

import java.io.Closeable
import java.io.File

object FileUtils2 {
    /** Closes each non-null stream, ignoring close errors. */
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        for (c in closeables) {
            try {
                c?.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /** Deletes the files in dir whose names start with prefix and end with suffix (a null part matches any name). */
    @JvmStatic
    fun deleteFiles(dir: File, prefix: String?, suffix: String?) {
        dir.listFiles()?.forEach { f ->
            if ((prefix == null || f.name.startsWith(prefix)) && (suffix == null || f.name.endsWith(suffix))) f.delete()
        }
    }

    /** Deletes every file under dirPath and returns the paths of those that could not be deleted. */
    @JvmStatic
    fun listFailedFiles(dirPath: String): ArrayList<String> {
        val failed = ArrayList<String>()
        File(dirPath).listFiles()?.forEach { f ->
            if (f.isDirectory) failed.addAll(listFailedFiles(f.absolutePath))
            if (!f.delete()) failed.add(f.absolutePath)
        }
        return failed
    }
}
