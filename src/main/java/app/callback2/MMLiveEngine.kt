package app.callback2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.agora.AgoraPusherPipeline
import app.agora.BasePusherPipeline
import app.codec.EncoderConfig
import app.dispatch2.TypedHandler
import app.liveconfig.LinkType
import app.liveconfig.LiveTranscoding
import app.liveconfig.PushConfig
import app.liveconfig.RoomConfig
import app.options.MediaOptions
import app.session.MediaPipeline
import app.stats.LiveEngineWrapper
import app.collection.TimedList
import app.stream.LiveStreamController
import java.lang.ref.WeakReference
import camera.PreviewConfig
import com.talvetra.mediacore.coninf.MRtcAudioHandler
import com.talvetra.mediacore.coninf.MRtcEventHandler
import playerconfig.StreamerConfig

/**
 * The app's live engine: one per Flutter engine id. It keeps the user config, the camera preview
 * and encoder settings, the push state and the room (whose RTC pusher carries the conference
 * link), and posts engine events on [handler] (the main looper), which reports them to Flutter.
 */
class MMLiveEngine(context: Context, @JvmField var userConfig: StreamerConfig?) {
    @JvmField val context: Context = context.applicationContext ?: context
    @JvmField var handler: Handler? = TypedHandler(this, Looper.getMainLooper(), 11)
    @JvmField var room: LiveRoom? = null
    /** The media pipeline of the room's pusher. */
    @JvmField var mediaPipeline: MediaPipeline? = null
    @JvmField val roomEvents = RoomEvents()
    @JvmField var roomConfig: RoomConfig = RoomConfig()
    @JvmField var pushConfig: PushConfig? = null
    @JvmField var linkType: LinkType = LinkType.MMLiveTypeConfNONE
    @JvmField var previewConfig: PreviewConfig? = null
    @JvmField var videoEncoderConfig: EncoderConfig = EncoderConfig()
    @JvmField var beautyType: BeautyType? = null
    @JvmField var streamReplaceMode = false
    @JvmField var businessType = 0
    @JvmField var localAudioMuted = false
    @JvmField var localVideoMuted = false
    @JvmField var musicVolume = 1.0f
    @JvmField var mixVolume = 1.0f
    @JvmField var recordVolume = 1.0f
    @JvmField var pushing = false
    @JvmField var previewPaused = false
    /** 0 front, 1 back. */
    @JvmField var cameraFacing = 0
    /** Tells Flutter of push starts and replacements (set by engine.EngineWrapper). */
    @JvmField var errorListener: engine.EngineEventSender? = null
    /**
     * The RTC helper of the room's RTC engine, set by the RTC back-end that carries the room;
     * engine.EngineWrapper hands it the engine's view-frame, frame, state and render listeners.
     */
    @JvmField var rtcHelper: RtcHelper? = null
    @JvmField var viewFrameListener: Any? = null
    @JvmField var frameObserver: Any? = null
    @JvmField var stateObserver: Any? = null
    @JvmField var renderObserver: Any? = null
    /**
     * The engine's live source (camera preview, beauty, filter, watermark) over a stream controller of its
     * own; made with the engine for a config that is not audio only.
     */
    @JvmField var liveSource: LiveSource? = if (userConfig != null) createLiveSource(this.context, userConfig!!) else null

    class RtcHelper {
        @JvmField var rtcEngine: Any? = null
        @JvmField var viewFrameListener: Any? = null
        @JvmField var frameObserver: Any? = null
        @JvmField var stateObserver: Any? = null
        @JvmField var renderObserver: Any? = null
    }

    /**
     * The room of a conference link; [pusher] is set by the RTC back-end that joins it and gets the
     * room's transcoding.
     */
    class LiveRoom(@JvmField val config: RoomConfig) {
        @JvmField var pusher: BasePusherPipeline? = null
        @JvmField var audioMuted = false
        @JvmField var videoMuted = false
        @JvmField var volumeListener: MRtcAudioHandler? = null
        @JvmField var transcoding: LiveTranscoding? = null
        /** Remote users by user id, as the RTC back-end reports them joining. */
        @JvmField val remoteUsers = HashMap<String, RemoteUser>()

        fun setLiveTranscoding(transcoding: LiveTranscoding?) {
            this.transcoding = transcoding
            if (transcoding != null) {
                (pusher as? AgoraPusherPipeline)?.engine?.setLiveTranscoding(transcoding)
            }
        }
    }

    class RemoteUser(@JvmField val uid: Long)

    fun isRoomActive(): Boolean = room != null

