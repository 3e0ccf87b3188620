package exceptions

/** Thrown when a wakelock call arrives while no activity is attached. */
class MissingActivityException : Exception("wakelock requires a foreground activity")
