package app.executor3

import java.util.concurrent.ScheduledExecutorService

/** The executor an ExecutorHolder of type -1 runs on: the shared pool of that type, made on first use. */
object ExecutorDefaults {
    @JvmField
    val defaultExecutor: Lazy<ScheduledExecutorService> = lazy { Dispatcher.scheduledPool(-1) }
}
