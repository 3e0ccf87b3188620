/*
 * Sets up the Rifle SDK. init starts it with the configured app ID, the release type and the app's
 * channel, then sets the stored user ID. afterSecurityInit later supplies the device ID from the
 * security SDK.
 */
package com.talvetra.ttqchat.sdk_setup

import kvstore.GlobalKvStore
import android.content.Context
import com.talvetra.ttqchat.getApp
import com.talvetra.ttqchat.platform.SDKMMSecurityAPIImpl
import com.mm.rifle.Rifle
import com.mm.rifle.UserStrategy
import ok.VersionType

object SDKRifleSetup {

    fun afterSecurityInit(context: Context) {
        val androidId = SDKMMSecurityAPIImpl.getRaltalixV3(context)
        Rifle.setAndroidId(androidId)
        Rifle.setCanReadMacAddress(true)
    }
    fun init(context: Context) {
        Rifle.init(
            context,
            SDKConfig.Rifle.appId,
            VersionType.release,
            UserStrategy.Builder().channel(context.getApp()?.channel ?: "").build(context)
        )
        val currentUid = GlobalKvStore.mmkv.decodeString("_app_current_user_")
        // An empty ID when no user is stored.
        Rifle.setUserId(currentUid ?: "")
    }
}
