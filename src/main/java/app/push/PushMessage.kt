package app.push

/** A push message handled by WorkerHandler mode 7: action 1 calls [b] on it. */
interface PushMessage {
    fun b()
}
