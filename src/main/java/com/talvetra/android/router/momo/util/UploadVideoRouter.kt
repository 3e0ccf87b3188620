/*
 * Declares two video upload calls taking an owner, Activity, file, duration and callback; the
 * second adds a nullable string map.
 */
package com.talvetra.android.router.momo.util

import android.app.Activity

import java.io.File

interface UploadVideoRouter {
    fun uploadUserVideo(owner: Any, activity: Activity, inputFile: File, videoduration: Float, videoCallback: UploadVideoCallback)

    fun uploadUserVideoWithParam(param: java.util.HashMap<String, String>?, owner: Any, activity: Activity, inputFile: File, videoduration: Float, videoCallback: UploadVideoCallback)
}
