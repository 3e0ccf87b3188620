package app.lordanix

/** Options describing a gift object */
data class SDKXEGiftObjectOptions(
    val path: String,
    val isAssetPath: Boolean,
    val extendValues: Map<*, *>? = null,
    val extendArrayValues: Map<*, *>? = null
)
