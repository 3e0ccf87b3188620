/*
 * Loads a bitmap for a URL from the disk cache, or on a miss hands the URL to BidHelper on a new
 * thread. Results come back through BitmapLoadCallback, which stores usable bitmaps on the work
 * handler before delivery is posted to the main handler.
 */
package com.ss.android.dypay.base.cache

import android.graphics.Bitmap
import com.ss.android.dypay.base.net.BidHelper

internal class BitmapLoadTask(
    val url: String,
    val callback: ((Bitmap?) -> Unit)?
) : Runnable {

    override fun run() {
        val b = diskCache.getBitmap(url)
        // A recycled cached bitmap counts as a miss, so the load path runs instead.
        if (b != null && !b.isRecycled) {
            mainHandler.post {
                callback?.invoke(b)
            }
            return
        }
        val loadCallback = BitmapLoadCallback(this)
        // An empty URL skips the thread and is reported straight away as a null result.
        if (url.length == 0) {
            loadCallback.onResult(null)
        } else {
            Thread(BidHelper(url, BitmapDecodeCallback(loadCallback))).start()
        }
    }

    class BitmapLoadCallback(
        val task: BitmapLoadTask
    ) : ChatType.BidHelper {

        override fun onResult(bitmap: Bitmap?) {
            if (bitmap == null || bitmap.isRecycled) {
                mainHandler.post(NullBitmapDelivery(this))
            } else {
                // Storing runs on the work handler, and delivery is posted to the main handler
                // only after the file is written.
                workHandler.post(BitmapStoreTask(this, bitmap))
            }
        }

        class BitmapStoreTask(
            val loadCallback: BitmapLoadCallback,
            val bitmap: Bitmap
        ) : Runnable {

            override fun run() {
                diskCache.putBitmap(loadCallback.task.url, bitmap)
                mainHandler.post(BitmapDelivery(this))
            }

        }

    }

}
