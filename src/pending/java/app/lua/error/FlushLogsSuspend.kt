package app.lua.error

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

suspend fun CoroutineScope.flushLogs() {
    try {
        while (isActive) {
            // select is biased to its first clause, so when both channels hold data, the flush is
            // served before the pending error.
            select<Unit> {
                LuaErrorReporter.flushChannel.onReceive {
                    uploadErrors(it, uploadConfig, storageConfig)
                }
                LuaErrorReporter.pendingChannel.onReceive { info ->
                    collectError(info, ReportMetaData(apiContext, userId), storageConfig, uploadConfig)
                }
            }
        }
    } catch (e: Exception) {
        // The channels are closed only when the loop fails, not when the job simply stops.
        LuaErrorReporter.flushChannel.close()
        LuaErrorReporter.pendingChannel.close()
    }
}
