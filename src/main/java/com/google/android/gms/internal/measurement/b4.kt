package com.google.android.gms.internal.measurement

import app.cosmos.push.SDKMoNotify
import com.galravan.photon.push.notification.MoNotify

/** The app's converters (kept under their R8 name) between the push SDK's MoNotify and the Pigeon SDKMoNotify. */
object b4 {
    @JvmStatic
    fun m(n: MoNotify): SDKMoNotify = SDKMoNotify(n.id, n.toPkg, n.type, n.title, n.desc, n.action, n.actionType?.toLong(),
        n.icon, n.sound?.toLong(), n.soundType, n.backgroundShow?.toLong(), n.vibrate?.toLong(), n.light?.toLong(), n.time,
        n.showTime, n.showExpire, n.popNotify, n.autoCancel, n.channelId, n.logType?.toLong(), n.multi?.toLong(), n.data)

    @JvmStatic
    fun o(s: SDKMoNotify): MoNotify = MoNotify().also { n ->
        n.id = s.id; n.toPkg = s.toPkg; n.type = s.type; n.title = s.title; n.desc = s.desc; n.action = s.action
        n.actionType = s.actionType?.toInt(); n.icon = s.icon; n.sound = s.sound?.toInt(); n.soundType = s.soundType
        n.backgroundShow = s.backgroundShow?.toInt(); n.vibrate = s.vibrate?.toInt(); n.light = s.light?.toInt()
        n.time = s.time; n.showTime = s.showTime; n.showExpire = s.showExpire; n.popNotify = s.popNotify
        n.autoCancel = s.autoCancel; n.channelId = s.channelId; n.logType = s.logType?.toInt(); n.multi = s.multi?.toInt()
        n.data = s.data
    }
}
