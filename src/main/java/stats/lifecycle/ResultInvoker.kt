/*
 * Calls a provider, which must be a () -> ConfigMap or the cast throws, and returns its ConfigMap.
 */
package stats.lifecycle

import app.cache2.ConfigMap

class ResultInvoker : (Any?) -> ConfigMap {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(provider: Any?): ConfigMap = (provider as () -> ConfigMap).invoke()

    companion object {
        val castInstance = ResultInvoker()

    }
}
