package bridge

/** Mobile operator of a one-tap login; sent over the login channels as [value]. */
enum class OperatorsType(val value: Int) {
  MOBILE(0),
  TELECOM(1),
  UNICOM(2);
}
