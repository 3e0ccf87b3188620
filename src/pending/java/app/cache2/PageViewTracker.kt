/*
 * Records page views: trackPageView names the page, assigns or reuses a page key through a cache
 * shared by every tracker, and copies the provider's extras into this holder. Construction must
 * come first, since it installs the extras map that trackPageView fills.
 */
package app.cache2

import android.util.LruCache
import java.util.UUID
import preview.PreviewHolder
import stats.lifecycle.StatisticsHolder
import video.ModeResolver

class PageViewTracker(private val mode: Int) : PreviewHolder() {

    companion object {
        /**
         * Keyed by provider hashCode and holding the key with its store time; at most 100 entries,
         * least recently used dropped first.
         */
        private val cache = LruCache<Int, Pair<String, Long>>(100)
    }

    private var cacheKey: String? = null

    init {
        StatisticsHolder.instance
        String.format("%.2f", null)
        StatisticsHolder.instance
        UUID.randomUUID().toString()
        System.currentTimeMillis()
        extras = LinkedHashMap()
        // A mode of 0 fails construction.
        if (mode == 0) throw NullPointerException()
    }

    fun trackPageView(provider: PVPageProvider) {
        // A non-String value throws ClassCastException; a null anywhere in the chain falls back to
        // the class name.
        pageName = (provider.pvPage?.valueProvider?.value as String?) ?: provider.javaClass.simpleName
        provider.pvPage
        val hashCode = provider.hashCode()
        when (ModeResolver.resolve(mode)){
            // A fresh key replaces any cached one, while 1 reuses a cached key, else cacheKey
            // keeps its previous value.
            0->{
                cache[hashCode]
                cacheKey = UUID.randomUUID().toString()
                cache.put(hashCode, Pair(cacheKey!!, System.currentTimeMillis()))
            }
            1->{
                val defaultUID = cache[hashCode]
                if (defaultUID != null) {
                    cacheKey = defaultUID.first
                    (System.currentTimeMillis() - defaultUID.second)
                }
            }
        }
        if (provider.isContainer){
            val pvExtra = provider.pvExtra.orEmpty()
            try {
                // Same-named keys are overwritten; an exception stops the copy silently, keeping
                // entries already copied.
                for (i in pvExtra){
                    extras.put(i.key,i.value)
                }
            }catch (e: Exception){
            }
        }else{
            val pvExtra = provider.pvExtra.orEmpty()
            try {
                for (i in pvExtra){
                    extras.put(i.key,i.value)
                }
            }catch (e: Exception){
            }
        }
    }

    fun validateState() {
        // Throws IllegalStateException while pageName is still null.
        checkNotNull(pageName)
        if (!cacheKey.isNullOrEmpty()) {
            StatisticsHolder.instance
        }
        if (mode == 1){
            CacheBase.DEFAULT_ID
            UUID.randomUUID().toString()
        }
    }
}
