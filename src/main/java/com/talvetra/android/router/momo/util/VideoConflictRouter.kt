/*
 * Declares media-conflict checks and actions: stopping music or services, querying running states,
 * and testing SceneType conflicts.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

import scene.SceneType

interface VideoConflictRouter {
    fun stopMusic()
    fun checkLive()
    fun isRunning(): Boolean
    fun isQchatFloatWindow(): Boolean
    fun isNearbyAudioFloat(): Boolean
    fun checkLiveIsRunning(isShowAlert: Boolean): Boolean
    fun videoCheckAndStart(activity: Context, source: String)
    fun stopOtherService(isMustStop: Boolean = false)
    fun conflictWith(type: SceneType): Boolean
    /**
     * A call with one argument resolves to the overload above, since Kotlin prefers a candidate
     * that needs no default values.
     */
    fun conflictWith(type: SceneType, showAlert: Boolean = true): Boolean
}
