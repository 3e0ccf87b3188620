package app.push

import connection.ConnectionEvent
import java.io.IOException

/**
 * A push socket connection: the worker whose read loop runs on its TaskThread, and where its events go;
 * its state (1 while connected), the time of the last response and the push service that owns it.
 */
class Connection2(val socketWorker: SocketWorker, val dispatcher: EventDispatcher) {
    @JvmField
    var state = 0
    @JvmField
    var lastResponseTime = 0L
    @JvmField
    var service: com.xiaomi.push.service.XMPushService? = null

    interface SocketWorker {
        val closed: Boolean

        @Throws(IOException::class)
        fun readLoop()
    }

    fun interface EventDispatcher {
        fun dispatch(event: ConnectionEvent)
    }
}
