/*
 * Immutable notification record in which every field is nullable, including the untyped data map;
 * as a data class it gets value equality, hashCode, copy and componentN functions.
 */
package app.cosmos.push

data class SDKMoNotify(
    val id: String?,
    val toPkg: String?,
    val type: String?,
    val title: String?,
    val desc: String?,
    val action: String?,
    val actionType: Long?,
    val icon: String?,
    val sound: Long?,
    val soundType: String?,
    val backgroundShow: Long?,
    val vibrate: Long?,
    val light: Long?,
    val time: Long?,
    val showTime: Long?,
    val showExpire: Long?,
    val popNotify: Boolean?,
    val autoCancel: Boolean?,
    val channelId: String?,
    val logType: Long?,
    val multi: Long?,
    val data: Map<*, *>?
)
