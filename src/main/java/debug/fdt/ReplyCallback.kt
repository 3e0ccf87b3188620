package debug.fdt

import com.galravan.mdlog.MDLog
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/** The FDT debugger's WebSocket client: [connected] while the socket is open. */
class ReplyCallback(uri: URI) : WebSocketClient(uri) {
    @JvmField var connected = false
    @JvmField var callback: FdtDebugCallback? = null

    override fun onOpen(handshakedata: ServerHandshake?) {
        connected = true
    }

    override fun onMessage(message: String?) {
        MDLog.i("FDTWebSocketManager", "onMessage:" + message)
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        connected = false
    }

    override fun onError(ex: Exception?) {
        connected = false
        MDLog.i("FDTWebSocketManager", "onError:" + ex?.message)
    }
}
