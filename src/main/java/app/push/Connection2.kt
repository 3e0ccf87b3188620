package app.push

import connection.ConnectionEvent
import java.io.IOException

/** A push socket connection: the worker whose read loop runs on its TaskThread, and where its events go. */
class Connection2(val socketWorker: SocketWorker, val dispatcher: EventDispatcher) {
    interface SocketWorker {
        val closed: Boolean

        @Throws(IOException::class)
        fun readLoop()
    }

    fun interface EventDispatcher {
        fun dispatch(event: ConnectionEvent)
    }
}
