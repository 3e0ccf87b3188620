package app.im

import android.util.Log

// Shared callback body selected by kind: most kinds consume a channel Result, others build query fragments.
// Kinds 5 (SortOrder) and 11/12 (CachedAd) wait in src/pending/java/app/im/ChannelCallback.kt.
class ChannelCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                Log.d("SDKPelleLixInitAPIImpl", "flutterCallback called ${p1 as Result<*>}")
                Unit
            }
            1, 2, 3 -> {
                val result = p1 as Result<*>
                // Failures are only logged, never rethrown, so the caller continues.
                if (result.isFailure) {
                    Log.e("[XENGINE]", "Callback failed", result.exceptionOrNull())
                }
                Unit
            }
            // These kinds only assert that p1 is a String, then always return the single
            // placeholder "?".
            4,7,8,9 -> {
                p1 as String
                "?"
            }
            // Kind 6 writes uppercase asc or desc.
            6 -> {
                val map = p1 as Map<*, *>
                val column = map["column"] as String
                "$column ${if (map["isAsc"] as Boolean) "ASC" else "DESC"}"
            }
            10 -> "media_type = ${p1 as Int?}"
            // Kind 19 returns a Boolean, true when p1 is null.
            19 -> p1==null
            else -> {
                p1 as Result<*>
                Unit
            }
        }
    }
}
