package app.settings

/** Where a pending goto came from; sent over the goto channels as [value]. */
enum class GotoSource(val value: Int) {
  NOTIFICATION(0),
  DEEPLINK(1),
  INAPP(2);
}
