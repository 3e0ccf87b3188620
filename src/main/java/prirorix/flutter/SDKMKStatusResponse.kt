package prirorix.flutter

/**
 * Status with an optional message.
 */
data class SDKMKStatusResponse (
    val status: String,
    val message: String? = null

)
