/*
 * Forwards addSuppressed to the PlatformSupport base when BuildInfo reports an SDK below KITKAT,
 * and otherwise calls Throwable.addSuppressed on the cause directly.
 */
package app.compat

import android.os.Build

import platform.PlatformSupport

public open class SuppressionFallback() : PlatformSupport(0) {

    constructor(marker: Int) : this()

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val version = BuildInfo.sdkInt
        // A null sdkInt takes the direct Throwable path.
        if (version != null && version < Build.VERSION_CODES.KITKAT) {
            // Older platforms fall back to the base implementation.
            super.addSuppressed(cause, exception)
            return
        }

        cause.addSuppressed(exception)
    }
}
