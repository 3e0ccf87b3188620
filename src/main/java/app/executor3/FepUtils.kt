/*
 * Gathers small independent helpers around one lazily created main-looper Handler and a cached
 * WifiManager. The post methods all go through getMainHandler, and postWithToken and
 * removeCallbacks share one token rule: numbers and character sequences become interned strings,
 * so an equal value passed later yields the same instance, which Handler matches by identity. The
 * other helpers stand alone: truncating doubles, copying and draining streams, picking media
 * tracks and filling an encoder format, locating the fep config file on external or internal
 * storage, and comparing versions with the last digit ignored.
 */
package app.executor3

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.wifi.WifiManager
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import app.common2.DeviceInfo
import app.util2.TaskUtils
import com.galravan.mdlog.MDLog
import mk.offline.MkWebUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics

/**
 * Holder of the main-thread, safe-run, metrics-params, stream, media, wifi and fep-config helpers of the first-commit FepUtils
 * (src/pending/java/app/executor3, a multi-role helper over many unbuilt classes), which takes
 * them back when it comes into the build.
 */
object FepUtils {

    /**
     * Stays null until getMainHandler first runs, then is reused for every post and removal, so a
     * token posted earlier can be removed through the same handler.
     */
    private var mainHandler: Handler? = null

    /**
     * Double-checked creation: the unlocked test skips the lock once the handler exists, and the
     * test inside the lock keeps two racing first callers from each building one. The handler is
     * bound to the main looper, so runnables posted from any thread run on the main thread.
     */
    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            synchronized(FepUtils::class.java) {
                if (mainHandler == null) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
            }
        }
        return mainHandler!!
    }

    @JvmStatic
    fun removeCallbacks(any: Any?) {
        // A null tag is rejected rather than passed on, because
        // Handler.removeCallbacksAndMessages(null) clears every pending callback and message, not
        // just the tokened ones.
        var realKey = any ?: throw IllegalArgumentException("tag is null")
        // Without interning, an Integer 42 used when posting and the string "42" used when
        // removing would be different objects and nothing would be removed; after
        // toString().intern() both are the same String instance.
        if (realKey is Number || realKey is CharSequence) {
            realKey = realKey.toString().intern()
        }
        getMainHandler().removeCallbacksAndMessages(realKey)
    }

    @JvmStatic
    fun postWithToken(any: Any?, runnable: Runnable) {
        // Unlike removeCallbacks, a null token is accepted here; the message then carries no obj
        // that removeCallbacks could match.
        var realKey = any
        if (realKey is Number || realKey is CharSequence) {
            realKey = realKey.toString().intern()
        }
        // The runnable becomes the message's callback, so the handler runs it directly; obj is
        // what removeCallbacksAndMessages(token) compares against.
        val obtain: Message = Message.obtain(getMainHandler(), runnable)
        obtain.obj = realKey
        getMainHandler().sendMessage(obtain)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        getMainHandler().post(runnable)
    }

    /** The event tasks are functions: each is posted as a runnable. */
    fun post(task: () -> Unit) {
        getMainHandler().post(task)
    }

    /**
     * Any Exception from method is swallowed and handed to the error handler of NetMetrics.setup
     * when setup is non-null; Errors such as OutOfMemoryError still propagate.
     */
    fun runSafely(method: Function0<Unit?>) {
        try {
            method.invoke()
        } catch (e: Exception) {
            NetMetrics.setup?.error(e)
        }
    }

    /**
     * Returns the map built from monitorConfig's uid when that succeeds, otherwise a smaller
     * fallback map. The uid supplier runs inside runCatching, so an exception from it falls
     * through to the fallback instead of escaping.
     */
    fun buildDefaultParams(monitorConfig: MonitorConfig?): Map<*, *> {
        var map2: Map<*, *>? = null
        if (monitorConfig != null) {
            val result = runCatching {
                mapOf(
                    Pair("app", ""),
                    Pair("", "1310"),
                    Pair("", "Android"),
                    Pair("uid", monitorConfig.uid.invoke())
                )
            }.getOrNull() as Map<*, *>?
            if (result != null) {
                map2 = result
                return map2
            }
        }
        map2 = mapOf(Pair("", "Android")) as Map<*, *>
        return map2
    }

    /**
     * Filled by isWifiEnabled on its first successful lookup and read directly afterwards; it
     * stays null while the system service cannot be obtained.
     */
    var wifiManager: WifiManager? = null

    /**
     * Drops the fraction toward zero, then wraps into the signed 32-bit range. Example:
     * 4294967301.7 floors to 4294967301, and % 2^32 leaves 5.0, giving 5; 3000000000.0 is
     * unchanged by the modulo, and toLong().toInt() keeps its low 32 bits, giving -1294967296.
     * NaN, both infinities and zero give 0.
     */
    fun toInt32(n: Double): Int {
        if (n.isNaN() || n.isInfinite() || n == 0.0) {
            return 0
        }
        return (sign(n) * floor(abs(n)) % 2.0.pow(32.0)).toLong().toInt()
    }

    /**
     * Rounds toward zero but keeps the full double range, unlike toInt32: 2.7 gives 2.0 and -2.7
     * gives -2.0. NaN becomes 0.0, while infinities and zero, including -0.0, come back unchanged.
     */
    fun truncate(value: Double): Double {
        if (value.isNaN()) return 0.0
        if (value.isInfinite() || value == 0.0) {
            return value
        }

        val s = if (value > 0) 1.0 else -1.0
        return s * floor(abs(value))
    }

    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream): Long {
        val bArr = ByteArray(8192)
        var read = inputStream.read(bArr)
        var j = 0L
        while (read >= 0) {
            outputStream.write(bArr, 0, read)
            j += read
            read = inputStream.read(bArr)
        }
        return j
    }

    /**
     * Returns the index of the first track whose mime starts with video/ when z is true, or audio/
     * when false, and -5 when none matches. A track format without a mime value ends in a
     * NullPointerException from the !!.
     */
    fun findTrackIndex(mediaExtractor: MediaExtractor, z: Boolean): Int {
        for (i in 0 until mediaExtractor.trackCount) {
            val string = mediaExtractor.getTrackFormat(i).getString("mime")
            if (z) {
                if (string?.startsWith("video/")!!) {
                    return i
                }
            } else if (string?.startsWith("audio/")!!) {
                return i
            }
        }
        return -5
    }

    @Throws(IOException::class)
    fun getFepConfigFile(): File {
        val externalDir =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) ContextCompat.getExternalFilesDirs(
                MkWebUtils.application!!,
                null
            )[0] else null
        val content = if (externalDir != null) {
            externalDir.absolutePath + File.separator + "fepConfig.json"
        } else {
            MkWebUtils.application!!.filesDir.absolutePath + File.separator + "fepConfig.json"
        }
        val file = File(content)
        if (file.exists()) {
            return file
        }
        // An absent file is created empty, so every caller receives an existing file;
        // createNewFile may throw the declared IOException.
        file.createNewFile()
        return file
    }


    /**
     * MediaCodecList(0) lists the regular codecs. Each name visited is logged under the CODECS:
     * tag, and the loop returns true at the first name that passes the contains test; false is
     * returned only when no codec passes.
     */
    fun hasAnyCodec(): Boolean {
        val it = MediaCodecList(0).codecInfos
        for (codecInfo in it) {
            Log.i(
                "CODECS: ",
                codecInfo.name
            )

            if (codecInfo.name.contains("")) {
                return true
            }
        }
        return false
    }

    /**
     * After the first successful lookup the cached manager answers directly. If the service lookup
     * yields null, the field stays null, the lookup is retried on the next call, and this call
     * returns false.
     */
    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager2 = wifiManager
        if (wifiManager2 != null) {
            return wifiManager2.isWifiEnabled
        }
        val applicationContext = context.applicationContext
        wifiManager = applicationContext.getSystemService(TaskUtils.nativeDecode(byteArrayOf())) as WifiManager?
        return if (wifiManager != null && wifiManager!!.isWifiEnabled) {
            true
        } else false
    }

    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val bVar = ByteArrayOutputStream(
            max(
                8192,
                inputStream.available()
            )
        )
        copyStream(inputStream, bVar)
        return bVar.toByteArray()
    }

    /**
     * Returns the config file's content, or an empty string when locating, creating or reading the
     * file throws; the failure is only printed and logged.
     */
    fun readWebConfig(): String {
        try {
            val p = DeviceInfo.readFile(getFepConfigFile())
            return p
        } catch (e: Exception) {
            e.printStackTrace()
            MDLog.d(
                "FepPublishManager",
                "readWebConfig fail " + e.message
            )
            return ""
        }
    }

    /**
     * Fills mediaFormat2 for an encoder from mediaFormat: frame rate and key-frame interval are
     * copied, defaulting to 30 and 1 when absent, the caller's bitrate i is set along with surface
     * color input and bitrate mode 2, and color standard, transfer and range are copied only when
     * the source has them, so absent keys are never written.
     */
    fun copyVideoFormat(
        mediaFormat: MediaFormat,
        mediaFormat2: MediaFormat,
        i: Int
    ) {
        var i2 = 30

        val integer =
            if (mediaFormat.containsKey("frame-rate")) Integer.valueOf(
                mediaFormat.getInteger("frame-rate")
            ) else null
        if (integer != null) {
            i2 = integer.toInt()
        }

        val integer2 = if (mediaFormat.containsKey("i-frame-interval")) Integer.valueOf(
            mediaFormat.getInteger("i-frame-interval")
        ) else null
        val i3 = integer2?.toInt() ?: 1
        mediaFormat2.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        mediaFormat2.setInteger("frame-rate", i2)
        mediaFormat2.setInteger("i-frame-interval", i3)
        mediaFormat2.setInteger("bitrate", i)
        mediaFormat2.setInteger("bitrate-mode", 2)

        val integer3 = if (mediaFormat.containsKey("color-standard")) Integer.valueOf(
            mediaFormat.getInteger("color-standard")
        ) else null
        integer3?.let {
            mediaFormat2.setInteger("color-standard", it.toInt())
        }
        val integer4 = if (mediaFormat.containsKey("color-transfer")) Integer.valueOf(
            mediaFormat.getInteger("color-transfer")
        ) else null
        integer4?.let {
            mediaFormat2.setInteger("color-transfer", it.toInt())
        }
        val integer5 = if (mediaFormat.containsKey("color-range")) Integer.valueOf(
            mediaFormat.getInteger("color-range")
        ) else null
        integer5?.let {
            mediaFormat2.setInteger("color-range", it.toInt())
        }
        Log.i(
            "Output file parameters",
            "videoFormat: $mediaFormat2"
        )
    }

    /**
     * Drops the last decimal digit before comparing: 1234 and 1239 both become 123 and match,
     * while 1239 and 1240 do not. Division truncates toward zero, so -5 and 5 both become 0 and
     * also match.
     */
    fun isSameVersion(j: Long, j2: Long): Boolean {
        MDLog.d("FepPublishManager", "localVersion: $j configVersion: $j2")
        return j / 10L == j2 / 10L
    }

}
