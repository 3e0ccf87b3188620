/*
 * Callback receiving either a failure exception or a success string.
 */
package com.talvetra.android.router.momo.util

interface UploadVideoCallback {
    fun  onUploadFail(e:Exception)
    fun onUploadSuc(result:String)
}
