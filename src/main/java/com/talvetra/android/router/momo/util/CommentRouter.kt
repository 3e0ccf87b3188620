/*
 * Declares two overloads of gotoAtSelectFriendActivity, both taking a nullable Activity and a
 * request code; the second adds an extra Int.
 */
package com.talvetra.android.router.momo.util

import android.app.Activity

interface CommentRouter {
    fun gotoAtSelectFriendActivity(activity: Activity?, requestCode: Int)
    fun gotoAtSelectFriendActivity(activity: Activity?, requestCode: Int, ext: Int)
}
