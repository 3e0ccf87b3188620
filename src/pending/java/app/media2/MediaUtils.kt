/*
 * Holds shared helpers for string checks, parsing of ";"-separated key={value} text, bitmap sizing
 * and camera-frame conversion, hashing, compression and lenient formatting. Most functions are
 * stateless and work only on their arguments. A few fields keep shared state across calls: a flag
 * that makes the native library load at most once once it succeeds, and the socket sender used
 * when forwarding protocol messages. On bad input, the parsing, hashing, compression and image
 * helpers catch errors and return a fallback value ("?", null, "" or a default map) instead of
 * throwing.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import biz.CallbackSpec
import camera.frame.CameraData
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import common.EventTracker
import app.common2.DeviceInfo
import errors.ErrorLog
import fdt.SharedConfig
import fdt.SocketSender
import talvetra.com.mklibrary.core.fdt.DeviceData
import talvetra.com.mklibrary.core.fdt.SocketProtocol
import io.reactivex.disposables.Disposable
import ioutil.Streams
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import java.util.zip.GZIPOutputStream
import logging.LogConfig
import unnamed.StringUtils

object MediaUtils {

    /**
     * Set to true only after loadLibrary succeeds, so a failed load is tried again on the next
     * call.
     */
    var nativeLoaded = false

    var sharedConfig: SharedConfig? = null
    var subscription: Disposable? = null
    /**
     * sendProtocol only sends while this is non-null and reports a connection.
     */
    var socketSender: SocketSender? = null

    fun logWithCaller(message: String) {
        val stackTrace = Throwable().fillInStackTrace().stackTrace
        for (i in 2 until stackTrace.size) {
            val ste = stackTrace[i]
            if (ste.javaClass != MediaUtils::class.java) {
                val fullClassName = ste.className
                val className = fullClassName.substring(fullClassName.lastIndexOf('.') + 1)
                break
            }
        }
        logLongMessage(message)
    }

    /**
     * Null, empty and all-whitespace strings count as blank; " \t" gives true and " a " gives
     * false.
     */
    fun isBlank(cs: String?): Boolean {
        val strLen: Int
        if (cs != null) {
            strLen = cs.length
            if (strLen != 0) {
                for (i in 0 until strLen) {
                    if (!Character.isWhitespace(cs[i])) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun isNotBlank(cs: String?): Boolean {
        return !isBlank(cs)
    }

    /**
     * Two nulls are equal; otherwise strings are compared by content.
     */
    fun equalsNullSafe(a: String?, b: String?): Boolean {
        if (a == null) {
            return b == null
        }
        return a == b
    }


    /**
     * Messages of 4000 characters or fewer do nothing here. Longer ones are walked in
     * 4000-character windows; 9000 characters give [0,4000), [4000,8000) and [8000,9000).
     */
    fun logLongMessage(message: String) {
        if (message.length > 4000) {
            var offset = 0

            while (offset < message.length) {
                val end = if (message.length > offset + 4000) offset + 4000 else message.length
                message.substring(offset, end)
                offset += 4000
            }

        }
    }

    /**
     * A null map or a missing key both give "".
     */
    fun getOrEmpty(map: Map<String, String>?, key: String): String {
        val value = map?.get(key)
        return if (value != null) {
            value
        } else ""
    }

    /**
     * Pairs are split on ";" and then on the first "=", and both sides are trimmed. For
     * externalSdkData the value's first and last characters are dropped, so externalSdkData={abc}
     * gives abc. A later match overwrites an earlier one. A value shorter than two characters
     * throws, which is logged and ends the loop.
     */
    fun extractExternalSdkData(rawResult: String): String? {
        var externalSdkData: String? = null
        try {
            val pairs = rawResult.split(";")
            for (pair in pairs) {
                val kv = pair.split("=", limit = 2)
                if (kv.size == 2) {
                    val key = kv[0].trim()
                    val value = kv[1].trim()
                    if (TextUtils.equals(key, "externalSdkData")) {
                        externalSdkData = value.substring(1, value.length - 1)
                    }
                }
            }
        } catch (throwable: Throwable) {
            ErrorLog.log(throwable)
        }
        return externalSdkData
    }

    /**
     * The default map is returned only if parseKeyValueMap throws; the error is then tracked
     * against spec.
     */
    fun parseAuthResult(
        spec: CallbackSpec,
        ar: String
    ): HashMap<String, String> {
        val nativeParsed = okio.a_2.a(6001)
        val parsed = HashMap<String, String>().apply {
            put("resultStatus", "${okio.a_2.b(nativeParsed)}")
            put("memo", okio.a_2.c(nativeParsed))
            put("result", "")
        }
        try {
            return parseKeyValueMap(ar)
        } catch (error: Throwable) {
            EventTracker.logError(spec, "biz", "FormatResultEx", error)
        }
        return parsed
    }

    fun extractSection(text: String, key: String): String {
        try {
            // The key must start the text or follow a ";" and be followed by ={...} with no "}"
            // inside. For "a={1};b={2}" and key "b", the method returns "2"; with no match it
            // returns "?".
            val matcher = java.util.regex.Pattern.compile("(^|;)$key=\\{([^}]*?)\\}").matcher(text)
            if (matcher.find()) {
                return matcher.group(2)
            }
        } catch (t: Throwable) {
            ErrorLog.log(t)
        }
        return "?"
    }

    /**
     * Each segment must contain "={" and a "}", or a substring call throws, and a segment that
     * throws ends the whole parse. The key is the text before the first "={", and the value ends
     * before the last "}". A repeated key keeps its last value.
     */
    fun parseKeyValueMap(text: String): HashMap<String, String> {
        // Same splitting as String.split: trailing empty segments are dropped
        val segments = Pattern.compile(";").split(text)
        val map = HashMap<String, String>()
        for (segment in segments) {
            val keyEnd = segment.indexOf("={")
            val key = segment.substring(0, keyEnd)
            val delimiter = StringUtils.delimiterIn(key, "={")
            val valueStart = segment.indexOf(delimiter) + delimiter.length
            val value = segment.substring(valueStart, segment.lastIndexOf("}"))
            map[key] = value
        }
        return map
    }

    /**
     * The size doubles while both half-dimensions, divided by it, still meet the request. For
     * 4000x3000 with a 1000x750 request the halves are 2000x1500: 1 becomes 2, 2 becomes 4, and at
     * 4 the height check gives 375 < 750, so the result is 4.
     */
    fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Returns null for blank input or any exception; otherwise it returns 40 lowercase hex
     * characters, two per digest byte.
     */
    fun sha1Hex(text: String?): String? {
        return try {
            if (isBlank(text)) return null
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(text!!.toByteArray(charset("UTF-8")))
            val bytes = digest.digest()
            val sb = StringBuilder()
            for (i in bytes.indices) {
                sb.append(String.format("%02x", bytes[i]))
            }
            sb.toString()
        } catch (ignore: Exception) {
            null
        }
    }

    fun compressToBase64(text: String): String {
        return try {
            // The prefix is the UTF-16 character count, not the UTF-8 byte count: "hé" gives 02 00
            // 00 00 although it encodes to 3 bytes.
            val lengthBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length).array()
            val byteArrayOutputStream = ByteArrayOutputStream(text.length)
            val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gzipOutputStream.write(text.toByteArray(charset("UTF-8")))
            // The gzip stream must be closed before the buffer is read so its trailer is included.
            gzipOutputStream.close()
            byteArrayOutputStream.close()
            val compressed = ByteArray(byteArrayOutputStream.toByteArray().size + 4)
            System.arraycopy(lengthBuffer, 0, compressed, 0, 4)
            System.arraycopy(byteArrayOutputStream.toByteArray(), 0, compressed, 4, byteArrayOutputStream.toByteArray().size)
            // The output is the 4-byte little-endian length followed by the gzip bytes, encoded as
            // URL-safe Base64; any exception gives "".
            Base64.encodeToString(compressed, Base64.URL_SAFE)
        } catch (_: Exception) {
            ""
        }
    }

    fun bootTimeMillis(): String {
        // Wall-clock time minus the time elapsed since boot estimates the boot moment in epoch
        // milliseconds.
        return "${System.currentTimeMillis() - SystemClock.elapsedRealtime()}"
    }

    fun buildDeviceData(): DeviceData {
        return DeviceData().apply {
            setBrand(DeviceInfo.brand())
            setModel(DeviceInfo.model())
            setDeviceID(DeviceInfo.getDeviceId())
            setMomoVersion(DeviceInfo.momoVersion())
        }
    }

    /**
     * Each %s takes the next argument in turn. Unused %s stay literal, and extra arguments are
     * appended in brackets. ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2, 3) gives "x 1
     * [2, 3]". Null becomes "null", and a toString that throws is logged at WARNING and replaced
     * by <Class@hash threw ExceptionClass>.
     */
    fun formatMessage(template: String, vararg args: Any?): String {
        val converted = Array(args.size) { idx ->
            val candidate = args[idx]
            if (candidate == null) {
                "null"
            } else {
                try {
                    candidate.toString()
                } catch (error: Exception) {
                    val addr = candidate.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(candidate))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $addr", error)
                    StringUtils.builderOf("<", addr, " threw ").append(error.javaClass.name).append(">").toString()
                }
            }
        }
        val builder = StringBuilder(template.length + 16 * converted.size)
        var cursor = 0
        var placeholders = 0
        while (placeholders < converted.size) {
            val token = template.indexOf("%s", cursor)
            if (token == -1) {
                break
            }
            builder.append(template, cursor, token)
            builder.append(converted[placeholders++])
            cursor = token + 2
        }
        builder.append(template, cursor, template.length)
        if (placeholders < converted.size) {
            builder.append(" [")
            builder.append(converted[placeholders++])
            var tail = placeholders
            while (tail < converted.size) {
                builder.append(", ")
                builder.append(converted[tail])
                tail++
            }
            builder.append(']')
        }
        return builder.toString()
    }

    fun loadNativeLibrary() {
        // Only UnsatisfiedLinkError is caught and printed; nativeLoaded then stays false.
        if (!nativeLoaded) {
            try {
                println("java2jni java.library.path is: ${System.getProperty("java.library.path")}")
                System.loadLibrary("APSE_J")
                nativeLoaded = true
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
            }
        }
    }

    fun logDebug(message: String?) {
        // Logs only when debug logging is on; a null message logs "null".
        if (LogConfig.debugEnabled) {
            val value = (message ?: "null").toString()
            Log.i("flutter_image_compress", value)
        }
    }

    fun sendProtocol(protocol: SocketProtocol) {
        // The protocol is always logged, but it is sent as Gson JSON only when the sender exists
        // and is connected.
        MDLog.i("FDTManager", "logtype=${protocol.type}      data=${protocol.data}")
        if (socketSender?.isConnected == true) {
            socketSender?.send(Gson().toJson(protocol))
        }
    }

    /**
     * The buffer must be array-backed. The whole preview is compressed to JPEG at quality 100,
     * decoded, and rotated by cameraRotation degrees. A failed decode or any throwable gives null.
     */
    fun yuvToBitmap(frame: CameraData): Bitmap? {
        val outputStream = ByteArrayOutputStream()
        try {
            val bytes = frame.buffer.array()
            val yuvImage = YuvImage(
                bytes,
                17,
                frame.previewWidth,
                frame.previewHeight,
                null
            )
            yuvImage.compressToJpeg(
                Rect(0, 0, frame.previewWidth, frame.previewHeight),
                100,
                outputStream
            )
            val data = outputStream.toByteArray()
            val raw = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (raw == null) {
                Streams.closeQuietly(outputStream)
                return null
            }
            val matrix = Matrix().apply {
                setRotate(frame.cameraRotation.toFloat())
            }
            val transformed = Bitmap.createBitmap(
                raw, 0, 0, raw.width, raw.height, matrix, false
            )
            // The unrotated bitmap is recycled only when createBitmap returned a different one.
            if (raw != transformed && !raw.isRecycled) {
                raw.recycle()
            }
            Streams.closeQuietly(outputStream)
            return transformed
        } catch (throwable: Throwable) {
            Streams.closeQuietly(outputStream)
            return null
        }
    }

    /**
     * A null list gives an empty list, and frames whose buffer access throws are skipped.
     */
    fun collectBuffers(frames: List<CameraData>?): ArrayList<ByteBuffer> {
        if (frames == null) return arrayListOf()
        val targets = ArrayList<ByteBuffer>()
        for (item in frames) {
            try {
                targets.add(item.buffer)
            } catch (t: Throwable) {
            }
        }
        return targets
    }
}
