/*
 * Builds a single ROM label string from system properties and Build fields. getRomName tries a
 * class-presence check first, then the boolean is…Device checks in a fixed order. The first match
 * picks which properties are joined, and anything else falls back to Build.DISPLAY.
 */
package com.ss.android.dypay.utils

import android.annotation.SuppressLint
import android.os.Build

object RomVersionInfo {
    /**
     * For example, ("A", "1_B") gives A_1_B.
     */
    fun joinWithUnderscore(name: String, version: String) = "${name}_${version}"

    fun isOppoDevice() = Build.MANUFACTURER?.lowercase()?.contains("oppo") ?: false

    @SuppressLint("PrivateApi")
    fun getSystemProperty(name: String): String? {
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            // Reflection failures are swallowed, and null is returned.
            return method.invoke(clazz, name) as String
        } catch (e: Exception) {
        }
        return null
    }

    fun isVivoDevice() = getSystemProperty("ro.vivo.os.build.display.id")?.let {
        (it.lowercase().contains("originos")) || it.lowercase().contains("funtouch")
    } ?: false

    fun isEmuiDevice() = getSystemProperty("ro.build.version.emui")?.let {
        it.lowercase().contains("emui") || it.lowercase().contains("magicui")
    } ?: false

    fun isAmigoDevice() = Build.DISPLAY?.lowercase()?.contains("amigo") ?: false

    fun is360Device() = (Build.MANUFACTURER + Build.BRAND)?.let { it.lowercase().contains("360") || it.lowercase().contains("qiku") } ?: false

    fun getRomName():String {
        // Detected purely by whether that class can be loaded.
        val isMiui = try {
            val clz = Class.forName("miui.os.Build")
            clz.name.isNotEmpty()
        } catch (e: Exception) {
            false
        }

        if (isMiui) {
            return try {
                // A null property is rendered as the text null by the string template rather than
                // failing.
                joinWithUnderscore("MIUI", "${getSystemProperty("ro.miui.ui.version.name")}_${Build.VERSION.INCREMENTAL}")
            } catch (e: Exception) {
                Build.DISPLAY ?: ""
            }
        }

        // The checks run in order, so a device matching several gets the earliest label. Any
        // exception skips the rest and falls through to Build.DISPLAY.
        try {
            if (isOppoDevice()) {
                return joinWithUnderscore("COLOROS", "${getSystemProperty("ro.build.version.opporom")}_${Build.DISPLAY}")
            }
            if (isVivoDevice()) {
                return joinWithUnderscore("${getSystemProperty("ro.vivo.os.build.display.id")}", "${getSystemProperty("ro.vivo.product.version")}")
            }
            if (isEmuiDevice()) {
                return joinWithUnderscore("${getSystemProperty("ro.build.version.emui")}", Build.DISPLAY)
            }
            if (isAmigoDevice()) {
                return joinWithUnderscore("${Build.DISPLAY}", "${getSystemProperty("ro.gn.sv.version")}")
            }
            if (is360Device()) {
                return joinWithUnderscore("360", "${getSystemProperty("ro.build.uiversion")}_${Build.DISPLAY}")
            }
            if (!getSystemProperty("ro.letv.release.version").isNullOrEmpty()) {
                return joinWithUnderscore("EUI", "${getSystemProperty("ro.letv.release.version")}_${Build.DISPLAY}")
            }
        } catch (e: Exception) {
        }

        // An empty string when Build.DISPLAY is null.
        return Build.DISPLAY ?: ""
    }
}
