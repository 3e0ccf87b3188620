package fileio

import java.io.Closeable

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
}
