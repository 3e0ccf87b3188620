/*
 * Declares calls that send results and events, as Ints with ids or as maps, plus one that builds a
 * non-null Intent from a nullable Context and one that closes activities with respect to a URL.
 */
package com.talvetra.android.router.momo.util

import android.content.Context
import android.content.Intent

interface LuaUtilRouter {
    /**
     * This call takes the id before the result, whereas the follow and unfollow calls below take
     * the result first.
     */
    fun sendShareToFriendEvent(remoteId: String?,result:Int)
    fun sendLuaUnfollowResult(result: Int,userId: String)
    fun sendLuaFollowResult(result:Int,userId: String)
    fun sitePickerPostEvent(params:Map<String,Any>)
    /**
     * Unlike sitePickerPostEvent, both event and params may be null here. The map is
     * star-projected, so its keys and values can only be read as Any?.
     */
    fun luaRoomCallBackSend(event:String?,params:Map<*,*>?)
    fun luaIndexShowCallBackSend(event:String?,params:Map<*,*>?)
    fun getStartLuaActivityIntent(context: Context?): Intent
    fun closeActivityExceptWith(url: String)
}
