package mk.offline

/** The open activities, oldest first; the last one is the top. */
object LogApi {
    @JvmField
    val activities: MutableList<Any> = ArrayList()
}
