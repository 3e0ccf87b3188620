/*
 * Multi-purpose holder whose three untyped slots, first, second and third, mean something
 * different in each use: an ad response relay, a byte-buffer image source checked by header
 * parsers, a reflective lookup, sticker add and remove on a beauty pipeline, a Callbacks provider,
 * a regex match result, a Payload encoder, and the owner of an RTC engine and its room. Each
 * method casts the slots to the types its use expects, so the caller must fill them through the
 * matching constructor or by writing the fields first. A mismatched use throws ClassCastException.
 * The companion keeps one lazily created shared instance whose slots start empty.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.agoraengine.EngineEventListener
import app.agoraengine.StatsEventHandler
import app.analytics2.AdLoadHandler
import app.analytics2.ResponseListener
import app.beauty2.BeautyPipeline
import app.beauty2.PipelineTask
import app.channel2.ApiBridge
import app.datasource.DataSource
import app.detect.ErrorReporter
import app.device2.GlContext
import app.dispatch3.Callbacks
import app.dispatch3.SchedulerConfig
import app.effect.ElementSpec
import app.effect.OverlayEffect
import app.effect.StickerMaskFilter
import app.effect.TrackEffect
import app.identity.IdentityProvider
import app.image.BufferInputStream
import app.image.BufferUtils
import app.image.HeaderParser
import app.image.ImageSource
import app.inject.ValueProvider
import app.inject.scoped.ProviderSource
import agora.common.Log2
import app.raltalix.Config
import app.raltalix.RaltalixCollector
import app.payload.Payload
import app.push.MonitorConfig
import app.push.core.CallbackTask
import app.session.StringDecoder
import app.sticker.EventManager
import app.version.CallbackAdapter
import app.webview.BuildInfoProvider
import com.bumptech.glide.load.ImageHeaderParser
import com.galravan.mdlog.MDLog
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.RTCEngineEx
import com.ss.bytertc.engine.RTCRoomEx
import com.ss.bytertc.engine.RTSRoom
import com.ss.bytertc.engine.data.AudioFrameCallbackMethod
import com.ss.bytertc.engine.data.AudioProcessorMethod
import com.ss.bytertc.engine.data.AudioPropertiesConfig
import com.ss.bytertc.engine.data.AudioRoute
import com.ss.bytertc.engine.data.EarMonitorMode
import com.ss.bytertc.engine.data.EngineConfig
import com.ss.bytertc.engine.type.AudioProfileType
import com.ss.bytertc.engine.type.AudioScenarioType
import encoding.EncodingException
import encoding.ValueEncoder
import encoding.fallback.FallbackEncoder
import encoding.stream.StreamEncoder
import errors.ConfigurationException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.regex.Matcher

class MediaHandler : ResponseListener, ProviderSource, MatchResult, ImageSource, IdentityProvider {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor() {
    }

    constructor(obj_b: Any?, obj_c: Any?, obj_d: Any?) {
        first = obj_b
        second = obj_c
        third = obj_d
    }

    /**
     * Slot order differs from parameter order: keys go to first, value to second and handler to
     * third, which is the layout onResponse reads.
     */
    constructor(handler: AdLoadHandler, value: String, keys: ArrayList<*>) {
        second = value
        first = keys
        third = handler
    }

    constructor(matcher: Matcher, input: String) {
        // The matcher is stored before second is computed, because kotlin.text.g is given this and
        // can then reach first.
        first = matcher
        second = kotlin.text.g(this)
    }

    /**
     * Every response is forwarded with success set to true, along with the stored value and keys.
     * The key and map parameters are not passed on.
     */
    override fun onResponse(key: String, code: Int, exception: IOException?, bytes: ByteArray?, map: Map<*, *>?) {
        val list = first as ArrayList<*>
        (third as AdLoadHandler).handleResult(true, code, exception, bytes, second as String, list)
    }

    override fun release() {
    }

    /**
     * Runs each header parser in list order on the rewound buffer and returns the first result
     * that is not -1. It returns -1 when the buffer is null, the list is empty or every parser
     * gives -1. Example: parsers answering -1, 5 and 7 yield 5, and the third parser is never
     * asked.
     */
    override fun getFormat(): Int {
        val buffer = BufferUtils.rewind(first as ByteBuffer)
        val glVersion = third as GlContext
        if (buffer != null) {
            val options = second as ArrayList<*>
            val count = options.size
            var index = 0
            while (index < count) {
                val parser = options[index] as HeaderParser
                val format: Int
                try {
                    // The finally block resets the position to 0 after every attempt, even one
                    // that throws, so each parser reads from the start.
                    format = parser.readFormat(buffer, glVersion)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (format != -1) {
                    return format
                }
                index++
            }
        }
        return -1
    }

    /**
     * True whenever third holds anything, whatever its type.
     */
    override val isEnabled: Boolean
        get() = third != null

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val buffer = BufferUtils.rewind(first as ByteBuffer)
        // Decodes from the rewound buffer through a stream view. BitmapFactory returns null when
        // the bytes cannot be decoded.
        return BitmapFactory.decodeStream(BufferInputStream(buffer), null, options)
    }

    /**
     * Needs a Context in first, a Class in second and a receiver object in third. It finds a
     * public method of that class that takes one Context, by a decoded name, calls it on the
     * receiver and stores the returned string in RaltalixCollector.cachedInfo. A null or empty
     * result, or any exception from the lookup or the call, stores an empty string instead. With
     * no Context nothing is stored; with a Context but no class or no receiver, the empty string
     * is stored.
     */
    override fun dispatch(config: MonitorConfig) {
        val context = first as Context?
        if (context != null) {
            val className = second as Class<*>?
            if (className != null) {
                val target = third
                if (target != null) {
                    try {
                        // Reflective lookup of a static-style getter taking a Context
                        val method = className.getMethod(StringDecoder.decode(byteArrayOf()), Context::class.java)
                        val yvar = method.invoke(target, context) as String?
                        if (yvar == null || yvar.length == 0) {
                            throw ConfigurationException(StringDecoder.decode(byteArrayOf()))
                        }
                        StringDecoder.decode(byteArrayOf())
                        Config.flag
                        RaltalixCollector.cachedInfo = yvar
                        return
                    } catch (e: Exception) {
                        // Failures store an empty value instead of propagating
                        RaltalixCollector.cachedInfo = ""
                        return
                    }
                }
            }
            ConfigurationException(StringDecoder.decode(byteArrayOf()))
            RaltalixCollector.cachedInfo = ""
        }
    }

    /**
     * Does nothing when the pipeline has no sticker filter. Otherwise it locks the filter and then
     * its lock, always in that order, so the track map and overlay change together. With no track
     * under key "0", it makes sure an overlay exists and attaches the sticker to it. With a track,
     * it rebinds that track's effect to the new sticker.
     */
    fun addSticker(sticker: ElementSpec) {
        Log2.logger.debug("addSticker === 0")
        val mStickerFilter = (first as BeautyPipeline).stickerFilter
        if (mStickerFilter != null) {
            synchronized(mStickerFilter) {
                synchronized(mStickerFilter.lock) {
                    // startTime is reset before either branch uses the sticker.
                    sticker.startTime = 0

                    val track = mStickerFilter.tracks["0"] as TrackEffect?

                    if (track == null) {
                        var mediaSource: StickerMaskFilter? = null
                        if (!TextUtils.isEmpty(null)) {
                            throw NullPointerException()
                        }
                        if (!TextUtils.isEmpty(null)) {
                            throw NullPointerException()
                        }
                        "video_file".equals(null)

                        if (mStickerFilter.overlay == null) {
                            MDLog.e(
                                "FilterProcess",
                                "optimization"
                            )

                            // A missing overlay gets priority 800 and an empty item list before
                            // insertSorted adds it to the filter.
                            val overlay = OverlayEffect(mStickerFilter.context)
                            mStickerFilter.overlay = overlay
                            overlay.priority = 800
                            overlay.items = ArrayList()
                            mStickerFilter.insertSorted(mStickerFilter.overlay)
                        }
                        if (mStickerFilter.overlay != null) {
                            if (!TextUtils.isEmpty(null)) {
                                throw NullPointerException()
                            }

                            // When applyGesture returns true, the call ends without attaching the
                            // sticker or setting a completion task.
                            if (mStickerFilter.overlay!!.applyGesture(sticker)) {
                                return
                            }

                            val overlay = mStickerFilter.overlay
                            val oResultCallback = CallbackAdapter()
                            oResultCallback.owner = mStickerFilter
                            // The result adapter and the completion task, CallbackTask kind 13,
                            // both point back at the filter.
                            overlay!!.attachSticker(sticker, oResultCallback)
                            mStickerFilter.overlay!!.completion = CallbackTask(mStickerFilter, 13)

                            MDLog.i(
                                "FilterProcess",
                                " Sticker Type MultiStickerMaskFilter !!!"
                            )
                        } else {
                            // Reached only when the overlay is still null after the creation step
                            // above; the mask filter made here then gets its own track below.
                            mediaSource = StickerMaskFilter(mStickerFilter.context, sticker)
                            MDLog.i(
                                "FilterProcess",
                                " Sticker Type StickerMaskFilter !!!"
                            )
                        }
                        if (mediaSource != null) {
                            MDLog.i(
                                "FilterProcess",
                                " Sticker Type StickerBlendFilter !!!"
                            )

                            // The new track is stored under "0", so the next call takes the rebind
                            // branch. It also gets a 7000 ms timeout and an EventManager that
                            // refers to the filter and the sticker.
                            val trackMN1 = mStickerFilter.createTrack(sticker, mediaSource)
                            mStickerFilter.tracks["0"] = trackMN1
                            mStickerFilter.insertSorted(trackMN1)

                            trackMN1.spec = sticker
                            trackMN1.timeoutMs = 7000L

                            val obj = EventManager()
                            obj.owner = mStickerFilter
                            obj.sticker = sticker
                            trackMN1.sessionRef = obj
                        }
                    } else {
                        track.spec = sticker
                        // pauseEffect runs before onBind, so the effect is rebound while paused.
                        // lastSeenTime is reset to -1 only when an effect exists.
                        synchronized(track.lock) {
                            track.pauseEffect()
                            track.spec = sticker
                            val effect = track.effect
                            if (effect != null) {
                                effect.onBind(sticker)
                                track.lastSeenTime = -1L
                            }
                        }

                        // The 7000 ms timeout is renewed on every rebind, outside the track lock
                        // but still inside the filter locks.
                        track.timeoutMs = 7000L
                    }
                }
            }
        }
    }

    /**
     * Builds a new Callbacks on every call from the bridge delegate's Context, the DataSource from
     * the provider in second, and the SchedulerConfig returned by get() on third. Nothing is
     * cached.
     */
    override fun get(): Any {
        val context = (first as ApiBridge).delegate as Context
        val dataSource = (second as ValueProvider<*>).get() as DataSource
        val schedulerConfig = (third as com.ralnevan.lite.d).get() as SchedulerConfig
        return Callbacks(context, dataSource, schedulerConfig)
    }

    override fun readImageType(): ImageHeaderParser.ImageType {
        val buffer = BufferUtils.rewind(first as ByteBuffer)
        // The buffer is rewound first, so the parser list in second always sees the header from
        // position zero.
        return BuildInfoProvider.parseImageType(second as ArrayList<*>, buffer)
    }

    val filterLazy: ErrorReporter
        @Synchronized get() {
            if (third as ErrorReporter? == null) {
                val reporter = ErrorReporter(27)
                HashMap<Any?, Any?>()
                third = reporter
            }
            return third as ErrorReporter
        }

    /**
     * Returns at once when first holds no engine. With destroy true, the engine is torn down and
     * first cleared. With destroy false, the engine is kept: handlers and observers are removed,
     * volumes go back to 100, profile, scenario, route and ear monitoring go back to defaults or
     * off, frame callbacks, processors and property reports are turned off, and capture stops.
     * createEngine can then reuse that engine for the same key.
     */
    fun releaseEngine(destroy: Boolean) {
        val engine: RTCEngine = first as RTCEngineEx? ?: return
        if (destroy) {
            RTCEngineEx.destroyRTCEngineEx()
            first = null
            return
        }
        engine.setRtcVideoEventHandler(null)
        (first as RTCEngineEx).setRtcVideoEventHandlerEx(null)
        (first as RTCEngineEx).setPlaybackVolume(100)
        (first as RTCEngineEx).registerAudioFrameObserver(null)
        (first as RTCEngineEx).setAudioProfile(AudioProfileType.AUDIO_PROFILE_DEFAULT)
        (first as RTCEngineEx).setAudioScenario(AudioScenarioType.DEFAULT)
        (first as RTCEngineEx).setCaptureVolume(100)
        (first as RTCEngineEx).disableAudioFrameCallback(AudioFrameCallbackMethod.AUDIO_FRAME_CALLBACK_PLAYBACK)
        (first as RTCEngineEx).disableAudioProcessor(AudioProcessorMethod.AUDIO_FRAME_PROCESSOR_RECORD)
        (first as RTCEngineEx).registerAudioFrameObserver(null)
        (first as RTCEngineEx).registerAudioProcessor(null)
        (first as RTCEngineEx).enableAudioPropertiesReport(AudioPropertiesConfig(0))
        (first as RTCEngineEx).setEarMonitorMode(EarMonitorMode.EAR_MONITOR_MODE_OFF)
        (first as RTCEngineEx).setEarMonitorVolume(100)
        (first as RTCEngineEx).setDefaultAudioRoute(AudioRoute.AUDIO_ROUTE_DEFAULT)
        (first as RTCEngineEx).stopAudioCapture()
    }

    /**
     * Expects value encoders by class in first, object encoders in second and a fallback encoder
     * in third. It wraps the stream in a StreamEncoder over those maps and hands it to the encoder
     * registered for Payload. With no Payload entry it throws EncodingException, and nothing is
     * encoded.
     */
    fun encodeTo(value: Payload, stream: ByteArrayOutputStream) {
        val defaultFallback = StreamEncoder.defaultFallback
        val objectEncoders = second as HashMap<Class<*>, Any?>
        val valueEncoders = first as HashMap<Class<*>, Any?>
        val fallbackEncoder = third as FallbackEncoder
        val encoder = StreamEncoder(stream, valueEncoders, objectEncoders, fallbackEncoder)
        val payloadEncoder = valueEncoders[Payload::class.java] as ValueEncoder<Payload>?
        if (payloadEncoder == null) {
            val message = androidx.core.content.a_2.o(Payload::class.java, "No encoder for ")
            throw EncodingException(message)
        }
        payloadEncoder.encode(value, encoder)
    }

    /**
     * Comes straight from second, which the Matcher constructor sets.
     */
    override val groups: MatchGroupCollection
        get() = second as MatchGroupCollection

    /**
     * Built from this on the first read and cached in third, so later reads return the same
     * object.
     */
    override val groupValues: List<String>
        get() {
            if (third as kotlin.text.e? == null) {
                third = kotlin.text.e(this)
            }
            return third as kotlin.text.e
        }

    /**
     * End-exclusive, matching Matcher.end(): a match with start 3 and end 7 gives 3 until 7, which
     * covers indices 3 to 6.
     */
    override val range: IntRange
        get() = (first as Matcher).let { it.start() until it.end() }

    override val value: String
        get() = (first as Matcher).group()

    /**
     * Always null, so this result never moves on to a further match.
     */
    override fun next(): MatchResult? = null

    /**
     * Keeps one engine in first, the key it was made for in second and its room in third. A held
     * engine is destroyed, after its room is left and destroyed, when force is true or the key
     * differs; TextUtils.equals treats two nulls as equal. Example: with key "a" held, a call with
     * "a" and force false keeps the engine, drops only the room and installs the new handlers
     * while config is ignored. A call with "b" builds a new engine from config.
     */
    fun createEngine(
        config: EngineConfig,
        key: String,
        handler: EngineEventListener,
        handlerEx: StatsEventHandler,
        force: Boolean
    ): RTCEngineEx {
        // Recreate the engine when forced or when the key changed
        if ((first as RTCEngineEx?) != null && (force || !TextUtils.equals(second as String?, key))) {
            // The room is left before it is destroyed, and third is cleared so later calls find no
            // room.
            val room: RTSRoom? = third as RTCRoomEx?
            if (room != null) {
                room.leaveRoom()
                (third as RTCRoomEx).destroy()
                third = null
            }
            RTCEngineEx.destroyRTCEngineEx()
            first = null
        }
        if ((first as RTCEngineEx?) == null) {
            first = RTCEngineEx.createRTCEngineEx(config, handler, handlerEx)
        } else {
            val room: RTSRoom? = third as RTCRoomEx?
            if (room != null) {
                room.leaveRoom()
                (third as RTCRoomEx).destroy()
                third = null
            }
            (first as RTCEngineEx).setRtcVideoEventHandler(handler)
            (first as RTCEngineEx).setRtcVideoEventHandlerEx(handlerEx)
        }
        // The key is stored after either path, so the next call compares against it.
        second = key
        return first as RTCEngineEx
    }

    /**
     * Does nothing without a sticker filter. With one, PipelineTask kind 0 is posted to the render
     * session's handler when both a render thread and a session exist; otherwise it runs at once
     * on the calling thread.
     */
    fun removeSticker() {
        Log2.logger.debug("removeSticker === 0")
        val pipeline = first as BeautyPipeline
        if (pipeline.stickerFilter != null) {
            val task = PipelineTask(pipeline, 0)
            val renderThread = pipeline.renderThread
            if (renderThread != null) {
                val session = renderThread.session
                if (session != null) {
                    renderThread.post(task, session.handler)
                    return
                }
            }
            task.run()
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MediaHandler? = null

        @JvmStatic
        fun getInstance(): MediaHandler {
            if (instance == null) {
                synchronized(MediaHandler::class.java) {
                    if (instance == null) {
                        instance = MediaHandler()
                    }
                }
            }
            return instance!!
        }
    }
}
