package app.bridge2

import app.dns.DnsEventListener
import okhttp3.Call
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler
import talvetra.com.mklibrary.core.jsbridge.FdtTask
import okhttp3.EventListener

/**
 * Holder of the event-listener-factory role of the first-commit FdtActionListener
 * (src/pending/java/app/bridge2, a multi-role listener over ad, player and face classes not built),
 * which replaces this file when it comes into the build: each call gets a metrics-tracking
 * [DnsEventListener] over the [target] listeners. Also its fdt-bridge status role (notifyCallback).
 */
class FdtActionListener(@JvmField var target: Any?, @JvmField val mode: Int) : EventListener.Factory {

    /** The fdt bridge's status listener over an [FdtTask] (its handler and callback name). */
    constructor(target: Any?) : this(target, 0)

    @Suppress("UNCHECKED_CAST")
    override fun create(call: Call): EventListener {
        val list: List<EventListener>? = target as List<EventListener>?
        return DnsEventListener(list ?: emptyList())
    }

    fun notifyCallback(code: Int, message: String) {
        val key = code.toString()
        val task = target as FdtTask
        val bridgeHandler = task.target
        val value = task.extra
        (bridgeHandler as FdtBridgeHandler).insertCallback(value as String, null, message, key)
    }
}
