package app.bridge2

import app.dns.DnsEventListener
import okhttp3.Call
import okhttp3.EventListener

/**
 * Holder of the event-listener-factory role of the first-commit FdtActionListener
 * (src/pending/java/app/bridge2, a multi-role listener over ad, player and face classes not built),
 * which replaces this file when it comes into the build: each call gets a metrics-tracking
 * [DnsEventListener] over the [target] listeners.
 */
class FdtActionListener(@JvmField var target: Any?, @JvmField val mode: Int) : EventListener.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun create(call: Call): EventListener {
        val list: List<EventListener>? = target as List<EventListener>?
        return DnsEventListener(list ?: emptyList())
    }
}
