/*
 * Puts a loaded bitmap into the owning task's logo view; a null bitmap changes nothing.
 */
package com.ss.android.dypay.views

import android.graphics.Bitmap

class BitmapHandler(private val owner: ImageLoadTask) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.run {
            owner.loadingView.logoView?.setImageBitmap(this)
        }
    }
}
