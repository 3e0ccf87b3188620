/*
 * Limits the cost-ordered strategy to the main thread, sends nodes whose bean is RunOnMainThread
 * to the main-thread queue, and keeps each node's cost in storeFile as text.
 */
package info.torvemex.android.appasm.strategy

import android.os.Looper
import java.io.File
import java.io.IOException

/**
 * can only be scheduled from main thread, run configExecutors which are marked by [RunOnMainThread] on main thread.
 */
class MainThreadScheduleStrategy<T>(private val storeFile: File,
                                    workerNumber: Int, configExecutor: (T) -> Unit)
    : HigherCostFirstStrategy<T>(workerNumber, configExecutor) {

    override fun mustRunOnOriginThread(next: NodeInfo): Boolean {
        return next.bean is RunOnMainThread
    }

    @Throws(IOException::class)
    override fun restoreScheduleCosts(): Map<Int, Long> {
        return if (storeFile.exists() && storeFile.isFile) {
            // The lines "3","120","5","40" become {3=120, 5=40}, and a trailing unpaired line is
            // dropped by windowed.
            storeFile.bufferedReader().use {
                // the file holds alternating lines: node index, then its cost
                it.lineSequence().windowed(2, 2) { pair -> Pair(pair[0].toInt(), pair[1].toLong()) }.toMap()
            }
        } else {
            emptyMap()
        }
    }

    @Throws(IOException::class)
    override fun saveScheduleCosts(costsMap: Map<Int, Long>) {
        // Overwrites the file, writing each entry as an index line and then a cost line, the
        // format that restoreScheduleCosts reads back.
        storeFile.outputStream().writer().use {
            costsMap.forEach { (idx, cost) ->
                it.write("${idx}\n")
                it.write("${cost}\n")
            }
        }
    }

    override fun schedule() {
        // This check runs before any queue or thread exists, so a call from another thread fails
        // without starting workers.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalAccessException("This strategy must be scheduled from main thread.")
        }
        super.schedule()
    }
}
