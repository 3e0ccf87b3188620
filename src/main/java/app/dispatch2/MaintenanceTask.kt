package app.dispatch2

import app.util2.HandlerCache
import app.util2.HandlerRef
import app.util2.ThreadRegistry

/**
 * Holder of MaintenanceTask with the idle-release task (12) that TaskUtils schedules. The first-commit
 * MaintenanceTask.kt (src/pending/java/app/dispatch2) holds every task id; it replaces this file when it
 * comes into the build.
 */
class MaintenanceTask(val taskId: Int) : Runnable {
    /** The form the momo base activity and fragment post (owner, task id); the owner is not read. */
    constructor(owner: Any?, taskId: Int) : this(taskId)

    override fun run() {
        when (taskId) {
            12 -> {
                val executor = ThreadRegistry.executor
                if (executor != null) {
                    val pending = executor.shutdownNow()
                    if (pending != null) {
                        pending.size
                    }
                }
                ThreadRegistry.executor = null

                val thread = ThreadRegistry.thread
                val lock = HandlerCache.lock
                if (thread != null) {
                    val name = thread.name
                    // The reference count is decremented under HandlerCache.lock. Going below zero
                    // throws, and reaching exactly zero posts message 0 on the ref with no delay.
                    synchronized(HandlerCache.lock) {
                        val ref = HandlerCache.handlers.get(name) as HandlerRef?
                        if (ref != null) {
                            val count = ref.refCount - 1
                            ref.refCount = count
                            if (count < 0) {
                                throw IllegalStateException("defRef called on dead thread")
                            }
                            if (count == 0) {
                                ref.sendEmptyMessageDelayed(0, 0L)
                            }
                        }
                    }
                }

                // These fields are cleared even when no thread was registered, so running this
                // task twice only repeats the shutdown calls on nulls.
                ThreadRegistry.thread = null
                ThreadRegistry.handler = null

                val poolExecutor = ThreadRegistry.poolExecutor
                poolExecutor?.shutdownNow()

                ThreadRegistry.poolExecutor = null
            }
        }
    }
}
