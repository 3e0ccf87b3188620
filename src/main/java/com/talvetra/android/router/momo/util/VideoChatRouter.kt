/*
 * Two no-argument notifications, one for video release, one for busy.
 */
package com.talvetra.android.router.momo.util

interface VideoChatRouter {
    fun onVideoRelease()
    fun onVideoBusy()
}
