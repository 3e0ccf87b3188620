/*
 * Function object given to Suppliers.of; each call returns a new ValueCache(100, 1).
 */
package app.display

import app.view.ValueCache

internal object DisplayMetricsProvider : () -> ValueCache {
    override fun invoke(): ValueCache {
        val metrics = DisplayMetricsHolder.metrics
        return ValueCache(100, 1)
    }
}
