/*
 * Collects helpers for reading a content URI's data column, reading asset text, creating a channel
 * from capacity and overflow codes, looking up values in nested JSON, trimming a long JSON array,
 * and turning a map into thumbnail options. The JSON getters share getNestedJsonObject, which
 * walks every key of a path except the last; the caller then reads the last key itself. The object
 * also holds four mutable fields that any caller can set.
 */
package utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.ralnevan.lite.f
import com.bumptech.glide.d
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject
import state.SharedState
import media.asset.ThumbLoadOption
import vs.e
import vs.h_2
import vs.p_2

/**
 * Queries only the DATA column and returns the first row's value, or null if the cursor is null or
 * empty. The finally block closes the cursor even when the query or the read throws. uri must be
 * non-null, because the !! throws otherwise.
 */
fun Context.getDataPathFromUri(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    var path: String? = null

    val projection = arrayOf(MediaStore.Images.Media.DATA)

    var cursor: Cursor? = null
    try {
        cursor = this.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor?.moveToFirst() == true) {
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        }
    } finally {
        cursor?.close()
    }
    return path
}

/**
 * 读取assets内文案
 */
fun readAssetText(context: Context, fileName: String): String {
    // Reads a buffer sized by available() and decodes it as UTF-8; an IOException is printed and
    // the method returns an empty string.
    try {
        val inputStream = context.assets.open(fileName)
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
        val charset = Charset.forName("UTF-8")
        return String(bytes, charset)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ""
}
object CommonUtils {
    // throwableToStrings stands built in src/main/java/utils/CommonUtils.kt.
    var provider: BidHelper? = null
    var enabled: Boolean = false
    var buffer: ByteArray? = null
    var sharedState: SharedState? = null

    // capacity -1 is CONFLATED, -2 uses the default buffer size; onBufferOverflow 1 is the default strategy
    fun <E> createChannel(
        capacity: Int,
        onBufferOverflow: Int = 1,
    ): e {
        // The default overflow strategy gives e(capacity), and any other strategy gives
        // p_2(capacity, strategy). For example, capacity 0 with overflow 2 gives p_2(1, 2); -1
        // with a non-default overflow throws IllegalArgumentException; -2 with the default
        // overflow gives e(h_2.b).
        return when (capacity) {
            Int.MAX_VALUE -> e(Int.MAX_VALUE)
            0 -> if (onBufferOverflow == 1) e(0) else p_2(1, onBufferOverflow)
            -1 -> {
                require(onBufferOverflow == 1) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                p_2(1, 2)
            }
            -2 -> if (onBufferOverflow == 1) {
                val o = e.W
                val b = h_2.b
                e(b)
            } else p_2(1, onBufferOverflow)
            else -> if (onBufferOverflow == 1) e(capacity) else p_2(
                capacity,
                onBufferOverflow
            )
        }
    }

    /**
     * The last path element is the key. For example, ["a","b","c"] reads optInt("c") on
     * config.a.b; a missing path, or a missing or non-numeric "c", yields defaultNumber. The path
     * needs at least one element.
     */
    fun getJsonInt(array: Array<String>, defaultNumber: Int, config: JSONObject?): Int {
        val json = getNestedJsonObject(config, *array) ?: return defaultNumber
        val intValue: Int = json.optInt(array[array.size - 1], defaultNumber)
        d.b("JSONUtil", "normal get jsonInt: " + array[array.size - 1] + " : " + intValue)
        return intValue
    }

    /**
     * Arrays of up to 384 entries are returned as they are; longer arrays keep the first 256
     * entries and the last 128.
     */
    fun trimJsonArray(jsonArray: JSONArray): JSONArray {
        if (jsonArray.length() <= 384) {
            return jsonArray
        }
        val topLogcat = JSONArray()
        for (i in 0..255) {
            topLogcat.put(jsonArray.opt(i))
        }
        for (i in 256..383) {
            // Reads index length − 384 + i. For example, with 500 entries, i = 256..383 reads
            // indexes 372..499, giving 384 entries in all.
            topLogcat.put(jsonArray.opt(jsonArray.length() - 384 + 256 + i - 256))
        }
        return topLogcat
    }

    fun isJsonArrayEmpty(jsonArray: JSONArray?): Boolean {
        return jsonArray == null || jsonArray.length() == 0
    }

    fun isLogcatEmpty(json: JSONObject?): Boolean {
        // True for null, for an object with no keys, or when logcat is missing, not an array, or
        // empty.
        return json == null || json.length() == 0 || isJsonArrayEmpty(json.optJSONArray("logcat"))
    }


    /**
     * A missing parent node gives null, while a missing last key gives optString's empty-string
     * result.
     */
    fun getJsonString(config: JSONObject?, vararg array: String?): String? {
        val json = getNestedJsonObject(config, *array) ?: return null
        val configArray = json.optString((array as Array<String>)[array.size - 1])
        d.b("ApmConfig", "normal get configArray: " + array[array.size - 1] + " : " + configArray)
        return configArray
    }

    /**
     * A null config returns null and logs a stack trace only in debug mode. Otherwise the method
     * descends through every key except the last and returns null at the first node that is
     * missing or not an object.
     */
    fun getNestedJsonObject(config: JSONObject?, vararg array: String?): JSONObject? {
        if (config == null) {
            val exception = RuntimeException()
            if (f.e.isDebugMode()) {
                Log.e("npth", "JSONUtil err get JsonFromParent: null json", exception)
            }
            return null
        }
        var json = config
        var i = 0
        val length = (array as Array<String>).size
        while (i < length - 1) {
            val localJson = json.optJSONObject(array[i])
            if (localJson == null) {
                d.b(
                    "JSONUtil", "err get json: not found node:"
                            + array[i]
                )
                return null
            }
            json = localJson
            i++
        }
        return json
    }

    // 转化为media需要的
    fun toBitmapOptions(map: Map<String?, Any?>): ThumbLoadOption {
        // All five keys must be present and hold Ints, or the cast throws. A format of 0 selects
        // JPEG and any other value PNG; frame is widened to a Long offset.
        val width: Int = map["width"] as Int
        val height: Int = map["height"] as Int
        val format: Int = map["format"] as Int
        val quality: Int = map["quality"] as Int
        val offset: Int = map["frame"] as Int
        val loadOption = ThumbLoadOption(
            width,
            height,
            if (format == 0) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
            quality,
            offset.toLong()
        )
        return loadOption
    }
}
