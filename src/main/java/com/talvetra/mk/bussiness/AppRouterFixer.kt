/*
 * Reaches into the AppAsm container by reflection and reads its bean definition list and its
 * type-to-definition map. For each of five router interfaces that has no entry in that map, it
 * adds a TypeBeanDefinition pointing at one of the nested classes below. New bean ids start just
 * above the highest id found in the list. The nested classes answer a few calls with neutral
 * results: no dark theme, the last activity tracked by LogApi, no current user, caller-supplied
 * defaults from an always-empty key-value store, and a logger that drops records. Every exception
 * is caught and printed, so a failure part-way through keeps whatever definitions were already
 * added.
 */
package com.talvetra.mk.bussiness

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.common2.ActionLogger
import app.common2.DeviceInfoAction
import app.context.ActivityCallback
import app.context.ActivityMarker
import app.context.ApplicationEventListener
import app.context.BlockCallback
import app.context.BrowserActivityHolder
import app.context.FeedUpdateCallback
import app.context.TopActivityProvider
import com.galravan.mdlog.MDLog
import com.talvetra.android.router.momo.util.DarkUtilRouter
import info.torvemex.android.appasm.AppAsm
import info.torvemex.android.appasm.BeanDefinition
import info.torvemex.android.appasm.TypeBeanDefinition
import java.io.File
import mk.offline.LogApi
import model.UserInfo
import org.json.JSONObject
import storage.KVRouter

object AppRouterFixer {

    /**
     * Registers fake router implementations in the AppAsm context via reflection,
     * for router interfaces that have no bean definition yet.
     */
    fun fix() {
        try {
            // getAppAsmContext is looked up among the declared methods of the AppAsm object's own
            // class. isAccessible allows it to be invoked even when it is not public, and AppAsm
            // itself is passed as the receiver.
            val getAppAsmContext = AppAsm.javaClass.getDeclaredMethod("getAppAsmContext").apply {
                isAccessible = true
            }
            val appAsmCtx = getAppAsmContext.invoke(AppAsm)

            val fieldBeanDefinitionList =
                appAsmCtx.javaClass.getDeclaredField("beanDefinitionList").apply {
                    isAccessible = true
                }
            val beanDefinitionList = fieldBeanDefinitionList.get(appAsmCtx)
            // Generics are erased at runtime, so this cast only checks that the field holds a
            // java.util.List, since Kotlin's MutableList maps to that type. Any other value gives
            // null, and every later use of the list then falls back to defaults.
            val originBeanDefinitionList = when (beanDefinitionList) {
                is List<*> -> beanDefinitionList as? MutableList<BeanDefinition<*>>
                else -> null
            }

            // Highest existing bean id, or 0 when the list is null or empty because maxOrNull then
            // returns null. For example, ids 3, 7 and 12 give 12, so the five added definitions
            // get ids 13 through 17.
            val maxBeanId = originBeanDefinitionList?.asSequence()?.map {
                it.beanId
            }?.maxOrNull() ?: 0

            val fieldBeanDefinitionTypeMap =
                appAsmCtx.javaClass.getDeclaredField("beanDefinitionTypeMap").also {
                    it.isAccessible = true
                }

            // If the field is not a Map this is null. The absence check below then always passes,
            // so a definition is still constructed, but it is discarded because put on a null map
            // does nothing.
            val beanDefinitionTypeMap = fieldBeanDefinitionTypeMap.get(appAsmCtx).let {
                when (it) {
                    is Map<*, *> -> it as? MutableMap<Class<*>, TypeBeanDefinition<*>>
                    else -> null
                }
            }

            // Takes whichever declared constructor comes first and later calls it with (interface
            // class, id, implementation class). If the arguments do not fit, newInstance throws
            // and the outer catch ends the whole fix.
            val typeBeanDefinitionCtor =
                TypeBeanDefinition::class.java.declaredConstructors.firstOrNull()?.apply {
                    isAccessible = true
                }

            // Local helper that closes over the map and constructor read above. It only adds an
            // entry when the interface has none, so an existing definition is never replaced.
            // Calling it again for the same class changes nothing.
            fun putFakeBeanDefinition(
                beanClass: Class<*>,
                beanId: Int,
                fakeBeanClass: Class<*>
            ) {
                if (beanDefinitionTypeMap?.get(beanClass) == null) {
                    // If the constructor lookup found nothing, this expression is null and the
                    // non-null cast throws, which lands in the outer catch.
                    val typeBeanDefinition = typeBeanDefinitionCtor?.newInstance(
                        beanClass, beanId, fakeBeanClass
                    ) as TypeBeanDefinition<*>
                    beanDefinitionTypeMap?.put(beanClass, typeBeanDefinition)

                    MDLog.i("AppRouterFixer", "putFakeBeanDefinition: $beanClass, $fakeBeanClass")
                }
            }

            // Each interface gets its own fixed offset from maxBeanId. An offset is used up even
            // when its interface is already mapped, so the added ids can have gaps, e.g. 13 unused
            // while 14 to 17 are taken.
            putFakeBeanDefinition(DarkUtilRouter::class.java, maxBeanId + 1, FakeDarkUtilRouter::class.java)
            // The implementation class names here do not match the interface names; the pairing is
            // exactly as written on each line.
            putFakeBeanDefinition(TopActivityProvider::class.java, maxBeanId + 2, FakeMomoRouter::class.java)
            putFakeBeanDefinition(BrowserActivityHolder::class.java, maxBeanId + 3, FakeUserRouter::class.java)
            putFakeBeanDefinition(KVRouter::class.java, maxBeanId + 4, FakeKVRouter::class.java)
            putFakeBeanDefinition(ActionLogger::class.java, maxBeanId + 5, FakeSupervisionLoggerRouter::class.java)
            MDLog.i("AppRouterFixer", "fix AppRouter done")
        } catch (exception: Exception) {
            // Errors from any reflective step end the method here without being rethrown.
            // Definitions already put into the map stay in place.
            exception.printStackTrace()
        }

    }

