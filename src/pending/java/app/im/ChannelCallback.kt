package app.im

import ads2.CachedAd
import query.SortOrder

// Shared callback body selected by kind: most kinds consume a channel Result, others build query fragments.
// Kinds 0-4, 6-10 and 19 stand built in src/main/java/app/im/ChannelCallback.kt.
class ChannelCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 5 writes lowercase asc or desc, while kind 6 writes uppercase.
            5 -> {
                val order = p1 as SortOrder
                "${order.column} ${if (order.isAsc) "asc" else "desc"}"
            }
            11, 12 -> (p1 as CachedAd).cacheKey()
            else -> {
                p1 as Result<*>
                Unit
            }
        }
    }
}
