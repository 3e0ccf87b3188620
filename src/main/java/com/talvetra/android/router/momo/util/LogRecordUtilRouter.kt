/*
 * Declares item and list logging calls whose arguments are all nullable Strings. A batch call
 * takes a list of ExposureMeta under a session id; each ExposureMeta bundles the item id, value
 * and source that the single-item calls take separately, plus a timestamp.
 */
package com.talvetra.android.router.momo.util

interface LogRecordUtilRouter{
    fun logItemClick(source: String?, itemId: String?, itemValue: String?)
    fun logItemProfileClick(source: String?, itemId: String?, itemValue: String?)
    fun logItemShow(source: String?, itemId: String?, itemValue: String?)
    fun logItemCompletelyShow(source: String?, itemId: String?, itemValue: String?)
    fun logItemClickCustom(source: String?, itemId: String?, itemValue: String?, customValue: String?)
    fun logListEnter(id: String?, column: String?, tag: String?)
    fun logListExit(id: String?, column: String?, tag: String?)
    /**
     * This batch call carries a timestamp for each item, whereas the single-item calls above take
     * no time at all.
     */
    fun logItemShowSync(sessionId: String?, metas: List<ExposureMeta>?)
    fun uploadRecord(type: String?)

    /**
     * Every field is a mutable nullable var that defaults to null, so a partly filled meta is
     * valid by type.
     */
    class ExposureMeta {
        var itemId: String? = null
        var itemValue: String? = null
        var source: String? = null
        var timestamp: Long? = null
    }

    companion object{
        const val CLICK_AVATAR = ":click_head"
    }
}
