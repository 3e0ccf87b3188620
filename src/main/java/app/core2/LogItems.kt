package app.core2

/**
 * 整合日志信息
 */
data class LogItems(
    val errorCode: Long?,
    val type: Long?,
    val statusCode: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val createTime: Long?,
    val uploadTime: Long?,
    val isFirst: Long?,
    val isOfflined: Long?,
    val errorMsg: String?,
    val content: String?,
    val msg: String?,
    val logID: String?,
    val category: String?,
    val url: String?,
    val scheme: String?,
    val host: String?,
    val ip: String?,
    val remoteIP: String?,
    val dnsServer: String?,
    val channelID: String?,
    val listArray: List<Map<String, String?>>?
)
