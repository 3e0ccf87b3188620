package app.data.source

import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Loads file data from a [File], a byte array or a URL. */
class MultiSourceFetcher : Loader {

    @JvmField
    val source: Any
    val suffix: String
    // 0: file, 1: byte array, 2: URL
    private val state: Int

    constructor(source: Any, suffix: String) {
        state = 1
        this.suffix = suffix
        this.source = source as ByteArray
    }

    constructor(source: String, suffix: String) {
        state = 2
        this.suffix = suffix
        this.source = source

    }

    constructor(source: File, suffix: String) {
        state = 0
        this.suffix = suffix
        this.source = source

    }

    override suspend fun load(): ByteArray = when (state) {
        0 -> {
            withContext(Dispatchers.IO) {
                (source as File).readBytes()
            }
        }

        1 -> source as ByteArray
        else -> {
            withContext(Dispatchers.IO) {
                val url = source as String
                val client = OkHttpClient.Builder()
                    .build()
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                var data = byteArrayOf()
                try {
                    val response = client.newCall(request).execute()
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        data = body.bytes()
                    }
                    response.close()
                } catch (e: IOException) {
                    Log.w("", "reading file from $url failed")
                }
                data
            }
        }
    }

    override fun getName(): String = when (state) {
        0 -> suffix
        1 -> suffix
        else -> suffix
    }
}
