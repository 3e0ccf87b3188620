/*
 * Caches the application's DisplayMetrics in a volatile field, filled once on first request; init
 * passes DisplayMetricsProvider to Suppliers.of.
 */
package app.display

import android.util.DisplayMetrics
import app.core4.AppHelper
import app.util.Suppliers

object DisplayMetricsHolder {
    @Volatile
    var metrics: DisplayMetrics? = null

    init {
        Suppliers.of(DisplayMetricsProvider)
    }

    // Double-checked locking
    fun getDisplayMetrics(): DisplayMetrics {
        val cached = metrics
        if (cached != null) {
            return cached
        }
        val value = synchronized(this) {
            val current = metrics
            if (current == null) {
                // Throws NullPointerException if AppHelper.application has not been set yet.
                val context = AppHelper.application!!
                val resources = context.resources
                val displayMetrics = resources.displayMetrics
                metrics = displayMetrics
                // Non-local return from getDisplayMetrics, which is allowed because synchronized
                // is inline.
                return displayMetrics
            }
            current
        }
        return value
    }
}
