package app.settings

/**
 * Goto outcome. error, data and each data value may be null.
 */
data class GotoResult(
  val success: Boolean,
  val error: String?,
  val data: Map<String, String?>?,
)
