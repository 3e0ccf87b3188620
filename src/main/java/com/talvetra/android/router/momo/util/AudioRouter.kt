/*
 * Declares an audio contract with four methods. One returns a File built from a nullable URL and
 * description. Two take no arguments. The fourth, uploadAudio, hands over an AudioUploader along
 * with a network-check flag and an Int type.
 */
package com.talvetra.android.router.momo.util

import java.io.File

interface AudioRouter {
    @Throws(Exception::class)
    fun downloadUserDescAudio(url: String?, desc: String?): File
    fun removeUserAudioDesc()
    fun initAudioConfig()
    /**
     * uploadAudio returns Unit, so the caller learns the result through side effects such as the
     * AudioUploaderListener held by the AudioUploader it passes in.
     */
    fun uploadAudio(audioUploader: AudioUploader, checkNetType: Boolean, type: Int)
}