    /**
     * The three boolean queries log an error each time they are called and report false, so
     * callers treat the app, the activity and the system as not using a dark theme.
     */
    class FakeDarkUtilRouter : DarkUtilRouter {
        override fun isActDarkTheme(context: Context?): Boolean {
            MDLog.e("AppRouterFixer", "isActDarkTheme should not be called")
            return false
        }

        override fun changeDarkMode(darkMode: Int): Unit = TODO("Not yet implemented")

        override fun isAppDarkTheme(): Boolean {
            MDLog.e("AppRouterFixer", "isAppDarkTheme should not be called")
            return false
        }

        override fun getDarkSetStatus(): Int = TODO("Not yet implemented")

        override fun isSysDarkTheme(): Boolean {
            MDLog.e("AppRouterFixer", "isSysDarkTheme should not be called")
            return false
        }
    }

    class FakeMomoRouter : TopActivityProvider {
        public override fun gotoMainActivity(context: Context, i: Int): Unit = TODO("Not yet implemented")
        public override fun getAppName(): String = TODO("Not yet implemented")
        public override fun getOaid(): String? = TODO("Not yet implemented")
        public override fun getVersionName(): String? = TODO("Not yet implemented")
        public override fun getCookie(): String? = TODO("Not yet implemented")
        public override fun getVersionCode(): Int = TODO("Not yet implemented")
        public override fun isGuestMode(): Boolean = TODO("Not yet implemented")
        public override fun getAppCacheDir(): File = TODO("Not yet implemented")
        public override fun getPackageName(): String = TODO("Not yet implemented")
        public override fun getWebUserAgent(): String = TODO("Not yet implemented")
        public override fun enableWebDns(): Boolean = TODO("Not yet implemented")
        /**
         * Logs an error and then returns the most recently added element of LogApi.activities, or
         * null when that collection is empty. The cast throws ClassCastException if the last
         * element is not an Activity.
         */
        public override fun getTopActivity(): Activity? {
            MDLog.e("AppRouterFixer", "getTopActivity should not be called")
            return(LogApi.activities.lastOrNull() as Activity?)
        }

