package app.executor3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher MK views run their web view work on: the main thread, entered at once when already on it. */
object ExecutorProvider {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
