package callables

import debug.fdt.FdtManager
import fdtapi.FdtClientSource
import java.util.concurrent.Callable

/** One FDT request on a string, by kind: 0 checks a token and gives its mac, 1 gets the token of a mac. */
class ValueCallable(@JvmField val value: String, @JvmField val kind: Int) : Callable<Any> {
    override fun call(): Any {
        val client = FdtManager.clientLazy.value as FdtClientSource
        return when (kind) {
            0 -> client.checkToken(value)
            else -> client.fetchToken(value)
        }
    }
}
