package app.executor3

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Runs tasks on shared background pools, one pool per task type (the callers' 1, 2, 3 and 5). */
object Dispatcher {
    private val pools = ConcurrentHashMap<Int, ScheduledExecutorService>()

    /** The pool of a type, made on first use. */
    @JvmStatic
    fun scheduledPool(type: Int): ScheduledExecutorService = pools.getOrPut(type) {
        val count = AtomicInteger(1)
        Executors.newScheduledThreadPool(2, ThreadFactory { r ->
            Thread(r, "Dispatcher-$type #${count.getAndIncrement()}").apply { isDaemon = true }
        })
    }

    @JvmStatic
    fun execute(type: Int, runnable: Runnable) = scheduledPool(type).execute(runnable)

    @JvmStatic
    fun post(type: Int, runnable: Runnable) = execute(type, runnable)

    @JvmStatic
    fun schedule(type: Int, runnable: Runnable) = execute(type, runnable)
}
