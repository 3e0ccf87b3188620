/*
 * Declares two Bitmap transforms, each taking a source Bitmap and an Int and returning a non-null
 * Bitmap.
 */
package com.talvetra.android.router.momo.util

import android.graphics.Bitmap

interface BitmapUtilRouter {
    fun generateAlphaBitmap(bitmap: Bitmap, alpha: Int): Bitmap
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap
}
