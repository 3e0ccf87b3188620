package matrix.core

import android.app.Application
import un.b
import un.c

/**
 * Holder of the APM-instance role of the first-commit MatrixCore (src/pending/java/matrix/core, a
 * multi-role class over many unbuilt classes), which replaces this file when its other roles come
 * into the build: the application, its listener and plugins; each plugin is initialised here.
 */
class MatrixCore(val application: Application, val listener: c, val plugins: HashSet<b>, val config: Any?) {

    init {
        for (plugin in plugins) {
            plugin.init(application, listener)
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: MatrixCore? = null
    }
}
