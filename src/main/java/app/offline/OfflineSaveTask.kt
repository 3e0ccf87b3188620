/*
 * Saves the downloader's data into the given callbacks report, logging any throwable instead of
 * letting it escape save.
 */
package app.offline

import com.galravan.mdlog.MDLog
import app.push.AdAndLiveCallbacks

class OfflineSaveTask(
    private val downloader: BidHelper, private val report: AdAndLiveCallbacks
) {

    fun save() {
        try {
            downloader.save(report)
        } catch (t: Throwable) {
            MDLog.printErrStackTrace("OfflineDownloader", t)
        }
    }
}
