package app.settings

/** Pending in-app navigation event. */
data class GotoData(
  val source: GotoSource,
  val rawData: String,
  val id: String,
)
