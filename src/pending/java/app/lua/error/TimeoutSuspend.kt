/*
 * Sends TIMEOUT to flushChannel without suspending, at once for null or after the delay otherwise.
 */
package app.lua.error

import kotlinx.coroutines.delay

suspend fun timeout(timeoutSeconds: Int?) {
    timeoutSeconds?.let {
        // Waits at least 60 seconds.
        delay(it.coerceAtLeast(60) * 1000L)
    }

    LuaErrorReporter.flushChannel.trySend(FlushSignal.TIMEOUT)
}
