package app.lordanix

/** Result of a resource download */
data class SDKXEngineDownloadResourceResult(
    val filePath: String?,
    val success: Boolean
)
