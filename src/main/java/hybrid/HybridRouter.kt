package hybrid

import android.content.Context
import hybridchannel.EngineChannels
import route.RouteNavigator

/** Process-wide state of the hybrid routing set up once by MainApplication. */
object HybridRouter {
    @JvmField var installed = false
    @JvmField var context: Context? = null
    @JvmField var delegate: RouteNavigator? = null
    @JvmField var channels: EngineChannels? = null
    @JvmField var lifecycleCallbacks: HybridActivityLifecycleCallbacks? = null
}
