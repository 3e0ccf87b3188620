package app.push

import connection.ConnectionEvent
import java.io.IOException

/**
 * A push socket connection: the worker whose read loop runs on its TaskThread, and where its events go;
 * its state (1 while connected), the time of the last response, the push service that owns it and the
 * challenge token the server gave.
 * Packets go out through the worker; a send while not connected, or a failed write, is a PushException.
 */
class Connection2(val socketWorker: SocketWorker, val dispatcher: EventDispatcher) {
    @JvmField
    var state = 0
    @JvmField
    var lastResponseTime = 0L
    @JvmField
    var service: com.xiaomi.push.service.XMPushService? = null
    @JvmField
    var token: String? = null

    interface SocketWorker {
        val closed: Boolean

        @Throws(IOException::class)
        fun readLoop()

        @Throws(IOException::class)
        fun write(packet: BasePacket)
    }

    @Throws(PushException::class)
    fun sendPacket(packet: BasePacket) {
        if (state != 1) {
            throw PushException("the connection is not open")
        }
        try {
            socketWorker.write(packet)
        } catch (e: IOException) {
            throw PushException(e)
        }
    }

    /** A ping is an upstream PING packet on channel 0 (what alive changes is not in the tree). */
    @Throws(PushException::class)
    fun sendPing(alive: Boolean) {
        val packet = BasePacket()
        packet.direction = 1
        packet.setChannelId(0)
        packet.setCommand("PING", null)
        sendPacket(packet)
    }

    fun interface EventDispatcher {
        fun dispatch(event: ConnectionEvent)
    }
}
