/*
 * Declares an upload-log contract: implementers find, update or create a progress entity keyed by
 * file path, save an UploadLogContent record for a path, and report whether a server upload is
 * needed. findEntityByPath returns a nullable entity, so callers must handle a path that has none.
 */
package com.talvetra.android.router.momo.util

interface UploadLogRouter {
    interface IUploadTaskProgress {
        fun getTaskUUID(): String?

        fun getUploadedSize(): Long

        fun increaseRetryTime()
    }

    /**
     * Mutable record in which every numeric field starts at 1 and every string field starts empty,
     * except isRs, which starts at "1".
     */
    class UploadLogContent {
        var fSz: Long = 1
        var fTp = ""
        var chkCnt: Int = 1
        var chkSz: Int = 1
        var parNum: Int = 1
        var trSz: Long = 1
        var isRs = "1"
        var reCnt: Int = 1
        var popCnt: Int = 1
        var sNetSt = ""
        var eNetSt = ""
        var cast = 1f
        var sp = 1f
        var suCCnt: Int = 1
        var suSz: Long = 1
        var enRs = ""
        var code = "" // 响应码
        var ec = ""
        var em = ""
    }

    fun findEntityByPath(path: String): IUploadTaskProgress?

    fun updateEntity(entity: IUploadTaskProgress)

    fun createNewEntity(path: String, content: String, id: String, originSize: Long, compressSize: Long)

    fun saveUploadLog(path: String, content: UploadLogContent)

    fun needUploadServer(): Boolean

    fun updateTimeInPreference(currentTime: Long)

    fun locationPermissionReqLogUpload(logContent: String?)

    companion object {
        const val UPLOAD_STATUS_CANCLE = "cancle" // 用户取消
        const val UPLOAD_STATUS_ERRO = "response_fail" //上传失败
        const val UPLOAD_STATUS_FAIL = "send_fail" //发送失败
        const val UPLOAD_STATUS_SUCCESS = "send_finish" //发送成功
    }
}