    /**
     * Enters the room of [roomConfig] with the push settings of [pushConfig]; the room keeps the
     * local mute state. Returns 0.
     */
    fun enterRoom(pushConfig: PushConfig, roomConfig: RoomConfig, transcoding: LiveTranscoding?): Int {
        log("enterRoom", roomConfig.roomId, roomConfig.pushType)
        this.pushConfig = pushConfig
        this.roomConfig = roomConfig
        this.linkType = roomConfig.pushType
        this.businessType = pushConfig.businessType
        val joined = LiveRoom(roomConfig)
        joined.audioMuted = localAudioMuted
        joined.videoMuted = localVideoMuted
        room = joined
        val pusher = createPusher(pushConfig, roomConfig)
        joined.pusher = pusher
        if (transcoding != null) {
            joined.setLiveTranscoding(transcoding)
        }
        if (pusher != null) {
            // The volumes the pusher's RTC engine reports reach Flutter through this listener.
            joined.volumeListener = AudioListener(this)
            // Starting the pusher's recording joins its channel.
            pusher.getRecordedFrameCount()
        }
        return 0
    }

    /**
     * The pusher the room's link type picks, over a media pipeline of its own: the Agora pipeline
     * for an Agora conference link (the only RTC link type the engine offers). Its wrapper gets the
     * app id of the user config and the room's channel, key and role; the engine's listeners hear
     * its push, token and room events; its push state is its wrapper's CDN push.
     */
    private fun createPusher(pushConfig: PushConfig, roomConfig: RoomConfig): BasePusherPipeline? {
        if (roomConfig.pushType != LinkType.MMLiveTypeConfAG) {
            return null
        }
        val options = MediaOptions()
        options.width = pushConfig.width
        options.height = pushConfig.height
        options.roomId = roomConfig.roomId
        options.userId = roomConfig.userId
        options.uid = roomConfig.userId?.toIntOrNull() ?: 0
        options.isHost = roomConfig.isHost
        options.pushUrl = pushConfig.url
        val pipeline = MediaPipeline(options)
        mediaPipeline = pipeline
        val pusher = AgoraPusherPipeline(context, pipeline, null, options, null, roomConfig.roomId)
        pusher.engine.appId = userConfig?.appId
        pusher.engine.token = roomConfig.channelKey
        pusher.setClientRole(roomConfig.role)
        pusher.setPusherHandler(PusherListener(this))
        pusher.setTokenWillExpireHandler(TokenListener2(this))
        pusher.setEventHandler(roomEvents)
        pusher.engine.roomListener = LiveEngineWrapper(this, ROOM_LISTENER_KIND)
        pusher.setBusinessType(pushConfig.businessType)
        pusher.stateSource = BasePusherPipeline.StateSource {
            if (pusher.engine.pushing) BasePusherPipeline.StateSource.State.STARTED else BasePusherPipeline.StateSource.State.STOPPED
        }
        return pusher
    }

    fun leaveRoom() {
        log("leaveRoom")
        val left = room
        room = null
        val pusher = left?.pusher
        if (pusher != null) {
            pusher.stopRecord()
            pusher.release()
            sendRoomEvent(5010, left.config.roomId, 0, 0)
        }
        mediaPipeline?.releaseResources()
        mediaPipeline = null
        linkType = LinkType.MMLiveTypeConfNONE
    }

    /** Tells Flutter (TypedHandler kind 11) of a room event of the engine's link type. */
    fun sendRoomEvent(what: Int, channel: String?, uid: Long, reason: Int) {
        val handler = handler ?: return
        val bundle = Bundle()
        bundle.putInt("pushtype", roomConfig.pushType.ordinal)
        bundle.putString("channel", channel)
        bundle.putInt("uid", uid.toInt())
        bundle.putInt("reason", reason)
        val msg = handler.obtainMessage(what)
        msg.data = bundle
        handler.sendMessage(msg)
    }

    /**
     * The room's events from the pusher's RTC engine: the local join (5000), a remote user joining
     * (the engine reports it as a join with an empty channel, 5001) or leaving (5011); the room keeps
     * its remote users by user id.
     */
    inner class RoomEvents : MRtcEventHandler {
        override fun onJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {
            if (channel.isNullOrEmpty()) {
                room?.remoteUsers?.put(uid.toString(), RemoteUser(uid))
                sendRoomEvent(5001, roomConfig.roomId, uid, 0)
            } else {
                sendRoomEvent(5000, channel, uid, 0)
            }
        }

        override fun onJoinChannelfail(channel: String?, uid: Long, elapsed: Int) {
        }

        override fun onWarning(code: Int) {
        }

        override fun onError(code: Int) {
        }

        override fun onConnectionLost() {
        }

        override fun onUserOffline(uid: Long, reason: Int) {
            room?.remoteUsers?.remove(uid.toString())
            sendRoomEvent(5011, roomConfig.roomId, uid, reason)
        }

        override fun onFirstRemoteVideoDecoded(uid: Long, width: Int, height: Int, elapsed: Int) {
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        }

        override fun onAudioMixingFinished() {
        }
    }

