/*
 * Holds the state shared by the statistics tracking, with its lazy values built once through
 * ProviderFactory.
 */
package stats.lifecycle

import android.os.Build
import app.cache2.ConfigMap
import app.platform.ValueProvider
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

object StatisticsHolder {
    val config:ValueProvider = ValueProvider(26)

    private val osVersion: String? = Build.VERSION.RELEASE

    val listeners = arrayListOf<() -> ConfigMap>()

    /**
     * Merged on first access only, so providers added to listeners afterwards are not included.
     */
    private val mergedConfig by lazy(ProviderFactory.mergedConfig)

    private val sessionId: String = UUID.randomUUID().toString()

    val counter = AtomicInteger(0)

    val lazyValue = lazy(ProviderFactory.fragmentCallbacks)

    private val activityCallbacks by lazy(ProviderFactory.activityCallbacks)

}
