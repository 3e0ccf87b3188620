/*
 * Declares the single callback that reports an audio upload outcome, with nullable result, URL and
 * error message, and non-null duration, error code and fileUUID.
 */
package com.talvetra.android.router.momo.util

interface AudioUploaderListener {
    fun onResult(result: String?, url: String?, duration: Long, errorMsg: String?, errorCode: Int, fileUUID: String)
}
