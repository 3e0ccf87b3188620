/*
 * Creates maximum-priority NamedThreads whose names carry a sequence number.
 */
package app.executor3

import app.stats.NamedThread
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class IsolatedThreadFactory : ThreadFactory {
    companion object {
        /**
         * Shared by every factory instance, so the first thread is "MMIsolated #1".
         */
        private val threadCounter = AtomicInteger(1)
    }

    override fun newThread(runnable: Runnable?): Thread {
        val threadName = "MMIsolated #" + threadCounter.getAndIncrement()

        return NamedThread(runnable, threadName, 2).apply {
            priority = Thread.MAX_PRIORITY
        }
    }
}
