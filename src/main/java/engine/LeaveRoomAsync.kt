package engine

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null engine makes this a no-op. Failures are only logged and never reach the caller.
 */
suspend fun leaveRoomAsync(wrapper: EngineWrapper) {
    try {
        wrapper.engine?.leaveRoom()
        Log.d("MMLiveEngineWrapper", "Async leaveRoom completed")
    } catch (e: Exception) {
        Log.e("MMLiveEngineWrapper", "Failed to leave room asynchronously: ${e.message}", e)
        withContext(Dispatchers.Main) {
        }
    }
}
