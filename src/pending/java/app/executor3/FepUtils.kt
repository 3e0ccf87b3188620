package app.executor3

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat

import app.common2.DeviceInfo
import app.common3.LiveManager
import app.device2.IpAddressFormatter
import app.device2.PermissionUtils
import app.fep.FepRegexRule
import app.fep.rule.DefaultRegexRule
import app.fep.rule.PlainRegexRule
import app.fep.rule.VersionRegexRule
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics
import app.push.RuntimeHub
import app.push.SchedulerConfig
import app.settings.Config
import app.text.TextReplacer
import app.util2.TaskUtils
import app.video.Rotation

import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.d
import com.google.android.gms.internal.measurement.e
import com.google.android.gms.internal.measurement.g
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.w_2

import talvetra.com.mklibrary.fep.FepVersion

import mk.offline.MkWebUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException

import kotlin.Pair
import kotlin.collections.k0
import kotlin.jvm.functions.Function0
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign

import org.json.JSONObject

object FepUtils {
    // removeCallbacks and postWithToken stand built in src/main/java/app/executor3/FepUtils.kt.

    var wifiManager: WifiManager? = null

    fun toInt32(n: Double): Int {
        if (n.isNaN() || n.isInfinite() || n == 0.0) {
            return 0
        }
        return (sign(n) * floor(abs(n)) % 2.0.pow(32.0)).toLong().toInt()
    }

    fun truncate(value: Double): Double {
        if (value.isNaN()) return 0.0
        if (value.isInfinite() || value == 0.0) {
            return value
        }

        val s = if (value > 0) 1.0 else -1.0
        return s * floor(abs(value))
    }

    fun toNativeValue(obj: n_2): Any? {
        if (n_2.l0 == obj) {
            return null
        }
        if (n_2.k0 == obj) {
            return ""
        }
        if (obj is k_2) {
            return toNativeMap(obj)
        }
        if (obj is d) {
            val arrayList = ArrayList<Any>()
            val array = obj
            var i: Int = 0
            while (i < array.h()) {
                val nativeValue: Any? = if (i >= array.h()) {
                    throw NoSuchElementException("Out of bounds index: $i")
                } else {
                    toNativeValue(array.i(i++))
                }
                if (null != nativeValue) {
                    arrayList.add(nativeValue)
                }
            }
            return arrayList
        }
        return if (!java.lang.Double.isNaN(obj.v())) obj.v() else obj.t()
    }

