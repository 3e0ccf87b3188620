/*
 * Turns n_2 values into plain Kotlin maps, lists, doubles and strings, checks parameter counts and
 * compares n_2 values, and counts executed instructions in a RuntimeHub under a fixed cap. It also
 * builds JSON on the cellular network generation and on the current wifi connection, each gated on
 * permission checks, rewrites text through a FepRegexRule when a setting enables it, and creates
 * SchedulerConfig sources with a rotation. toNativeValue and toNativeMap call each other
 * recursively and drop anything that converts to null. The wifi builder reads the cached
 * WifiManager only after isWifiEnabled has filled it.
 */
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
    // removeCallbacks, postWithToken and the stream, media, wifi and fep-config helpers stand built in
    // src/main/java/app/executor3/FepUtils.kt.

    fun toNativeValue(obj: n_2): Any? {
        // Resolution order: n_2.l0 gives null and n_2.k0 an empty string, a k_2 becomes a HashMap
        // through toNativeMap, and a d becomes an ArrayList with toNativeValue applied per
        // element. Any other value yields v() unless that is NaN, in which case t() is returned
        // instead.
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
                // Elements that convert to null are left out, so the list can be shorter than the
                // source and later indexes shift down.
                if (null != nativeValue) {
                    arrayList.add(nativeValue)
                }
            }
            return arrayList
        }
        return if (!java.lang.Double.isNaN(obj.v())) obj.v() else obj.t()
    }

    /**
     * Copies the keys of V into a list before iterating, then converts each value from a(key)
     * through toNativeValue; keys whose value converts to null are omitted, so the map never holds
     * null values.
     */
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

    /**
     * Adds one through toInt32 and stores the result back as a g. The limit test runs before the
     * store, so the call that would reach 1000001 throws IllegalStateException and the counter
     * stays at 1000000. If v() is NaN, toInt32 gives 0 and the counter restarts at 0.
     */
    fun incrementCounter(runtime: RuntimeHub) {
        var i: Double = 1.0
        val instructionCounter = toInt32(runtime.resolve("runtime.counter").v() + i)
        if (instructionCounter > 1000000) {
            throw IllegalStateException("Instructions allowed exceeded")
        }
        runtime.setLocal("runtime.counter", g(instructionCounter.toDouble()))
    }

    /**
     * Returns str unchanged when it is empty, when no rule is given, or when the
     * key_fep_config_regular setting is false. Otherwise the replacement depends on the rule type:
     * PlainRegexRule, DefaultRegexRule and VersionRegexRule all pass a non-null string, and any
     * other rule type passes null to TextReplacer.replace.
     */
    fun applyFepRegex(str: String, fepRegex: FepRegexRule?): String {
        var result = str
        if (!TextUtils.isEmpty(str) && fepRegex != null) {
            if (Config.getBoolean("key_fep_config_regular", false)) {
                var replacement: String? = ""
                if (fepRegex is VersionRegexRule) {
                    val version: FepVersion? = fepRegex.findVersion(str)
                    val versions = fepRegex.versions
                    // The version branch reassigns only when the rule lists at least one version
                    // and the version found in str has type 1.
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
        // The three early exits, for a null context, a missing TelephonyManager and a failed
        // permission check, each write generation code 5 and a decoded message, then return.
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
        // Starts at 5, so an unlisted network type, or a networkType read that throws, still
        // reports 5.
        var i = 5
        var str: String? = null
        try {
            // Network type to generation: 2 (2G), 3 (3G), 4 (LTE), 6 (NR), 5 otherwise
            val networkType = systemService.networkType
            if (networkType != 20) {
                // Examples: type 1 gives 2, type 8 gives 3, type 13 gives 4, type 20 gives 6, and
                // type 0 or 16 leaves 5.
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
            // Only the failure path fills str, with the exception class name, a decoded piece and
            // the exception message.
            str =
                e.javaClass.name + TaskUtils.nativeDecode(byteArrayOf()) + e.message
        }
        try {
            jSONObject.put(TaskUtils.nativeDecode(byteArrayOf()), i)
            // JSONObject.put with a null value removes the key, so on success the result carries
            // only the generation code.
            jSONObject.put(
                TaskUtils.nativeDecode(byteArrayOf()),
                str
            )
        } catch (ignored: Exception) {
        }
        return jSONObject
    }

    /**
     * Returns null when a required permission is missing or wifi is off. Otherwise the object is
     * empty when there is no connection or networkId is -1, holds SSID, BSSID and level when z is
     * false, and adds IP, link speed, frequency and network id when z is true. A thrown exception
     * is stored as one string entry and the partial object is returned.
     */
    fun buildWifiInfoJson(context: Context, z: Boolean): JSONObject? {
        val jSONObject = JSONObject()
        try {
            // The second permission check is chosen by whether SDK_INT is at least 29.
            // isWifiEnabled runs only after both checks pass, and it is the call that fills
            // wifiManager, so the !! reads below depend on this order.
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
                    // When the SSID starts and ends with the decoded marker, the first and last
                    // characters are cut, so a 6-character value becomes 4 characters.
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
                // With 1001 levels, calculateSignalLevel maps RSSI onto 0 to 1000; the RSSI here
                // is read from a fresh connectionInfo call rather than from the local copy.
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

    fun reportEvent(context: Context, str: String) {

        // Builds a new LiveManager with argument 10 on every call and passes the context and str
        // to its loadLibrary; no instance is kept between calls.
        LiveManager(10).loadLibrary(context, str)
    }

    /**
     * Only 0, 90, 180 and 270 set a rotation; any other value, such as 45, leaves whatever
     * rotation SchedulerConfig(5) starts with.
     */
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

    /**
     * Exact-count check: with i = 2 and three arguments, the message reads "op operation requires
     * 2 parameters found 3" for str "op".
     */
    fun checkParamCount(i: Int, str: String, arrayList: List<n_2>) {
        if (arrayList.size != i) {
            throw IllegalArgumentException(
                "$str operation requires $i paramet" + "ers found " + arrayList.size
            )
        }
    }

    /**
     * Lower bound only: with i = 1, an empty list throws, while one or more arguments pass.
     */
    fun checkMinParamCount(i: Int, str: String, arrayList: List<n_2>) {
        if (arrayList.size < i) {
            throw IllegalArgumentException(
                str + " operation requires at least " + i + " parame" +
                        "ters found " + arrayList.size
            )
        }
    }

    /**
     * Takes the operation name before the limit, the reverse of the two checks above, and only
     * accepts an ArrayList; with i = 2, three arguments throw.
     */
    fun checkMaxParamCount(str: String, i: Int, arrayList: ArrayList<n_2>) {
        if (arrayList.size > i) {
            throw IllegalArgumentException("$str operation requires at most $i parameters found ${arrayList.size}")
        }
    }

    /**
     * True only for a non-null value whose v() is a whole number of at least 0: 3.0 passes, while
     * 2.5, -1.0 and NaN fail. Positive infinity passes, because floor leaves it unchanged.
     */
    fun isNonNegativeInteger(value: n_2?): Boolean {
        if (value == null) {
            return false
        }
        val v: Double = value.v()
        return !v.isNaN() && v >= 0.0 && v == floor(v)
    }

    /**
     * Parses str as a decimal int and looks it up in w_2.C1. Null or empty input, or an id not
     * found in C1, ends in IllegalArgumentException; a non-numeric string throws
     * NumberFormatException from parseInt, which is a subclass of IllegalArgumentException.
     */
    fun parseCommand(str: String?): w_2 {
        val valueOf: w_2? = if (str != null && !str.isEmpty()) w_2.C1.get(
            Integer.parseInt(str)
        ) as w_2? else null
        return if (valueOf != null) valueOf else throw IllegalArgumentException(
            "Unsupported commandId " + str
        )
    }

    /**
     * Values of different classes never compare equal. Within one class, r_2 and l_2 always match,
     * g compares v() and is never equal when either side is NaN, q_2 compares t(), e compares x(),
     * and every other class compares by identity.
     */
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
