package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** App-level host API Dart calls (dev.flutter.pigeon.ttqchat.APPAPI.*). */
interface APPAPI {
    fun initAPP()
    fun login()
    fun logout()
    fun checkPurchase()
    fun updateNotificationBadge(unreadCount: Long)
    fun requestATTrackingPermission()
    fun startObservingApplicationLifecycle()
    fun areNotificationsEnabled(): Boolean
    fun initOAID()
    fun getOAID(): String?
    fun getChannelId(): String?

    companion object {
        val codec: MessageCodec<Any?> by lazy { APPBootAPIPigeonCodec() }

        /** Binds every method to [api] on [binaryMessenger], or unbinds them when [api] is null. */
        fun setUp(binaryMessenger: BinaryMessenger, api: APPAPI?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            fun bind(method: String, call: (APPAPI, List<Any?>) -> Any?) =
                bindPigeon(binaryMessenger, "dev.flutter.pigeon.ttqchat.APPAPI.$method$suffix", codec,
                    api?.let { a -> { args, done -> done(Result.success(call(a, args))) } })
            bind("initAPP") { a, _ -> a.initAPP(); null }
            bind("login") { a, _ -> a.login(); null }
            bind("logout") { a, _ -> a.logout(); null }
            bind("checkPurchase") { a, _ -> a.checkPurchase(); null }
            bind("updateNotificationBadge") { a, args -> a.updateNotificationBadge((args[0] as Number).toLong()); null }
            bind("requestATTrackingPermission") { a, _ -> a.requestATTrackingPermission(); null }
            bind("startObservingApplicationLifecycle") { a, _ -> a.startObservingApplicationLifecycle(); null }
            bind("areNotificationsEnabled") { a, _ -> a.areNotificationsEnabled() }
            bind("initOAID") { a, _ -> a.initOAID(); null }
            bind("getOAID") { a, _ -> a.getOAID() }
            bind("getChannelId") { a, _ -> a.getChannelId() }
        }
    }
}
