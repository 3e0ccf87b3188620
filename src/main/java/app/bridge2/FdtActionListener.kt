package app.bridge2

import app.dns.DnsEventListener
import okhttp3.Call
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler
import talvetra.com.mklibrary.core.jsbridge.FdtTask
import okhttp3.EventListener
import app.callback2.LiveSource
import app.listener.StatusListener
import com.galravan.mdlog.MDLog
import unnamed.StringUtils

/**
 * Holder of the event-listener-factory role of the first-commit FdtActionListener
 * (src/pending/java/app/bridge2, a multi-role listener over ad, player and face classes not built),
 * which replaces this file when it comes into the build: each call gets a metrics-tracking
 * [DnsEventListener] over the [target] listeners. Also its fdt-bridge status role (notifyCallback) and its
 * status role over a live source (onError sets its pending state).
 */
class FdtActionListener(@JvmField var target: Any?, @JvmField val mode: Int) : EventListener.Factory, StatusListener {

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

    override fun onProgress(position: Int, offset: Int) {

    }

    // Maps the player's error code and extra value to the state code of the live source.
    override fun onError(what: Int, extra: Int) {
        MDLog.e("", "parseErrorCode what：$what$extra")
        var code = extra

        if (what != 4352 &&
            what != 4353 &&
            what != 8448 &&
            what != 8449
        ) {
            if (what and 257 == 257) {
                code = if (what == 12545) {
                    if (code == 1) {
                        11
                    } else if (code != 12 && code != 13) {
                        if (code == 14) {
                            code
                        } else {
                            1
                        }
                    } else {
                        12
                    }
                } else {
                    1
                }
            } else if (what == 16640) {
                code = 2
            } else if (what == 37120) {
                code = 3
            } else if (what == 20736) {
                code = if (code == 0) 5 else 4
            } else if (what == 4517 && code > 4000) {
                StringUtils.logMessage(code, "parseErrorCode: quic error:extra=", "")
            } else {
                code = 0
            }
        }

        val liveSource = target as LiveSource
        liveSource.pendingState = code
    }
}
