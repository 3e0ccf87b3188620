/*
 * Supplies, by mode, the values that StatisticsHolder's lazy properties hold: a mode-0 lifecycle
 * listener, a new fragment-callbacks object, or one ConfigMap merging every registered provider.
 */
package stats.lifecycle

import app.cache2.ConfigMap
import com.talvetra.mmstatistics.`MMStatistics$fragmentLifecycleCallbacks$2$1`

class ProviderFactory(val mode: Int) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> {
            ActivityLifecycleListener(0)
        }

        1 -> {

            `MMStatistics$fragmentLifecycleCallbacks$2$1`()
        }

        else -> {
            StatisticsHolder.listeners.asSequence()
                .map(ResultInvoker.castInstance)
                .fold(ConfigMap()) { acc, other ->
                    acc.values.putAll(other.values)
                    acc
                }

        }
    }

    companion object {
        val activityCallbacks = ProviderFactory(0)

        val fragmentCallbacks = ProviderFactory(1)

        val mergedConfig = ProviderFactory(2)
    }
}
