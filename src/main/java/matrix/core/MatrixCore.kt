package matrix.core

import agora.common.FpsCounter
import android.app.Application
import java.util.concurrent.atomic.AtomicInteger
import un.b
import un.c

/**
 * Holder of two roles of the first-commit MatrixCore (src/pending/java/matrix/core, a multi-role
 * class over many unbuilt classes), which replaces this file when its other roles come into the
 * build. APM instance: state is the application, target its plugins; each plugin is initialised
 * here. Frame counter (FpsFrameCallback): target and state are two counters starting at 0.
 */
@Suppress("UNCHECKED_CAST")
class MatrixCore {
    @JvmField
    val target: Any?

    @JvmField
    val state: Any?

    val plugins: HashSet<b>
        get() = target as HashSet<b>

    constructor(application: Application, listener: c, plugins: HashSet<b>, config: Any?) {
        state = application
        target = plugins
        for (plugin in plugins) {
            plugin.init(application, listener)
        }
    }

    constructor(source: FpsCounter) {
        // Both counters start at 0.
        target = AtomicInteger()
        state = AtomicInteger()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: MatrixCore? = null
    }
}