        public override fun getTotalMemory(): Long = TODO("Not yet implemented")

        public override fun removeMomoApplicationEventListener(tag: String): Unit = TODO("Not yet implemented")
        public override fun dispatchMessage(bundle: Bundle?, action: String): Unit = TODO("Not yet implemented")
        public override fun isTeenModeEnable(): Boolean = TODO("Not yet implemented")
        public override fun isTeenMode(): Boolean = TODO("Not yet implemented")
        public override fun getUserAgent(): String? = TODO("Not yet implemented")

        public override fun getChannel(): String? = TODO("Not yet implemented")
        public override fun getFileProviderName(): String = TODO("Not yet implemented")
        public override fun checkApkIsInstalled(str: String): Boolean = TODO("Not yet implemented")
        public override fun asyncWatchIMService(): Unit = TODO("Not yet implemented")
        public override fun isHideMode(): Boolean = TODO("Not yet implemented")
        public override fun addMomoApplicationEventListener(tag: String, listener: ApplicationEventListener): Unit = TODO("Not yet implemented")
        public override fun isPublicTest(): Boolean = TODO("Not yet implemented")
        public override fun getMKUserAgent(): String? = TODO("Not yet implemented")
        public override fun getDeviceId(): String? = TODO("Not yet implemented")
        public override fun showDialogOnOldActivity(activity: Activity, dialog: androidx.appcompat.app.AlertDialog): Boolean = TODO("Not yet implemented")
        public override fun getSafeDeviceIdForLive(): String? = TODO("Not yet implemented")
        public override fun setLiveMute(mute: Boolean): Unit = TODO("Not yet implemented")
        public override fun isDebugAlphaOrBetaVersion(): Boolean = TODO("Not yet implemented")
        public override fun getBaseVersionCode(): Int = TODO("Not yet implemented")
    }

    /**
     * Of all the overrides here, only getCurrentUser has a body that returns a value.
     */
    class FakeUserRouter : BrowserActivityHolder {
        override fun getPendingSayHiUser(iDealWithSayHi: ActivityCallback): Unit = TODO("Not yet implemented")

        override fun onAddFriend(friendMomoId: String, relation: String): Unit = TODO("Not yet implemented")

        override fun doAfterUnFollowSuccess(userId: String): Unit = TODO("Not yet implemented")

        override fun doAfterFollowSuccess(momoid: String): UserInfo? = TODO("Not yet implemented")

        override fun isSelf(momoid: String?): Boolean = TODO("Not yet implemented")

        override fun updateUserFeedSettingInfo(momoId: String, displayMode: Int, feedBackground: String, displayScale: Int): Unit = TODO("Not yet implemented")

        /**
         * Returns null after logging an error, so a caller sees no current user at all.
         */
        override fun getCurrentUser(): UserInfo? {
            MDLog.e("AppRouterFixer", "getCurrentUser should not be called")
            return null
        }

        override fun isBlackUser(momoid: String): Boolean = TODO("Not yet implemented")

        override fun updateFriendLocalSync(jsonStr: String): Unit = TODO("Not yet implemented")

        override fun removeFansSync(remoteid: String): String = TODO("Not yet implemented")

        override fun getEmotionStateStr(emotion: Int): String = TODO("Not yet implemented")

        override fun handleUserCache(jsonStr: String): Unit = TODO("Not yet implemented")

        override fun updateBalance(balance: Long): Unit = TODO("Not yet implemented")

        override fun saveUserSimpleList(jsonStrList: List<String>): Unit = TODO("Not yet implemented")

        override fun parseUserSample(json: JSONObject): UserInfo = TODO("Not yet implemented")

