/*
 * Declares a per-key upload progress contract covering block sizes, progress reports, completion
 * and resumability checks; isResumable takes an UploadLogRouter.IUploadTaskProgress entity.
 */
package com.talvetra.android.router.momo.util

interface UploadProgressManagerRoouter {
    fun getUploadResult(key: String): Any?

    fun getBlockSizeByNetStatus(): Long

    fun isCompleted(key: String): Boolean

    fun onUploadProgress(key: String, uploadedSize: Long)

    fun isResumable(entity: UploadLogRouter.IUploadTaskProgress): Boolean

    fun onUploadCompleted(partUUID: String, path: String, key: String)

    fun isResumableFromServer(): Boolean

    fun getBlockSize(key: String): Long

    companion object {
        const val UPLOAD_PROGRESS_FEED_VIDEO = "fee_video"//上传发现video的key
    }
}
