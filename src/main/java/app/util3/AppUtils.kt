/*
 * Reads one entry from a file's block map and can parse its UTF-8 text into a string-to-string
 * map. readFileText opens the file read-only and hands its channel to
 * CryptoUtils.findSigningBlock. CryptoUtils.readIdValues then splits that block's payload into
 * buffers keyed by int id, and one entry is decoded. readJsonMap parses that text as a JSON
 * object. IO, buffer and JSON errors end in null.
 */
package app.util3

import buffers.BufferException
import crypto.CryptoUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

// The rest of this object waits in src/pending/java/app/util3/AppUtils.kt (a grab-bag of other parts).
object AppUtils {

    /**
     * Returns null when readFileText gives no text or the text is not a JSON object; otherwise
     * each top-level key maps to getString of its value, and an empty object gives an empty map.
     */
    fun readJsonMap(file: File): HashMap<String, String>? {
        return try {
            val body = readFileText(file) ?: return null
            val jSONObject = JSONObject(body)
            val keys = jSONObject.keys()
            val keyValue = HashMap<String, String>()
            while (keys.hasNext()) {
                val key = keys.next().toString()
                keyValue[key] = jSONObject.getString(key)
            }
            keyValue
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the UTF-8 text stored under entry id 1903654775 of the file's block map,
     * or null when the file or the entry can't be read.
     */
    fun readFileText(file: File?): String? {
        var randomFile: RandomAccessFile? = null
        var fileChannel: FileChannel? = null
        var blocks: Map<Int, java.nio.ByteBuffer>? = null
        try {
            randomFile = RandomAccessFile(file, "r")
            fileChannel = randomFile.channel
            val readBlocks = CryptoUtils.readIdValues(CryptoUtils.findSigningBlock(fileChannel).payload)
            blocks = readBlocks
        } catch (e: IOException) {
        } catch (e: BufferException) {
        } finally {
            // The channel closes before its file, and close errors are ignored, so a failing close
            // cannot drop blocks already read.
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (e: IOException) {
                }
            }
            if (randomFile != null) {
                try {
                    randomFile.close()
                } catch (e: IOException) {
                }
            }
        }

        val byteBuffer = blocks?.get(1903654775)
        val bytes = if (byteBuffer != null) {
            val array = byteBuffer.array()
            val offset = byteBuffer.arrayOffset()
            // Copies only the readable window, shifted by the backing-array offset: position 4,
            // limit 10 and offset 16 copy indices 20 up to 26, six bytes.
            java.util.Arrays.copyOfRange(array, byteBuffer.position() + offset, byteBuffer.limit() + offset)
        } else null

        var s: String? = null
        if (bytes != null) {
            try {
                s = String(bytes, charset("UTF-8"))
            } catch (e: java.io.UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return s
    }

    @JvmStatic
    fun buildItem(cardId: String?, viewType: app.crypto.CryptoUtils): app.common.Page {
        return app.common.Page(cardId, "", "", app.common.ModeNone.INSTANCE, viewType)
    }
}
