package app.executor3

import java.util.concurrent.ScheduledExecutorService
import ts.t0
import ts.x_2

class ExecutorHolder(val name: String, private val executorType: Int) {
    val executorLazy = lazy {
        if (executorType != -1) ThreadUtils._getExecutor(executorType) else ExecutorDefaults.defaultExecutor.value
    }

    private var executor: ScheduledExecutorService? = null
    private var dispatcher: t0? = null

    /**
     * Synchronized so the cached executor and its dispatcher are always replaced together.
     */
    @Synchronized
    fun getDispatcher(): x_2 {
        val executor = if (executorType != -1) {
            // Only loads the field, which makes sure ExecutorDefaults is initialized
            ExecutorDefaults.defaultExecutor
            ThreadUtils._getExecutor(executorType)
        } else {
            ExecutorDefaults.defaultExecutor.value
        }

        // Compared by identity, so the dispatcher is rebuilt only when a different executor
        // instance is returned.
        if (this.executor !== executor) {
            this.executor = executor
            this.dispatcher = t0(ExecutorAdapter(executor))
        }

        return this.dispatcher ?: throw IllegalStateException("Executor=$name init failed")
    }
}
