/*
 * Adapts IM query and save calls to the PelleLixDatabase singleton. Each method narrows Long
 * arguments to the Int the database takes, where it takes one. Optional match filters become table
 * entries through MatchTablesHolder. Rows return as ChatMessage through toMessageEntities, and
 * outgoing ChatMessage values become SDK messages through toPhotonMessage. The gateway keeps no
 * state beyond the database reference, so its calls need no particular order.
 */
package app.im

import androidx.activity.result.a_2
import app.sql.toMessageEntities
import app.sql.toPhotonMessage
import com.galravan.photon.im.PelleLixDatabase
import pellelix.ApiConstants
import pellelix.ChatMessage
import pellelix.ChatType
import pellelix.MatchNullFilter
import pellelix.MatchTypeFilter

/**
 * 消息数据库操作，封装 PelleLixDatabase 的消息读写。
 *
 * - getMessageCount: 按过滤条件获取消息条数。
 * - findMessages: 按过滤条件查询本地消息。
 * - saveMessages: 批量保存消息。
 * - saveOrUpdateMessages: 批量保存或更新消息。
 * - searchPageMessages2: 分页搜索消息。
 * - syncHistoryMessages: 从服务端同步历史消息（带回调）。
 *
 * 未传匹配方式时按下标 0 取默认值。
 */
class MessageDatabaseGateway : ApiConstants {
    /**
     * Fetched once when the gateway is built; every method goes through this same instance.
     */
    val database = PelleLixDatabase.getInstance()

    /**
     * Counts one conversation's stored messages that pass the filters by packing them into a
     * Parameters object and asking the database.
     */
    fun getMessageCount(
        chatType: ChatType,
        chatWith: String,
        messageTypeList: List<Long>?,
        messageStatusList: List<Long>?,
        beginTimeStamp: Long,
        endTimeStamp: Long,
        anchorMsgId: String?,
        beforeAnchor: Boolean,
        extraKey: String?,
        extraValue: String?,
        matchType: MatchTypeFilter?,
        matchNullType: MatchNullFilter?
    ): Long {
        val params = PelleLixDatabase.Parameters().apply {
            // Each Long narrows to Int by keeping its low 32 bits, so 4294967297 becomes 1; a null
            // list stays null rather than becoming empty.
            this.messageTypeList = messageTypeList?.map { it.toInt() }
            this.messageStatusList = messageStatusList?.map { it.toInt() }
            this.extraKey = extraKey
            this.extraValue = extraValue
            // A missing filter selects entry 0 of each table: a null matchType gives
            // matchTypes[0], and a filter whose value is 2 gives matchTypes[2].
            this.matchType = MatchTablesHolder.matchTypes[matchType?.value ?: 0]
            this.matchNullType = MatchTablesHolder.matchNullTypes[matchNullType?.value ?: 0]
            this.beginTimeStamp = beginTimeStamp
            this.endTimeStamp = endTimeStamp
            this.anchorMsgId = anchorMsgId
            this.beforeAnchor = beforeAnchor
        }
        // The database count is widened to Long for the return value.
        return database.getMessageCountByParam(chatType.value, chatWith, params).toLong()
    }

    /**
     * Reads one page of a conversation's messages under the given filters and returns them as
     * ChatMessage entities.
     */
    fun findMessages(
        chatType: ChatType,
        chatWith: String,
        startIdentifier: Long,
        isForward: Boolean,
        messageTypeList: List<Long>?,
        pageSize: Long,
        anchorMsgId: Long,
        extraKey: String?,
        extraValue: String?,
        prevId: String?,
        matchType: MatchTypeFilter?,
        matchNullType: MatchNullFilter?
    ): ArrayList<ChatMessage> {
        val list = messageTypeList?.map { it.toInt() }
        // pageSize is truncated to Int the same way; startIdentifier and anchorMsgId stay Long.
        val pagerSize: Int = pageSize.toInt()
        // Same default rule as in getMessageCount: a null filter selects entry 0 of its table.
        val defaultMatch = MatchTablesHolder.matchTypes[matchType?.value ?: 0]
        val defaultNullMatch = MatchTablesHolder.matchNullTypes[matchNullType?.value ?: 0]
        // Each value goes to the SDK parameter of its meaning: startIdentifier and anchorMsgId bound
        // the time range, prevId is the anchor message, isForward reads before it.
        val messageList = database.findMessageList(
            chatType.value,
            chatWith,
            list,
            startIdentifier,
            anchorMsgId,
            prevId,
            isForward,
            pagerSize,
            extraKey,
            extraValue,
            defaultMatch,
            defaultNullMatch,
        )
        return messageList.toMessageEntities()
    }

    /**
     * Converts every ChatMessage with toPhotonMessage and hands the whole list to the database in
     * one batch call.
     */
    fun saveMessages(
        chatType: ChatType,
        chatWith: String,
        messages: List<ChatMessage>
    ) {
        database.saveMessageBatch(chatType.value, chatWith, messages.map { it.toPhotonMessage() })
    }

    /**
     * Same conversion as saveMessages, but the list goes to saveOrUpdateMessageBatch instead of
     * saveMessageBatch.
     */
    fun saveOrUpdateMessages(
        chatType: ChatType,
        chatWith: String,
        messages: List<ChatMessage>
    ) {
        database.saveOrUpdateMessageBatch(chatType.value, chatWith, messages.map { it.toPhotonMessage() })
    }

    /**
     * Searches one conversation for matchQuery between the two identifiers and returns the
     * requested page. pageSize and pageIndex are narrowed to Int, so pageIndex 3 arrives as 3,
     * while values above Int.MAX_VALUE wrap around.
     */
    fun searchPageMessages2(
        chatType: ChatType,
        chatWith: String,
        startIdentifier: String,
        endIdentifier: String,
        pageSize: Long,
        matchQuery: String,
        extJson: String?,
        pageIndex: Long
    ): ArrayList<ChatMessage> {
        return database.searchPageMessages(
            chatType.value,
            chatWith,
            startIdentifier,
            endIdentifier,
            pageSize.toInt(),
            matchQuery,
            extJson,
            pageIndex.toInt()
        ).toMessageEntities()
    }

    /**
     * Asks the database to fetch a conversation's history from the server; the outcome is
     * delivered through callback rather than returned.
     */
    fun syncHistoryMessages(
        chatType: ChatType,
        chatWith: String,
        pageSize: Long,
        pagerTag: Long,
        offset: Long,
        callback: (Result<Any?>) -> Unit
    ) {
        // Only pageSize is narrowed to Int; pagerTag and offset pass through as Long, and the
        // callback is wrapped by a_2 before it is handed over.
        database.syncHistoryMessagesFromServer(
            chatType.value,
            chatWith,
            pageSize.toInt(),
            pagerTag,
            offset,
            a_2(2, callback)
        )
    }
}
