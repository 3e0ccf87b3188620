/*
 * Identifies device makers and system builds from Build fields and system properties read through
 * reflection. Some getters depend on state left by earlier calls: honorMagicOsVersion reads
 * honorVersion, which only isHonorMagic fills in. The oppoOSVersion getter rewrites oppoVersion
 * each time it is read.
 */
package com.ss.android.dypay.utils

import android.os.Build
import android.text.TextUtils
import java.util.Locale

object RomDeviceChecker {
    /**
     * Only the manufacturer is lowercased, so a prefix containing capitals never matches.
     */
    fun manufacturerStartsWith(prefix: String): Boolean {
        if (!TextUtils.isEmpty(prefix)) {
            val manufacturer = Build.MANUFACTURER
            if (manufacturer != null && manufacturer.lowercase(Locale.ROOT).startsWith(prefix)) {
                return true
            }
        }
        return false
    }

    fun isBrand(brand: String) = TextUtils.equals(brand, Build.BRAND?.lowercase(Locale.ROOT))

    val oneplus: Boolean
        get() = manufacturerStartsWith("oneplus") || isBrand("oneplus")

    //原始版本号 eg:V12
    var oppoVersion:String? = null
    var oppoChecked: Boolean = false

    //v字符后截取 eg:V12 -> 12
    val oppoOSVersion:String?
        get() {
            // A missing property becomes the empty string, which triggers the oplusrom fallback.
            oppoVersion = getSystemProperty("ro.build.version.opporom") ?: ""
            if (TextUtils.isEmpty(oppoVersion)){
                oppoVersion = getSystemProperty("ro.build.version.oplusrom") ?: ""
            }
            val version = oppoVersion?.takeIf { it.startsWith("V", true) }
            return version?.substring(1)
        }

    fun getSystemProperty(propName: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            // Returns null when the class or method can't be reached; callers turn that into the
            // empty string.
            clazz.getDeclaredMethod("get", String::class.java).invoke(clazz, propName) as String
        } catch (e: Exception) {
            null
        }
    }

    var honorVersion: String? = null

    /**
     * Returns null until isHonorMagic has stored a value with the checked prefix; that prefix's
     * eight characters are then dropped.
     */
    val honorMagicOsVersion: String?
        get() {
            var version: String? = honorVersion
            version = version?.takeIf { it.startsWith("MagicOS_", true) }
            if (version != null) {
                return version.substring(8)
            }
            return null
        }

    fun isHonorMagic(): Boolean {
        if (!isBrand("honor")) {
            return false
        }

        honorVersion = getSystemProperty("ro.build.version.magic") ?: ""
        return !TextUtils.isEmpty(honorVersion)
    }

    var flymeChecked = false

    fun isFlyme(): Boolean { return (Build.DISPLAY != null && Build.DISPLAY.contains("Flyme")) || ("flyme" == Build.USER) }
}
