package app.executor3

import app.stats.ExecutorHolder
import app.stats.TaskExecutor

/** The app-wide holder of the background executor, made on first use. */
class AppHolder {
    @JvmField val executor: Lazy<TaskExecutor> = lazy {
        ExecutorHolder.getInstance()
        ExecutorHolder.executor
    }

    companion object {
        @JvmField val instance: Lazy<AppHolder> = lazy { AppHolder() }
    }
}
