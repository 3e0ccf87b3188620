/*
 * Supplies a coroutine dispatcher backed by a scheduled executor, taken from the executorType pool
 * or the shared default when executorType is -1. getDispatcher looks up the executor on each call
 * and builds a new adapter dispatcher only when that executor instance has changed.
 */
package app.executor3

import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorHolder(val name: String, private val executorType: Int) {
    val executorLazy = lazy {
        if (executorType != -1) Dispatcher.scheduledPool(executorType) else ExecutorDefaults.defaultExecutor.value
    }

    private var executor: ScheduledExecutorService? = null
    private var dispatcher: CoroutineDispatcher? = null

    @Synchronized
    fun getDispatcher(): CoroutineDispatcher {
        val executor = if (executorType != -1) {
            // Only loads the field, which makes sure ExecutorDefaults is initialized
            ExecutorDefaults.defaultExecutor
            Dispatcher.scheduledPool(executorType)
        } else {
            ExecutorDefaults.defaultExecutor.value
        }

        // Identity comparison, so a different instance, even an equal one, forces a new
        // dispatcher, while a repeated instance reuses the cached one.
        if (this.executor !== executor) {
            this.executor = executor
            this.dispatcher = ExecutorAdapter(executor).asCoroutineDispatcher()
        }

        return this.dispatcher ?: throw IllegalStateException("Executor=$name init failed")
    }
}
