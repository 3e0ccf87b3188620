/*
 * Declares a video publish contract. publish takes a RouterPublishVideoData and a listener that
 * receives an IPublisVideoData on start, while publishing, on failure, on success and on cancel.
 * IMicroVideoModel and IPublishVideoSlice declare no members, so nothing can be read through those
 * types without a cast.
 */
package com.talvetra.android.router.momo.util

interface PublishVideoManagerRouter {
    interface IMicroVideoModel {}

    interface IPublisVideoData {
        /**
         * Only guid is nullable. progress and notificationId are non-null Ints, and the remaining
         * fields are non-null Longs.
         */
        val guid: String?
        val progress: Int
        val notificationId: Int
        val fileLength: Long
        val startUploadTime: Long
        val endUploadTime: Long
        val hasUploadCount: Long
        /**
         * The list as a whole may be null, but any list that is present holds non-null
         * IPublishVideoSlice items.
         */
        val publishVideoSlices: List<IPublishVideoSlice>?
    }

    interface IPublishVideoSlice{
    }

    /**
     * The class is open and every field is a nullable var that defaults to null, so subclasses may
     * add fields and every setting is optional by type.
     */
    open class RouterPublishVideoData {
        var microVideoModel: IMicroVideoModel? = null
        var videoSource: Int? = null
        var permission: String? = null
        var shareTo: String? = null
        var shareMode: Int? = null
        var source: String? = null
        var activityId: String? = null
    }

    interface IPublishStateListener {
        fun onStart(data: IPublisVideoData)
        fun onPublishing(data: IPublisVideoData)
        fun onFail(data: IPublisVideoData)
        fun onSuccess(data: IPublisVideoData)
        fun cancel(data: IPublisVideoData)
    }

    /**
     * publish returns Unit, so the caller sees outcomes through the callbacks of upLoadListener
     * rather than through a return value.
     */
    fun publish(data: RouterPublishVideoData ,upLoadListener: IPublishStateListener)
    fun deleteAllCacheOfDB()
}
