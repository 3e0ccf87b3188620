package connection

/** An event of a connection: its kind (9: the read loop failed) and the error, if any. */
class ConnectionEvent(val source: Any, val type: Int, val error: Throwable?)