    fun toNativeMap(obj: k_2): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        val keys = ArrayList(obj.V.keys)
        var i = 0
        var count = keys.size
        while (i < count) {
            val `val` = keys[i]
            val nativeM = toNativeValue(obj.a(`val`))
            if (nativeM != null) {
                hashMap[`val`] = nativeM
            }
            i++
        }
        return hashMap
    }

    fun incrementCounter(runtime: RuntimeHub) {
        var i: Double = 1.0
        val instructionCounter = toInt32(runtime.resolve("runtime.counter").v() + i)
        if (instructionCounter > 1000000) {
            throw IllegalStateException("Instructions allowed exceeded")
        }
        runtime.setLocal("runtime.counter", g(instructionCounter.toDouble()))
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

    fun applyFepRegex(str: String, fepRegex: FepRegexRule?): String {
        var result = str
        if (!TextUtils.isEmpty(str) && fepRegex != null) {
            if (Config.getBoolean("key_fep_config_regular", false)) {
                var replacement: String? = ""
                if (fepRegex is VersionRegexRule) {
                    val version: FepVersion? = fepRegex.findVersion(str)
                    val versions = fepRegex.versions
                    if (versions != null && versions.size > 0 && version != null && version.type == 1) {
                        replacement = ""
                    }
                } else if (fepRegex !is PlainRegexRule) {
                    replacement = if (fepRegex !is DefaultRegexRule) null else ""
                }
                result = TextReplacer.replace(str, "", replacement)
            }
        }
        return result
    }

    fun buildNetworkJson(context: Context?): JSONObject {
        val jSONObject = JSONObject()
        if (context == null) {
            try {
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    5
                )
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    TaskUtils.nativeDecode(byteArrayOf())
                )
            } catch (ignored: Exception) {
            }
            return jSONObject
        }
        val systemService =
            context.getSystemService(TaskUtils.nativeDecode(byteArrayOf())) as TelephonyManager?
        if (systemService == null) {
            try {
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    5
                )
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    TaskUtils.nativeDecode(byteArrayOf())
                )
            } catch (ignored: Exception) {
            }
            return jSONObject
        }
        if (!PermissionUtils.hasPermission(
                context,
                TaskUtils.nativeDecode(byteArrayOf())
            )
        ) {
            try {
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    5
                )
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    TaskUtils.nativeDecode(byteArrayOf())
                )
            } catch (ignored: Exception) {
            }
            return jSONObject
        }
        var i = 5
        var str: String? = null
        try {
            // Network type to generation: 2 (2G), 3 (3G), 4 (LTE), 6 (NR), 5 otherwise
            val networkType = systemService.networkType
            if (networkType != 20) {
                when (networkType) {
                    1, 2, 4, 7, 11 -> i = 2
                    3, 5, 6, 8, 9, 10, 12, 14, 15 -> i = 3
                    13 -> i = 4
                    else -> {}
                }
            } else {
                i = 6
            }
        } catch (e: Exception) {
            str =
                e.javaClass.name + TaskUtils.nativeDecode(byteArrayOf()) + e.message
        }
        try {
            jSONObject.put(TaskUtils.nativeDecode(byteArrayOf()), i)
            jSONObject.put(
                TaskUtils.nativeDecode(byteArrayOf()),
                str
            )
        } catch (ignored: Exception) {
        }
        return jSONObject
    }

    @Throws(IOException::class)
    fun getFepConfigFile(): File {
        val externalDir =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) ContextCompat.getExternalFilesDirs(
                MkWebUtils.application,
                null
            )[0] else null
        val content = if (externalDir != null) {
            externalDir.absolutePath + File.separator + "fepConfig.json"
        } else {
            MkWebUtils.application.filesDir.absolutePath + File.separator + "fepConfig.json"
        }
        val file = File(content)
        if (file.exists()) {
            return file
        }
        file.createNewFile()
        return file
    }


    fun buildWifiInfoJson(context: Context, z: Boolean): JSONObject? {
        val jSONObject = JSONObject()
        try {
            if ((!PermissionUtils.hasPermission(
                    context,
                    TaskUtils.nativeDecode(byteArrayOf())
                ) || (if (Build.VERSION.SDK_INT >= 29) {
                    !PermissionUtils.hasPermission(
                        context,
                        TaskUtils.nativeDecode(byteArrayOf())
                    )
                } else {
                    !PermissionUtils.hasPermission(
                        context,
                        TaskUtils.nativeDecode(byteArrayOf())
                    )
                })) || !isWifiEnabled(context)
            ) {
                return null
            }
            val connectionInfo = wifiManager!!.connectionInfo
            if (connectionInfo != null && connectionInfo.networkId != -1) {
                var ssid = connectionInfo.ssid
                if (ssid.startsWith(TaskUtils.nativeDecode(byteArrayOf())) && ssid.endsWith(
                        TaskUtils.nativeDecode(byteArrayOf())
                    )
                ) {
                    ssid = ssid.substring(1, ssid.length - 1)
                }
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    ssid
                )
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    connectionInfo.bssid
                )
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    WifiManager.calculateSignalLevel(
                        wifiManager!!.connectionInfo.rssi,
                        1001
                    )
                )
                if (z) {
                    jSONObject.put(
                        TaskUtils.nativeDecode(byteArrayOf()),
                        IpAddressFormatter.formatIpv4(connectionInfo.ipAddress)
                    )
                    jSONObject.put(
                        TaskUtils.nativeDecode(byteArrayOf()),
                        connectionInfo.linkSpeed
                    )
                    jSONObject.put(
                        TaskUtils.nativeDecode(byteArrayOf()),
                        connectionInfo.frequency
                    )
                    jSONObject.put(
                        TaskUtils.nativeDecode(byteArrayOf()),
                        connectionInfo.networkId
                    )
                    return jSONObject
                }
            }
        } catch (e: Exception) {
            try {
                jSONObject.put(
                    TaskUtils.nativeDecode(byteArrayOf()),
                    e.toString()
                )
            } catch (ignored: Exception) {
            }
        }
        return jSONObject
    }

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

    fun reportEvent(context: Context, str: String) {

        LiveManager(10).loadLibrary(context, str)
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

    fun readWebConfig(): String {
        try {
            val p = DeviceInfo.readFileText(getFepConfigFile())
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

    fun createRotatedSource(rotatio: Int, file: File): SchedulerConfig {
        val aSourceData = SchedulerConfig(5)
        aSourceData.file = file
        if (rotatio == 90) {
            aSourceData.rotation = Rotation.ROTATION_90
        } else if (rotatio == 180) {
            aSourceData.rotation = Rotation.ROTATION_180
        } else if (rotatio == 270) {
            aSourceData.rotation = Rotation.ROTATION_270
        } else if (rotatio == 0) {
            aSourceData.rotation = Rotation.ROTATION_0
        }
        return aSourceData
    }

    fun isSameVersion(j: Long, j2: Long): Boolean {
        MDLog.d("FepPublishManager", "localVersion: $j configVersion: $j2")
        return j / 10L == j2 / 10L
    }

    fun checkParamCount(i: Int, str: String, arrayList: List<n_2>) {
        if (arrayList.size != i) {
            throw IllegalArgumentException(
                "$str operation requires $i paramet" + "ers found " + arrayList.size
            )
        }
    }

    fun checkMinParamCount(i: Int, str: String, arrayList: List<n_2>) {
        if (arrayList.size < i) {
            throw IllegalArgumentException(
                str + " operation requires at least " + i + " parame" +
                        "ters found " + arrayList.size
            )
        }
    }

    fun checkMaxParamCount(str: String, i: Int, arrayList: ArrayList<n_2>) {
        if (arrayList.size > i) {
            throw IllegalArgumentException("$str operation requires at most $i parameters found ${arrayList.size}")
        }
    }

    fun isNonNegativeInteger(value: n_2?): Boolean {
        if (value == null) {
            return false
        }
        val v: Double = value.v()
        return !v.isNaN() && v >= 0.0 && v == floor(v)
    }

    fun parseCommand(str: String?): w_2 {
        val valueOf: w_2? = if (str != null && !str.isEmpty()) w_2.C1.get(
            Integer.parseInt(str)
        ) as w_2? else null
        return if (valueOf != null) valueOf else throw IllegalArgumentException(
            "Unsupported commandId " + str
        )
    }

    fun valuesEqual(first: n_2, second: n_2): Boolean {
        if (first.javaClass != second.javaClass) {
            return false
        }
        if (first is r_2 || first is l_2) {
            return true
        }
        if (first is g) {
            return if (java.lang.Double.isNaN(first.v()) || java.lang.Double.isNaN(second.v())) false else first.v().equals(second.v())
        }
        return if (first is q_2) {
            first.t()
                .equals(second.t())
        } else {
            if (first !is e) {
                first === second
            } else {
                first.x() == second.x()
            }
        }
    }
}
