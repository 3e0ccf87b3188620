package engine

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null engine makes this a no-op. Failures are logged and reported to Flutter on the main thread
 * (ErrorReportingJob); they never reach the caller.
 */
suspend fun leaveRoomAsync(wrapper: EngineWrapper) {
    try {
        wrapper.engine?.leaveRoom()
        Log.d("MMLiveEngineWrapper", "Async leaveRoom completed")
    } catch (e: Exception) {
        Log.e("MMLiveEngineWrapper", "Failed to leave room asynchronously: ${e.message}", e)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ErrorReportingJob(wrapper, e, null) as suspend CoroutineScope.() -> Any?)
    }
}
