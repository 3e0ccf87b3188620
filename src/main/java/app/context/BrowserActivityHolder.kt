package app.context

import android.app.Activity
import android.content.Context
import model.UserInfo
import org.json.JSONObject

/** The user router: the current user, user cache, follow/block and feed updates. */
interface BrowserActivityHolder {
    fun getPendingSayHiUser(iDealWithSayHi: ActivityCallback)
    fun onAddFriend(friendMomoId: String, relation: String)
    fun doAfterUnFollowSuccess(userId: String)
    fun doAfterFollowSuccess(momoid: String): UserInfo?
    fun isSelf(momoid: String?): Boolean
    fun updateUserFeedSettingInfo(momoId: String, displayMode: Int, feedBackground: String, displayScale: Int)
    fun getCurrentUser(): UserInfo?
    fun isBlackUser(momoid: String): Boolean
    fun updateFriendLocalSync(jsonStr: String)
    fun removeFansSync(remoteid: String): String
    fun getEmotionStateStr(emotion: Int): String
    fun handleUserCache(jsonStr: String)
    fun updateBalance(balance: Long)
    fun saveUserSimpleList(jsonStrList: List<String>)
    fun parseUserSample(json: JSONObject): UserInfo
    fun getSimpleUser(momoid: String?): UserInfo?
    fun getUserFromSessionCache(momoid: String?): UserInfo?
    fun getUserInfoForGiftManager(momoId: String?): UserInfo
    fun downloadSimpleUsers(momoids: Array<String>, updateFriend: Boolean): List<UserInfo?>
    fun fetchUsers(momoId: String?, sex: Int): List<UserInfo?>
    fun updateAccountInfo(momoids: Array<String>, invalidMap: Map<String, Any?>): Boolean
    fun blockUserLocal(context: Context, momoId: String?)
    fun isCurrentUserInChinaMainland(): Boolean
    fun isInGreet(): Boolean
    fun getUser(momoId: String?): UserInfo?
    fun isBindSinaWeibo(momoId: String?): Boolean
    fun enableSinaWeiboBind(momoId: String?): Boolean
    fun updateBindSinaWeibo(value: Boolean)
    fun saveAvatarAndName(momoId: String, LoadImageId: String, name: String)
    fun sendUserReflushReceiver()
    fun getCurrentUserId(): String?
    fun updateCurrentUserLocation(latitude: Double, longitude: Double, accuracy: Float, isGuest: Boolean, state: Int)
    fun updateLastFeed(momoid: String?, feedId: String?)
    fun updateFeedInfo(feedId: String, likeCount: Int, pictures: Array<String>, callback: ActivityMarker?)
    fun updateFeedOnlineDataForCache(userId: String, feedCount: Int, callback: FeedUpdateCallback?)
    fun updateUserFeedPicturesInfo(momoId: String, feedId: String, isDeleted: Int, pictures: Array<String>)
    fun blockUser(activity: Activity, remoteUserId: String, blockType: String, callback: BlockCallback)
}
