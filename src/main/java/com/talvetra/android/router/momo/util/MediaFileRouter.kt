/*
 * Declares media file operations: saving and storing bitmaps, making thumbnails, creating and
 * locating image, audio, video and audio-description files, copying a temp video, and renaming
 * images. Most return a nullable File, but storeImage returns a non-null one.
 */
package com.talvetra.android.router.momo.util

import android.graphics.Bitmap

import java.io.File

interface MediaFileRouter {
    /**
     * This overload has a three-argument sibling that adds an Int type. Both accept a null bitmap
     * and file and may return null.
     */
    fun saveImageFile(bitmap: Bitmap?, file: File?): File?

    fun saveImageFile(bitmap: Bitmap?, file: File?, type: Int): File?

    fun generateThumbnail(file: File?, id: String?,
                          maxLongSize: Int,isSaveTempOrigin:Boolean, thumbType: Int,srcId: String?): File?

    fun createAudioFile():File?

    fun getImageFile( id: String?,type: Int): File?

    fun storeImage(id: String?, bitmap: Bitmap?, type: Int, isShare: Boolean):File

    fun copyTempVideoToVideo(file: File?,id:String)

    fun getProfileVideoFile(id: String?):File?

    fun getAudioFile(id: String): File?

    fun getAudioDescFile(id: String?):File?

    fun renameImage(id: String?, newId: String?, index: Int, isTopic: Boolean)
}
