package app.executor3

import java.util.concurrent.Executor

/** Hands tasks to a shared executor as a plain Executor, so closing a dispatcher over it leaves the pool running. */
class ExecutorAdapter(private val delegate: Executor) : Executor {
    override fun execute(command: Runnable) = delegate.execute(command)
}
