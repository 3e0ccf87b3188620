package com.google.android.gms.internal.measurement

import app.cosmos.push.SDKMoNotify
import com.galravan.photon.push.notification.MoNotify
import android.view.Surface
import app.liveconfig.LiveTranscoding
import app.liveconfig.PushConfig
import app.liveconfig.RoomConfig
import camera.PreviewConfig
import medialive.ClientRole
import medialive.LiveCameraConfiguration
import medialive.MediaConfig
import medialive.RoomParams
import medialive.Transcoding
import medialive.UserConfig
import playerconfig.StreamerConfig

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

    /** Flutter UserConfig to the live engine's and player's native config, field by field. */
    @JvmStatic
    fun t(c: UserConfig): StreamerConfig =
        StreamerConfig(c.appId, c.appSecret, c.userId, c.channelId, c.versionName, c.versionCode, c.isAudio == true)

    /** The engine's link type to the Flutter one: NONE stays NONE, a conference link is CONF_AG. */
    @JvmStatic
    fun n(t: app.liveconfig.LinkType): medialive.LinkType =
        if (t == app.liveconfig.LinkType.MMLiveTypeConfNONE) medialive.LinkType.CONF_NONE else medialive.LinkType.CONF_AG

    @JvmStatic
    fun q(m: MediaConfig): PushConfig = PushConfig().also {
        it.url = m.url; it.width = m.encodeWidth?.toInt() ?: 0; it.height = m.encodeHeight?.toInt() ?: 0
        it.fps = m.videoFPS?.toInt() ?: 0; it.videoBitrate = m.videoBitRate?.toInt() ?: 0
        it.audioBitrate = m.audioBitrate?.toInt() ?: 0; it.audioSampleRate = m.audioSampleRate?.toInt() ?: 0
        it.audioChannels = m.audioChannels?.toInt() ?: 0; it.videoCodecType = m.videoCodecType?.toInt() ?: 0
        it.businessType = m.businessType?.toInt() ?: 0; it.sei = m.sei
    }

    /** Flutter room params to the engine's room config; the RTC role codes are 1 broadcaster, 2 audience. */
    @JvmStatic
    fun r(p: RoomParams): RoomConfig = RoomConfig().also {
        it.pushType = if (p.linkType == medialive.LinkType.CONF_AG) app.liveconfig.LinkType.MMLiveTypeConfAG
            else app.liveconfig.LinkType.MMLiveTypeConfNONE
        it.roomId = p.confId; it.userId = p.userId; it.channelKey = p.channelKey; it.userSig = p.userSig
        it.isHost = p.isHost == true; it.audioOnly = p.onlyAudio == true
        it.role = if (p.role == ClientRole.AUDIENCE) 2 else 1
    }

    @JvmStatic
    fun s(t: Transcoding): LiveTranscoding = LiveTranscoding().also {
        it.width = t.width?.toInt() ?: 0; it.height = t.height?.toInt() ?: 0
        it.videoBitrate = t.videoBitrate?.toInt() ?: 0; it.videoFramerate = t.videoFramerate?.toInt() ?: 0
        it.backgroundColor = t.backgroundColor; it.userId = t.userid; it.mid = t.mid; it.members = t.confMembers
    }

    /** Flutter camera configuration to the preview config the camera opens, drawing on [surface]. */
    @JvmStatic
    fun p(c: LiveCameraConfiguration, surface: Surface?): PreviewConfig =
        PreviewConfig(c.cameraId.toInt(), c.cameraWidth.toInt(), c.cameraHeight.toInt(), 0, surface).also {
            it.frameRate = c.cameraFps.toInt(); it.rotation = c.videoRotation?.toInt() ?: 0
            it.maxWidth = c.previewWidth.toInt(); it.maxHeight = c.previewHeight.toInt()
        }
}
