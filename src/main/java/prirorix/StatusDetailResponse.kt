package prirorix

/** Status with a code and its detail, a record of the sdk_momokit Pigeon codec (tag 130 of ComponentId's status types). */
data class StatusDetailResponse(
    val code: String,
    val success: Boolean,
    val detail: String
)
