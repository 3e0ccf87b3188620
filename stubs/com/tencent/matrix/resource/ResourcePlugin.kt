// Stand-in for Tencent Matrix's resource canary plugin (its AAR takes its own config type, not the
// app's renamed dump.DumpConfig, and its heap analysis needs native hooks): a plugin that never
// reports a leak.
package com.tencent.matrix.resource

import dump.DumpConfig
import un.b

class ResourcePlugin(val config: DumpConfig) : b() {
    override val tag: String = "memory"
}
