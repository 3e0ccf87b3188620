package mn

import nn.IoLeakConfig
import un.b

/** The IO leak plugin (renamed Matrix IO canary); its checks are switched by [config]. */
class IoLeakPlugin(val config: IoLeakConfig) : b() {
    override val tag: String = "io"
}
