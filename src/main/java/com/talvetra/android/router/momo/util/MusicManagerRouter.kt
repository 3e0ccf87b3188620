/*
 * Declares playback controls (pause, resume and broadcast calls), an isPlaying check for a URL,
 * and getters for a BidHelper, the current song and a dub video id. It also holds start and pause
 * result codes; pause is the only member that returns an Int.
 */
package com.talvetra.android.router.momo.util

import music.BidHelper

interface MusicManagerRouter {

    /**
     * All properties are read-only; every one is a nullable String except songId, which is a
     * non-null Long.
     */
    interface IXiamiSongDetail{
        val songName: String?
        val musicUrl: String?
        val albumName: String?
        val albumLogo: String?
        val singers: String?
        val songId: Long
    }

    fun sendPauseBroadcast()

    fun isPlaying(musicUrl:String?):Boolean

    fun sendVideoStartBroadcast()

    fun getMusicManager(): BidHelper

    /**
     * The return is non-null, so a missing song can only show through the nullable fields of
     * IXiamiSongDetail.
     */
    fun getCurrentSong(): IXiamiSongDetail

    fun resumeLiveAndMusic()

    fun pauseLiveAndMusic()

    fun getDubVideoID():String
    
    fun pauseLiveAndVideo()

    fun resume()
    
    fun pause():Int

    companion object {
        /**
         * The START_RESULT_ and PAUSE_RESULT_ groups reuse the values 0, -1 and -2, so the meaning
         * of a code depends on which call returned it.
         */
        const val START_RESULT_OK = 0
        const val START_RESULT_PLAYING = -1
        const val START_RESULT_EXCEPTION = -2
        const val START_RESULT_NULL_URL = -3

        const val PAUSE_RESULT_OK = 0
        const val PAUSE_RESULT_NOT_PLAYING = -1
        const val PAUSE_RESULT_EXCEPTION = -2
    }
}
