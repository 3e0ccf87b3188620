package androidx.activity.result

import com.galravan.photon.im.PelleLixDatabase
import com.galravan.photon.im.PelleLixMessage
import app.sql.toMessageEntities
import pellelix.SyncHistoryResult

/**
 * The app's own callback adapter under this obfuscated name; built here: kind 2, the IM database's history-sync
 * listener answering a Flutter callback (success on ec 0 with the synced messages and the new anchor, else the SDK's
 * message as the failure).
 */
class a_2(kind: Int, val callback: (Result<Any?>) -> Unit) : PelleLixDatabase.SyncHistoryListener {
    override fun onSyncHistory(ec: Int, em: String?, anchor: String?, syncMsgList: List<PelleLixMessage>?) {
        callback(if (ec == 0) Result.success(SyncHistoryResult(syncMsgList?.toMessageEntities(), !syncMsgList.isNullOrEmpty(),
            anchor ?: "")) else Result.failure(Exception(em)))
    }
}
