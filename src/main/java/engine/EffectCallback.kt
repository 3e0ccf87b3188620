package engine

import android.util.Log

/**
 * The reply callback of an engine event sent to Flutter; [kind] names the callback method. A
 * failed delivery is only logged, the engine goes on.
 */
class EffectCallback(val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let {
            Log.e("MMLiveEngineWrapper", "Flutter callback $kind failed: ${it.message}")
        }
    }
}