    /**
     * Pushes the room's stream to the config's URL through the room's pusher (with the room's
     * transcoding); Flutter hears the push started (5051) once the pusher's push runs.
     */
    fun startPush(pushConfig: PushConfig) {
        log("startPush", pushConfig.url)
        this.pushConfig = pushConfig
        pushing = true
        val pusher = room?.pusher ?: return
        pusher.mediaOptions.pushUrl = pushConfig.url
        pusher.restartWithUrl(pushConfig.url)
        if (pusher.stateSource?.state == BasePusherPipeline.StateSource.State.STARTED) {
            sendRoomEvent(5051, roomConfig.roomId, 0, 0)
        }
    }

    /** Stops the room pusher's push; Flutter hears the push stopped (4205) when one ran. */
    fun stopPush() {
        log("stopPush")
        pushing = false
        val pusher = room?.pusher as? AgoraPusherPipeline ?: return
        val started = pusher.stateSource?.state == BasePusherPipeline.StateSource.State.STARTED
        pusher.engine.stopRtmpStream()
        if (started) {
            sendRoomEvent(4205, roomConfig.roomId, 0, 0)
        }
    }

    /**
     * Keeps the camera config, hands its capture and preview sizes to the live source and starts
     * its camera on the config's surface.
     */
    fun startPreview(config: PreviewConfig?) {
        log("startPreview")
        previewConfig = config
        previewPaused = false
        val source = liveSource
        if (config != null && source != null) {
            source.setCaptureSize(config.width, config.height)
            source.setPreviewSize(config.maxWidth, config.maxHeight)
            source.startPreview(cameraFacing, config.surface)
        }
    }

    /** Keeps the camera config and hands its capture and preview sizes to the live source. */
    fun updateCameraConfiguration(config: PreviewConfig?) {
        previewConfig = config
        val source = liveSource
        if (config != null && source != null) {
            source.setCaptureSize(config.width, config.height)
            source.setPreviewSize(config.maxWidth, config.maxHeight)
        }
    }

    fun getCameraConfig(): PreviewConfig? = previewConfig

    fun pausePreview() {
        previewPaused = true
    }

    fun resumePreview() {
        previewPaused = false
    }

    fun switchCamera() {
        cameraFacing = 1 - cameraFacing
    }

    fun setVideoEncoderConfig(config: EncoderConfig) {
        videoEncoderConfig = config
    }

    fun setRecordVolume(volume: Float) {
        recordVolume = volume
    }

    /**
     * Leaves the room and stops the push; the events queued so far (the leave's) still reach
     * Flutter, then every event left pending is dropped.
     */
    fun release() {
        log("release")
        leaveRoom()
        stopPush()
        val queued = handler
        queued?.post { queued.removeCallbacksAndMessages(null) }
        handler = null
    }

    /** The engine log, for calls made on an engine (EngineWrapper logs inside `engine.apply { }`). */
    @JvmName("logOnEngine")
    fun log(vararg parts: Any?) = Companion.log(*parts)

    companion object {
        private const val TAG = "MMLiveEngine"

        /** A stream controller with its lists and maps, over default media options, and the live source on it. */
        @JvmStatic
        fun createLiveSource(context: Context, config: StreamerConfig): LiveSource {
            val controller = LiveStreamController()
            controller.contextRef = WeakReference(context)
            controller.videoConfig = MediaOptions()
            controller.pushers = ArrayList<Any?>()
            controller.stickerMap = TimedList()
            controller.filterMap = TimedList()
            controller.beautyMap = TimedList()
            controller.musicMap = TimedList()
            return LiveSource(controller, context, config)
        }

        /** LiveEngineWrapper's kind for the room listener of an engine (target: the engine). */
        const val ROOM_LISTENER_KIND = 15

        @JvmStatic
        fun log(vararg parts: Any?) {
            Log.d(TAG, parts.joinToString(" "))
        }

        @JvmStatic
        fun logEvent(event: String) {
            Log.i(TAG, event)
        }

        /** A conference link is any link type other than NONE. */
        @JvmStatic
        fun isConfLinkType(linkType: LinkType?): Boolean =
            linkType != null && linkType != LinkType.MMLiveTypeConfNONE
    }
}
