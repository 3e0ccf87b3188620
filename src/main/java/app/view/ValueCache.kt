package app.view

import android.util.LruCache
import app.core4.AppHelper

// Kind 0 caches canonical class names; any other kind caches dimension pixel sizes by resource id.
internal class ValueCache(maxSize: Int, private val kind: Int) : LruCache<Any, Any>(maxSize) {
    /**
     * LruCache calls this on a miss and caches whatever non-null value it returns.
     */
    override fun create(key: Any?): Any? {
        return when (kind) {
            // Kind 0 requires Class keys; any other key type throws ClassCastException.
            0 -> (key as Class<*>).canonicalName
            else -> key?.let { (it as Number).toInt() }?.let { pid ->
                AppHelper.application!!.resources.getDimensionPixelSize(pid)
            }
        }
    }
}