        override fun getSimpleUser(momoid: String?): UserInfo? = TODO("Not yet implemented")

        override fun getUserFromSessionCache(momoid: String?): UserInfo? = TODO("Not yet implemented")

        override fun getUserInfoForGiftManager(momoId: String?): UserInfo = TODO("Not yet implemented")

        override fun downloadSimpleUsers(momoids: Array<String>, updateFriend: Boolean): List<UserInfo?> = TODO("Not yet implemented")

        override fun fetchUsers(momoId: String?, sex: Int): List<UserInfo?> = TODO("Not yet implemented")

        override fun updateAccountInfo(momoids: Array<String>, invalidMap: Map<String, Any?>): Boolean = TODO("Not yet implemented")

        override fun blockUserLocal(context: Context, momoId: String?): Unit = TODO("Not yet implemented")

        override fun isCurrentUserInChinaMainland(): Boolean = TODO("Not yet implemented")

        override fun isInGreet(): Boolean = TODO("Not yet implemented")

        override fun getUser(momoId: String?): UserInfo? = TODO("Not yet implemented")

        override fun isBindSinaWeibo(momoId: String?): Boolean = TODO("Not yet implemented")

        override fun enableSinaWeiboBind(momoId: String?): Boolean = TODO("Not yet implemented")

        override fun updateBindSinaWeibo(value: Boolean): Unit = TODO("Not yet implemented")

        override fun saveAvatarAndName(momoId: String, LoadImageId: String, name: String): Unit = TODO("Not yet implemented")

        override fun sendUserReflushReceiver(): Unit = TODO("Not yet implemented")

        override fun getCurrentUserId(): String? = TODO("Not yet implemented")

        override fun updateCurrentUserLocation(latitude: Double, longitude: Double, accuracy: Float, isGuest: Boolean, state: Int): Unit = TODO("Not yet implemented")

        override fun updateLastFeed(momoid: String?, feedId: String?): Unit = TODO("Not yet implemented")

        override fun updateFeedInfo(feedId: String, likeCount: Int, pictures: Array<String>, callback: ActivityMarker?): Unit = TODO("Not yet implemented")

        override fun updateFeedOnlineDataForCache(userId: String, feedCount: Int, callback: FeedUpdateCallback?): Unit = TODO("Not yet implemented")

        override fun updateUserFeedPicturesInfo(momoId: String, feedId: String, isDeleted: Int, pictures: Array<String>): Unit = TODO("Not yet implemented")

        override fun blockUser(activity: Activity, remoteUserId: String, blockType: String, callback: BlockCallback): Unit = TODO("Not yet implemented")

    }

    /**
     * Behaves as a store that is always empty: writes and removals are discarded, containSysKey
     * reports false for every key, and reads hand back the caller's default. For example,
     * getSysInt("k", 5) still returns 5 after saveSysValue("k", 9).
     */
    class FakeKVRouter : KVRouter {
        override fun saveSysValue(key: String, value: Int) {
            // do nth
        }

        override fun saveSysValue(key: String, value: String?) {
            // do nth
        }

        override fun containSysKey(key: String): Boolean {
            return false
        }

        override fun saveSysValues(values: ContentValues?) {
            // do nth
        }

        override fun removeSysValue(key: String) {
            // do nth
        }

        /**
         * No lookup is made; the defaultValue argument is returned unchanged.
         */
        override fun getSysInt(key: String, defaultValue: Int): Int {
            return defaultValue
        }

        /**
         * The default is returned as given, including null when the caller passes null.
         */
        override fun getSysStr(key: String, defaultValue: String?): String? {
            return defaultValue
        }

    }

    /**
     * Accepts every action together with its optional params map and records nothing, so logging
     * calls resolved through this definition have no effect.
     */
    class FakeSupervisionLoggerRouter : ActionLogger {
        override fun log(supervisionAct: DeviceInfoAction, params: MutableMap<String, String>?) {
            // do nth
        }
    }
}
