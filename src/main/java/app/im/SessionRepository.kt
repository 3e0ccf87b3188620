/*
 * Implements the ModuleConstants session operations by forwarding them to the PelleLixDatabase
 * singleton. Chat types are reduced to their value fields and filter enums to table entries, and
 * results are mapped to Conversation objects or widened to Long.
 */
package app.im

import app.sql.toConversations
import app.sql.toPhotonSession
import com.galravan.photon.im.PelleLixDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pellelix.ChatType
import pellelix.Conversation
import pellelix.MatchNullFilter
import pellelix.MatchTypeFilter
import pellelix.ModuleConstants

internal class SessionRepository : ModuleConstants {
    private val database = PelleLixDatabase.getInstance()
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    override fun countSessions(chatTypeList: List<ChatType>): Long {
        val typeValues = chatTypeList.map { it.value }
        return database.getSessionCount(typeValues).toLong()
    }

    override fun findSessions(
        anchor: String,
        limit: Long,
        sessionId: String?,
        filterValue: String?,
        matchType: MatchTypeFilter?,
        matchNull: MatchNullFilter?,
    ): ArrayList<Conversation> {
        // limit is narrowed with toInt, so a value beyond the Int range wraps rather than clamps.
        val count = limit.toInt()
        // A null filter falls back to index 0 of its lookup table, so a null matchType reads
        // matchTypes[0].
        val mtFilter = MatchTablesHolder.matchTypes[matchType?.value ?: 0]
        val mnt = MatchTablesHolder.matchNullTypes[matchNull?.value ?: 0]
        val session = database.findSessionList(anchor, count, sessionId, filterValue, mtFilter, mnt)
        return session.toConversations()
    }

    override fun getUnreadCount(chatTypeList: List<ChatType>, typeFilter: Boolean): Long? {
        val typeValues = chatTypeList.map(ChatType::value)
        return database.getTotalUnreadCount(typeFilter, typeValues).toLong()
    }

    override fun saveSessions(sessions: List<Conversation>) {
        // Every Conversation is converted first, and then the whole list is saved in one batch
        // call.
        val sessionEntities = sessions.map { it.toPhotonSession() }
        database.saveSessionBatch(sessionEntities)
    }
}
