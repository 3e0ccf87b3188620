/*
 * Runs every task in the list concurrently on the IO dispatcher and merges what each one writes
 * into a single report. Each task fills its own map, which is copied into the shared report under
 * a lock, and runTasks returns only after every task has finished.
 */
package app.offline

import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object OfflineDownloader {

    @JvmField
    val tasks = ArrayList<BidHelper?>()
    suspend fun runTasks(coroutineScope: CoroutineScope) :
            LinkedHashMap<String, Any> {
        val report = LinkedHashMap<String, Any>()

        val collects: MutableList<Deferred<Unit?>> = ArrayList()
        for (task in tasks) {
            collects.add(coroutineScope.async(Dispatchers.IO) {
                val result = LinkedHashMap<String, Any>()
                try {
                    task?.download(result)
                } catch (t: Throwable) {
                    MDLog.printErrStackTrace("OfflineDownloader", t)
                } finally {
                    // Merging in finally keeps whatever a task wrote before it threw. When two
                    // tasks write the same key, the one that finishes later wins.
                    synchronized(report) { report.putAll(result) }
                }
            })
        }

        for (collect in collects) {
            collect.await()
        }

        return report
    }

}
