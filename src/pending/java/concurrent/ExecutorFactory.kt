/*
 * Builds executor dispatchers for a component container: each of the four shared instances carries
 * a kind, and create looks up an Executor under the matching qualifier and wraps it in a new
 * ExecutorDispatcher.
 */
package concurrent

import app.annotations.BlockingQualifier
import app.annotations.EventField
import app.annotations.EventMarker
import app.annotations.LightweightQualifier
import components.ComponentFactory
import components.Qualified
import injection.ComponentContainer
import java.util.concurrent.Executor
import time.ExecutorDispatcher

/**
 * kind selects the qualifier: 0 BlockingQualifier, 1 LightweightQualifier, 2 EventField, anything
 * else EventMarker.
 */
class ExecutorFactory(@JvmField val kind: Int) : ComponentFactory {
    companion object {
        @JvmField
        val BLOCKING = ExecutorFactory(0)

        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)

        @JvmField
        val BACKGROUND = ExecutorFactory(2)

        @JvmField
        val LITE = ExecutorFactory(3)
    }

    /**
     * Each call returns a new dispatcher; a container entry that is not an Executor throws
     * ClassCastException.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            0 -> {
                val executor =
                    container.get(Qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            1 -> {
                val executor =
                    container.get(Qualified(LightweightQualifier::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            2 -> {
                val executor =
                    container.get(Qualified(EventField::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            else -> {
                // Besides kind 3, values such as 7 or -1 land here too rather than failing.
                val executor =
                    container.get(Qualified(EventMarker::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
        }
    }
}
