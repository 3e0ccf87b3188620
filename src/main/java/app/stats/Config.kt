package app.stats

import java.util.concurrent.ConcurrentHashMap

/** Flags kept per key for the session, e.g. a permission denied with "don't ask again". */
object Config {
    private val flags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun set(flag: Boolean, key: String) {
        flags[key] = flag
    }
}
