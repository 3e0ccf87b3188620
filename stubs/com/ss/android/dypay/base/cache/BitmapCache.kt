// Stand-in for the Douyin pay SDK's image-cache threads and delivery steps (the SDK itself can't be had here).
package com.ss.android.dypay.base.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.ss.android.dypay.base.net.LogApi
import java.io.InputStream

object BitmapCache {
    val handler: Handler by lazy { Handler(HandlerThread("dypay-image").apply { start() }.looper) }
}

internal val mainHandler = Handler(Looper.getMainLooper())
internal val workHandler: Handler get() = BitmapCache.handler
internal val diskCache: DiskImageCache by lazy { DiskImageCache() }

object ChatType {
    interface BidHelper {
        fun onResult(bitmap: Bitmap?)
    }
}

internal class BitmapDecodeCallback(private val callback: ChatType.BidHelper) : LogApi {
    override fun onFailure() = callback.onResult(null)
    override fun onResponse(`is`: InputStream?) = callback.onResult(`is`?.let { BitmapFactory.decodeStream(it) })
}

internal class NullBitmapDelivery(private val cb: BitmapLoadTask.BitmapLoadCallback) : Runnable {
    override fun run() {
        cb.task.callback?.invoke(null)
    }
}

internal class BitmapDelivery(private val store: BitmapLoadTask.BitmapLoadCallback.BitmapStoreTask) : Runnable {
    override fun run() {
        store.loadCallback.task.callback?.invoke(store.bitmap)
    }
}

internal class DrawableDelivery(private val cb: DrawableLoadTask.DrawableLoadCallback) : Runnable {
    override fun run() {
        val drawable = diskCache.getDrawable(cb.task.url)
        mainHandler.post { cb.task.callback?.invoke(drawable) }
    }
}
