/*
 * Declares image helpers. It builds URLs from a URL or a guid plus an Int type, handles two crop
 * results, inserts a file into the gallery and returns a Uri, and renames images. Two resize calls
 * take source and destination paths with a width and height and return a nullable String.
 */
package com.talvetra.android.router.momo.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.io.File

interface MomoImageRouter {
    fun useOptimizeImage(): Int

    fun buildImageUrlAppend(url: String?, type: Int): String?

    fun generateImageUrl(guid: String?, type: Int): String?

    fun processPhotoCropResult(resultCode: Int, data: Intent)

    /**
     * This method has the same signature as processPhotoCropResult, so a call site can use either
     * one.
     */
    fun oldProcessPhotoCropResult(resultCode: Int, data: Intent)

    fun putBitmapIntoGalleryAndGetUri(context: Context?, file: File): Uri

    /**
     * Here the ids are non-null, while MediaFileRouter.renameImage takes the same parameters with
     * nullable ids.
     */
    fun renameImage(id: String, newId: String, index: Int, isTopic: Boolean)

    fun specialForPinchFace(srcPath: String, destPath: String, width: Int, height: Int, context: Context?): String?

    fun compress(srcPath: String, destPath: String, width: Int, height: Int, context: Context?): String?
}
