/*
 * Declares online-status helpers: an Int online time, a check that combines an Int status with a
 * nullable Date, and a String built from a source and a user id, together with two action strings.
 */
package com.talvetra.android.router.momo.util

import java.util.Date

interface OnlineStatusUtilRouter {
    fun getOnlineTime(): Int

    fun isFeedOnline(onlineStatus: Int, date: Date?): Boolean

    fun getLiveAction(source: String, userId: String): String


    companion object {
        const val ACTION_FRIEND_FEED = "m12001-productid5"

        const val ACTION_NEARBY_FEED = "m11002-productid5"
    }
}
