package ads2

import com.bytedance.sdk.openadsdk.TTFeedAd

/** A loaded self-render ad with the data sent to Flutter; it is kept for 30 minutes. */
class CachedAd(val ad: TTFeedAd, val data: Map<String, Any>) {
    private val loadedAt = System.currentTimeMillis()

    fun isExpired(): Boolean = System.currentTimeMillis() - loadedAt > 30 * 60 * 1000L
}

/** Self-render ads bound to a Flutter adId, queues of loaded ads per code id, and waiting preloads. */
object AdCache {
    val boundAds = HashMap<String, CachedAd>()
    val adQueues = HashMap<String, MutableList<CachedAd>>()
    val preloading = HashMap<String, Boolean>()
    val preloadCallbacks = HashMap<String, MutableList<(CachedAd?) -> Unit>>()

    fun bindAd(adId: String, ad: CachedAd) {
        boundAds[adId] = ad
    }
}
