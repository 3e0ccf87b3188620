/*
 * Holds one upload job: a file UUID and an audio File fixed at construction, plus a listener and a
 * duration that stay null until assigned. The companion defines upload types 1 to 4 and result
 * codes, which are 0 or negative. AudioUploaderListener.onResult also carries a fileUUID and an
 * errorCode.
 */
package com.talvetra.android.router.momo.util

import java.io.File

/**
 * Only audioUploaderListener and duration can change after construction; fileUUID and audioFile
 * are read-only.
 */
class AudioUploader(val fileUUID: String, val audioFile: File) {
    var audioUploaderListener: AudioUploaderListener? = null
    /**
     * This is a boxed Long? that stays null when unset, unlike the non-null Long duration in
     * AudioUploaderListener.onResult.
     */
    var duration: Long? = null

    companion object {
        /**
         * The upload-type values 1 to 4 never overlap the result codes below, which are 0, -1, -2
         * and -3.
         */
        const val TYPE_UPLOAD_MESSAGE: Int = 1
        const val TYPE_UPLOAD_PROFILE: Int = 2
        const val TYPE_UPLOAD_UNIVERSE: Int = 3
        const val TYPE_UPLOAD_VOICE_AUDIO: Int = 4

        /**
         * 成功
         */
        const val ERROR_OK: Int = 0

        /**
         * 失败
         */
        const val ERROR_MULT: Int = -1

        const val ERROR_LAST: Int = -2

        /**
         * 重新发送
         */
        const val ERROR_RESEND: Int = -3
    }
}
