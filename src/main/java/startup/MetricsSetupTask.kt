package startup

import android.app.Application
import app.monitor2.MonitorConfig
import app.monitor2.NetMetrics
import app.monitor2.strategyUpdateCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sets the network metrics up: keeps the config and the application, then fetches the report
 * strategy in the background.
 */
class MetricsSetupTask(
    private val config: MonitorConfig,
    private val application: Application,
    private val action: Int
) : () -> Unit {

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun invoke() {
        NetMetrics.config = config
        NetMetrics.application = application
        GlobalScope.launch(Dispatchers.IO) { strategyUpdateCoroutine() }
    }
}
