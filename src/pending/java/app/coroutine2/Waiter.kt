/*
 * Lets a coroutine suspend until the shared _state, reached through stateUpdater, moves away from
 * MessageData.NONE. await either stores its continuation into _state with a compare-and-set from
 * NONE, or resumes at once when it finds that the state has already changed.
 */
package app.coroutine2

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sync.WaiterBase

class Waiter : WaiterBase() {
    @Volatile
    private var _state: Any? = null

    // Parks the continuation as the pending waiter, or resumes it at once if the state already moved on.
    suspend fun await() = suspendCancellableCoroutine<Unit> {
        val idle = MessageData.NONE
        // The loop repeats only when the compare-and-set fails and a fresh read still sees NONE,
        // meaning another thread changed the state and changed it back in between.
        while (true) {
            if (stateUpdater.compareAndSet(this@Waiter, idle, it)) {
                break
            } else if (stateUpdater.get(this@Waiter) != idle) {
                it.resume(Unit)
                break
            }
        }
    }

    companion object {
        /**
         * The updater finds the field by the name "_state", so renaming that field makes class
         * initialisation fail.
         */
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<Waiter, Any> =
            AtomicReferenceFieldUpdater.newUpdater<Waiter, Any>(
                Waiter::class.java,
                Any::class.java,
                "_state"
            )
    }
}
