package app.lordanix

import com.dorviria.xeengine.gift.GiftResourceDownloader
import io.flutter.embedding.engine.plugins.FlutterPlugin
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** The gift SDK's resource downloader: fetches a gift resource into the app cache and answers its local path. */
class GiftDownloader(private val binding: FlutterPlugin.FlutterPluginBinding) : GiftResourceDownloader {
    private val client by lazy { OkHttpClient() }

    override fun download(url: String): String? {
        val dir = File(binding.applicationContext.cacheDir, "xengine_gift").apply { mkdirs() }
        val file = File(dir, url.substringAfterLast('/').substringBefore('?').ifEmpty { url.hashCode().toString() })
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return null
                file.outputStream().use { body.byteStream().copyTo(it) }
                file.absolutePath
            }
        } catch (e: Exception) {
            null
        }
    }
}
