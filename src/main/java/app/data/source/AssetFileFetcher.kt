package app.data.source

import android.content.res.AssetFileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.source

/** Loads file data from an [AssetFileDescriptor]. */
class AssetFileFetcher(private val source: Any, private val suffix: String) : Loader {
    private val descriptor: AssetFileDescriptor

    init {
        if (source !is AssetFileDescriptor) {
            throw IllegalArgumentException("source should be AssetFileDescriptor but it's " + source.javaClass.name)
        }
        descriptor = source
    }

    override suspend fun load(): ByteArray = withContext(Dispatchers.IO) {
        var source: BufferedSource? = null

        try {
            source = descriptor.createInputStream().source().buffer()
            source.readByteArray()
        } catch (e: FileNotFoundException) {
            byteArrayOf()
        } catch (e: IOException) {
            byteArrayOf()
        } finally {
            source?.close()
        }
    }

    override fun getName(): String {
        return suffix
    }
}
