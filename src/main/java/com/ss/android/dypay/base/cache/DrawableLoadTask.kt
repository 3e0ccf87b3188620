/*
 * Loads a drawable for a URL from the disk cache, or on a miss starts BidHelper on a new thread
 * with a StreamSaveCallback. That callback writes the response to the cache file and passes its
 * path to DrawableLoadCallback, which posts DrawableDelivery on the work handler.
 */
package com.ss.android.dypay.base.cache

import android.graphics.drawable.Drawable
import com.ss.android.dypay.base.net.BidHelper

internal class DrawableLoadTask(
    val url: String,
    val callback: ((Drawable?) -> Unit)?
) : Runnable {

    override fun run() {
        val listener = diskCache.getDrawable(url)
        if (listener != null) {
            mainHandler.post {
                callback?.invoke(listener)
            }
            return
        }
        val loadCallback = DrawableLoadCallback(this)
        // An empty URL returns without ever invoking the callback, unlike the bitmap task, which
        // reports null.
        if (url.length == 0) {
            return
        }
        val saveCallback = StreamSaveCallback(loadCallback, url)
        Thread(BidHelper(url, saveCallback)).start()
    }

    class DrawableLoadCallback(
        val task: DrawableLoadTask
    ) : (String) -> Unit {
        override fun invoke(path: String) {
            // An empty path is how StreamSaveCallback signals failure, so nothing is delivered.
            if (path.isEmpty()) {
                return
            }
            workHandler.post(DrawableDelivery(this))
        }
    }

}
