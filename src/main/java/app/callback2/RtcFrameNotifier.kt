/*
 * Handles the first rendered frame of a remote user by giving that uid a fresh Flutter texture and
 * telling the Flutter side its texture id. Textures live in the wrapper's textures map keyed by
 * the uid string, so at most one entry per uid exists at a time.
 */
package app.callback2

import android.util.Log
import app.session.SurfaceCallback
import engine.RemoteSurfaceCallback
import engine.TextureInfo
import com.google.android.gms.internal.measurement.b4
import com.sigmob.sdk.newInterstitial.j_2
import io.flutter.plugin.common.BasicMessageChannel
import medialive.MediaLiveFlutterApi
import unnamed.StringUtils

/**
 * 首帧渲染通知
 */
class RtcFrameNotifier(
    val engine: MMLiveEngine
) {

    /**
     * 通知首帧渲染
     */
    fun notifyFirstFrame(uid: Long, surfaceCallback: SurfaceCallback) {
        // Without an errorListener nothing is created or sent, and any texture already held for
        // this uid stays in place.
        val engineWrapper = engine.errorListener ?: return
        val rtcType = engine.roomConfig.pushType
        val wrapper = engineWrapper.wrapper
        Log.d(
            "MMLiveEngineWrapper",
            "onReceivedFirstFrame: uid=$uid, rtcType=$rtcType"
        )
        val textureKey = uid.toString()
        val textures = wrapper.textures
        val existingTexture = textures[textureKey]
        // The old entry is released before it is replaced, so a second first-frame event for uid
        // 42 does not leave the earlier surface producer alive under key "42".
        if (existingTexture != null) {
            // 释放旧的 TextureEntry
            existingTexture.textureEntry.release()
            textures.remove(textureKey)
        }
        val textureEntry = wrapper.textureRegistry.createSurfaceProducer()
        val textureId = textureEntry.id()
        val surface = textureEntry.getSurface()
        textures[textureKey] =
            TextureInfo(textureId, surface, textureEntry, surfaceCallback)

        val info = textures[textureKey]!!
        // The callback is attached after the map entry exists, so RemoteSurfaceCallback receives
        // the same TextureInfo that the map holds.
        textureEntry.setCallback(
            RemoteSurfaceCallback(
                info,
                surfaceCallback
            )
        )

        val api = wrapper.messenger
        val engineId = wrapper.engineId
        val uidArg = uid.toString()
        val rtcTypeArg = b4.n(rtcType)
        val callback: (Any?) -> Unit = { }
        val channelName = StringUtils.concat(
            "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onReceivedFirstFrame",
            ""
        )
        val channel = BasicMessageChannel<Any?>(api.binaryMessenger, channelName, MediaLiveFlutterApi.codec)
        // The textureId sent is that of the producer just created, so Flutter receives the newest
        // texture for this uid.
        channel.send(
            listOf(engineId, uidArg, textureId, rtcTypeArg),
            j_2(16, channelName, callback)
        )
    }
}
