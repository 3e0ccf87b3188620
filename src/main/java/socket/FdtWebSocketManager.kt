package socket

import io.reactivex.disposables.Disposable
import debug.fdt.ReplyCallback

/** The FDT debugger's WebSocket: the open client, its subscription and the callback of its messages. */
object FdtWebSocketManager {
    @JvmField var subscription: Disposable? = null
    @JvmField var socketSender: ReplyCallback? = null
    @JvmField var callback: Any? = null
}
