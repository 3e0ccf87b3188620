/*
 * Queues a BitmapLoadTask for the URL on BitmapCache's shared handler, with a BitmapHandler bound
 * to this task to place the result in the logo view; a null or empty URL queues nothing.
 */
package com.ss.android.dypay.views

import com.ss.android.dypay.base.cache.BitmapCache
import com.ss.android.dypay.base.cache.BitmapLoadTask

class ImageLoadTask(val loadingView: LoadingView, private val url: String?) : () -> Unit {
    override fun invoke() {
        val url = this.url
        val onLoaded = BitmapHandler(this)
        if (!url.isNullOrEmpty()) {
            try {
                BitmapCache.handler.post(BitmapLoadTask(url, onLoaded))
            } catch (e: Throwable) {
                // Report the failed load as a missing bitmap
                onLoaded.invoke(null)
            }
        }
    }
}
