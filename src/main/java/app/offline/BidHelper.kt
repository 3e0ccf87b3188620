package app.offline

import app.push.AdAndLiveCallbacks

/**
 * One offline download job of OfflineDownloader: download adds its outcome to the shared report,
 * save keeps what was downloaded (OfflineSaveTask logs a failure of either).
 */
interface BidHelper {
    fun download(report: LinkedHashMap<String, Any>)

    fun save(report: AdAndLiveCallbacks)
}
