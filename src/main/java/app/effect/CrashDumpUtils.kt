package app.effect

import com.talvetra.hdata.android.MDevice

/**
 * Holder of the device-SDK handler of the first-commit CrashDumpUtils (src/pending/java/app/effect,
 * a multi-role helper over many unbuilt classes), which replaces this file when it comes into the
 * build: the config whose DNS the HTTP clients report to.
 */
object CrashDumpUtils {
    @JvmField
    var sHandler: MDevice.Config? = null
}
