/*
 * Holds the network-request, event-scheduling, provider and face-request roles, and the
 * push-session forms of several engine calls, on the same five untyped slots. A singleton from
 * getInstance keeps a list of network listeners in fourth. requestNetwork answers at once from a
 * cached Network in first, or queues the listener and starts a lookup thread. notifyListeners and
 * unregister later answer and clear that list while holding the instance lock. onError and
 * onSuccess resend a face request through PopNetHelper.a on a URL picked from the NetworkEnv in
 * second. The engine overrides reach music, mute and state through the engine's pushSession
 * pipeline instead of a room pusher.
 */
@file:Suppress("UNCHECKED_CAST")

package app.channel3

import agora.common.BackgroundTask
import agora.common.Log2
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.agora.PusherPipelineImpl
import app.beauty.FloatArgTask
import app.beauty.IntArgTask
import app.beauty.KeyValueTask
import app.beauty.PairArgTask
import app.beauty2.BeautyPipeline
import app.beauty2.ResourceLoader
import app.bytedance.ByteDanceConfig
import app.callback2.DeferredCallTask
import app.callback2.DeferredFloatTask
import app.callback2.LiveAudioEffect
import app.callback2.MMLiveEngine
import app.callback2.BeautyType as MMBeautyType
import app.callbacks.LiveSourceTask
import app.codec.EncoderConfig
import app.common.ArgTask
import engine.EngineSurfaceCallback
import engine.EngineWrapper
import engine.TextureInfo
import app.inject.scoped.ProviderSource
import app.liveconfig.LinkType
import app.liveconfig.PushStatusCode
import app.liveconfig.RtcClientRole
import app.medialive.BeautyType
import medialive.ClientRole
import medialive.LiveAudioVolumeConfig
import medialive.LiveCameraConfiguration
import medialive.LiveVideoEncoderConfig
import medialive.MediaConfig
import medialive.MediaLiveFlutterApi
import medialive.ConfigHolder
import app.medialive.MusicType
import app.medialive.PushStatus
import medialive.RoomParams
import app.medialive.SDKMediaLiveAudioEffectPreset
import medialive.SdkVersionInfo
import medialive.Transcoding
import medialive.UserConfig
import app.render.ToggleTask
import app.results.TaskResult
import app.session.BeautyScheduler
import app.tasks.ContextTask
import app.tasks.StringPairTask
import app.timer.TimerHolder
import com.alipay.face.network.PopNetHelper
import com.galravan.mdlog.MDLog
import com.veldavan.face.log.RecordService
import com.veldavan.face.network.model.NetworkEnv
import com.veldavan.face.network.model.ZimResBase
import com.google.android.gms.internal.measurement.b4
import io.flutter.plugins.webviewflutter.i0_2
import io.flutter.view.TextureRegistry
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.LinkedList
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicInteger
import z8.j_2
import z8.q_2

/**
 * Manager class for handling multiple SDKMediaLiveEngine instances.
 * The five slots also hold the state of the network, share, scheduler and request roles.
 * Split: the engine-API role is built from src/main/java/app/channel3/LiveEngineManager.kt; this
 * file keeps the network, datatransport scheduler and face-request roles (the share_plus share role is built
 * in src/main/java too).
 */
class LiveEngineManager(
    @JvmField var first: Any?,
    @JvmField var second: Any?,
    @JvmField var third: Any?,
    @JvmField var fourth: Any?,
    @JvmField var fifth: Any?
) : b9.b<Any>, calvatra.a_2, ConfigHolder {
    /**
     * Every slot starts null. getInstance then places a listener list in fourth.
     */
    constructor() : this(null, null, null, null, null)

    /**
     * The slots are read as the transport context, backend name, encoding, transformer and a
     * runtime. A request is built from the event's payload and two times from the runtime, and
     * then handed as a task to the scheduler's executor.
     */
    fun schedule(event: w8.a_2, callback: w8.f) {
        val transportContext: z8.o = first as j_2
        val backendName = second as String
        // A missing transformer throws before any request is built.
        val transformer = fourth as w8.d? ?: throw NullPointerException("Null transformer")
        val encoding = third as w8.b
        val runtime = fifth as q_2
        val destination = transportContext.a(event.b)
        val builder = z8.h_2()
        builder.f_3 = HashMap()
        builder.d = runtime.a.time
        builder.e = runtime.b.time
        builder.a = backendName
        // The event payload goes through the transformer and must come out as a ByteArray, or the
        // cast throws.
        builder.c = z8.l_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.b = null
        val request = builder.b()
        val scheduler = runtime.c_3 as e9.a_2
        val task = androidx.media3.exoplayer.audio.h_2(scheduler, destination, callback, request, 7)
        // The call returns once the task is queued. The callback is handed to the task together
        // with the request.
        scheduler.b.execute(task)
    }

    /**
     * Everything runs under the instance lock. The inner synchronized block re-enters the same
     * monitor, so it cannot deadlock.
     */
    fun requestNetwork(context: Context, listener: NetworkListener) {
        synchronized(this) {
            val network = first as Network?
            if (network != null) {
                // With a network already cached in first, the listener is answered with true at
                // once and never queued.
                listener.onNetwork(network, true)
                return
            }
            synchronized(this) {
                try {
                    (fourth as ArrayList<NetworkListener>).add(listener)
                } catch (e: Exception) {
                    ForceMobileLogger.log(e)
                }
            }
            // A lookup thread starts when no request callback is registered yet or when this is
            // the only waiting listener. For example, a second listener while a callback exists
            // sees size 2 and starts nothing.
            if (second as NetworkRequestCallback? == null || (fourth as ArrayList<NetworkListener>).size < 2) {
                val result = TaskResult()
                val task = FutureTask(ContextTask(this, context, 20), result)
                Thread(task).start()
            }
        }
    }

    @Synchronized
    fun notifyListeners(network: Network?, available: Boolean) {
        try {
            // A pending Timer in fifth is cancelled first, so it cannot fire after the listeners
            // were answered.
            val timer = fifth as Timer?
            if (timer != null) {
                timer.cancel()
                fifth = null
            }
            // Every waiting listener gets the same result, and the list is then emptied so each
            // listener is answered once.
            for (listener in fourth as ArrayList<NetworkListener>) {
                listener.onNetwork(network, available)
            }
            (fourth as ArrayList<NetworkListener>).clear()
        } catch (e: Exception) {
            ForceMobileLogger.log(e)
        }
    }

    @Synchronized
    fun unregister() {
        try {
            val timer = fifth as Timer?
            if (timer != null) {
                timer.cancel()
                fifth = null
            }
            // The request callback is unregistered only when both the manager and the callback
            // exist.
            val manager = third as ConnectivityManager?
            if (manager != null) {
                val callback = second as NetworkRequestCallback?
                if (callback != null) {
                    manager.unregisterNetworkCallback(callback)
                }
            }
            third = null
            second = null
            // The slots are reset, but the list in fourth is cleared rather than dropped, so
            // requestNetwork still works after unregister.
            first = null
            (fourth as ArrayList<NetworkListener>).clear()
        } catch (e: Exception) {
            ForceMobileLogger.log(e)
        }
    }

    /**
     * Each call builds a new instance from the five slots' current values. The third slot is a
     * ProviderSource, and the other four are rr.a_2.
     */
    override fun get(): Any {
        val executor = (first as rr.a_2<*>).get() as Executor
        val backendRegistry = (second as rr.a_2<*>).get() as a9.e
        val workScheduler = (third as ProviderSource).get() as f9.c
        val eventStore = (fourth as rr.a_2<*>).get() as g9.d
        val guard = (fifth as rr.a_2<*>).get() as h9.c
        return e9.a_2(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    override fun onError(code: Int, message: String?, tag: Any?, url: String?) {
        // For code -3, the backup is used only when USE_BACKUP_DOMAIN_WHEN_TIMEOUT reads "1"
        // (default "0"). For any other code, it is used unless NEED_BACKUP_URL reads "0" (default
        // "1").
        val useBackup = code == -3 && "1" == j0.a_2.l("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", "0")
                || code != -3 && "0" != j0.a_2.l("NEED_BACKUP_URL", "1")
        // The URL comes from the NetworkEnv in second. It is then passed to PopNetHelper.a with
        // the same API name, version, headers, tag and callback.
        val validUrl = (second as NetworkEnv).getValidUrl(url, useBackup, true)
        val headers = fifth as HashMap<String, String>?
        val callback = first as lr.a_2
        val apiName = third as String?
        val apiVersion = fourth as String?
        PopNetHelper.a(validUrl, second as NetworkEnv, apiName, apiVersion, headers, tag, callback)
    }

    override fun onSuccess(code: Int, response: String?, tag: Any?, url: String?) {
        val callback = first as lr.a_2
        var domainException = false
        try {
            // An empty response or one containing the ServiceUnavailable code counts as a domain
            // exception.
            if (TextUtils.isEmpty(response) || response!!.contains("\"Code\":\"ServiceUnavailable\"")) {
                domainException = true
            } else {
                val base = j0.b.v(ZimResBase::class.java, response) as ZimResBase?
                if (base != null) {
                    val resultCode = Integer.parseInt(base.Code)
                    // A parsed Code of 500 or higher counts as a domain exception, except 2003.
                    // For example, 502 retries, while 2003 and 200 pass. A Code that fails to
                    // parse is swallowed below and passes too.
                    if (resultCode >= 500 && 2003 != resultCode) {
                        domainException = true
                    }
                }
            }
        } catch (e: Throwable) {
        }
        if (!domainException) {
            // A normal response goes straight to the callback, and no retry is made.
            callback.onSuccess(code, response, tag, url)
            return
        }
        // The domain exception is recorded with the response and URL, and the request is then
        // resent on getValidUrl with the backup flag false.
        RecordService.getInstance().recordEvent(3, "domainException", "resContent", response, "url", url)
        val validUrl = (second as NetworkEnv).getValidUrl(url, false, true)
        val headers = fifth as HashMap<String, String>?
        val apiName = third as String?
        val apiVersion = fourth as String?
        PopNetHelper.a(validUrl, second as NetworkEnv, apiName, apiVersion, headers, tag, callback)
    }

    companion object {
        private val TAG: String = "LiveEngineManager"

        @JvmField
        var sharedInstance: LiveEngineManager? = null

        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): LiveEngineManager {
            // Double-checked locking creates the manager once. Later calls return it without
            // taking the lock.
            if (sharedInstance == null) {
                synchronized(LiveEngineManager::class.java) {
                    if (sharedInstance == null) {
                        val manager = LiveEngineManager()
                        manager.first = null
                        manager.second = null
                        manager.third = null
                        // Only fourth starts non-null. It holds the listener list that
                        // requestNetwork, notifyListeners and unregister share.
                        manager.fourth = ArrayList<NetworkListener>()
                        manager.fifth = null
                        sharedInstance = manager
                    }
                }
            }
            return sharedInstance!!
        }

    }

    // First-commit forms of the engine methods whose push-session paths (and a beauty pipeline's
    // renderer) wait here; src/main/java/app/channel3/LiveEngineManager.kt holds the engine-API role
    // with the live-source paths, and their room (RTC pusher) paths stand built there only.
    /**
     * 恢复音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    override fun resumeMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Resuming music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("resumeMusic")
                // Music is resumed through the push session's pipeline. A missing session or
                // pipeline is silent.
                val session = engine.pushSession
                if (session != null) {
                    (session.pipeline as PusherPipelineImpl?)?.resumeMusic()
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to resume music: ${e.message}", e)
        }
    }

    /**
     * 设置静音
     * @param instance SDKMediaLiveEngine实例
     * @param mute 是否设置静音
     */
    @Throws(Exception::class)
    override fun muteLocalAudio(instance: Long, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting local audio mute: $mute")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setLocalAudioMute", mute)
                val session = engine.pushSession
                if (session != null) {
                    // The mute is applied in up to three places, and each one is skipped when
                    // absent: the streamer flag, the audio source's indicator, and the recorder.
                    val pipeline = session.pipeline as PusherPipelineImpl?
                    if (pipeline != null) {
                        val streamer = pipeline.streamer
                        if (streamer != null) {
                            streamer.audioMuted = mute
                        }
                        val audioSource = pipeline.audioSource
                        if (audioSource != null) {
                            audioSource.indicator?.muteAudio(mute)
                        }
                        val recorder = pipeline.rtcRecorder
                        if (recorder != null) {
                            // The recorder stores 1 for muted and 0 for unmuted, and logs the
                            // call.
                            recorder.state.audioMuteState = if (mute) 1L else 0L
                            recorder.tracker.record("muteLocalAudioStream", mute)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set local audio mute: ${e.message}", e)
        }
    }

    /**
     * 获取推流状态
     * @param instance SDKMediaLiveEngine实例
     * @return 推流状态
     */
    @Throws(Exception::class)
    override fun getPushState(instance: Long): PushStatus {
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            var status = PushStatusCode.MMLivePushStatusStoped
            // Ordinal of the pipeline state; 1 when no state is available
            var stateOrdinal = 1
            val session = engine.pushSession
            // The pipeline state is read only with a session and link type MMLiveTypeConfNONE.
            // Otherwise the default ordinal 1 stands.
            if (session != null && engine.linkType == LinkType.MMLiveTypeConfNONE) {
                val pipeline = session.pipeline as PusherPipelineImpl?
                if (pipeline != null) {
                    val stateSource = pipeline.stateSource
                    stateOrdinal = if (stateSource != null) stateSource.getState().ordinal else 1
                } else {
                    stateOrdinal = 1
                }
            }
            if (stateOrdinal == 0) {
                status = PushStatusCode.MMLivePushStatusStarted
            } else if (stateOrdinal == 2) {
                status = PushStatusCode.MMLivePushStatusWait
            }
            return when (status.ordinal) {
                0 -> PushStatus.PAUSE
                1 -> PushStatus.STARTED
                2 -> PushStatus.STOPPED
                else -> PushStatus.STARTING
            }
        }
        return PushStatus.STOPPED
    }

    /**
     * 停止音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    override fun stopMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Stopping music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                val session = engine.pushSession
                if (session != null) {
                    (session.pipeline as PusherPipelineImpl?)?.stopSurroundMusic()
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to stop music: ${e.message}", e)
        }
    }

    override fun setStreamReplaceModeOnEngine(instance: Long, mode: Boolean) {
        try {
            Log.d(TAG, "Setting stream replace mode for engine $instance: $mode")
            val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[instance.toInt()]
            if (wrapper != null) {
                val engine = wrapper.engine
                if (engine != null) {
                    if (engine.liveSource?.beautyProcessor != null) {
                        val processor = engine.liveSource?.beautyProcessor
                        // mode true gives 0 and false gives 1. This undecremented value is what
                        // gets queued as an IntArgTask when no renderer source exists.
                        var replaceMode = if (!mode) 1 else 0
                        val source = processor!!.rendererSource as ProviderSource?
                        if (source != null) {
                            val renderer = (source.value as BeautyPipeline).renderer
                            if (renderer != null) {
                                // With a renderer present, the value drops by one before use. For
                                // example, mode true reaches setReplaceMode as -1 and false as 0.
                                // A source without a renderer does nothing.
                                replaceMode--
                                renderer.setReplaceMode(replaceMode)
                                return
                            }
                        } else {
                            (processor.pendingTasks as LinkedList<Any>).add(IntArgTask(processor, replaceMode, 0))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set stream replace mode for engine $instance: ${e.message}", e)
            throw e
        }
    }

    /**
     * 暂停音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    override fun pauseMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Pausing music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("pauseMusic")
                val session = engine.pushSession
                if (session != null) {
                    (session.pipeline as PusherPipelineImpl?)?.pauseMusic()
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to pause music: ${e.message}", e)
        }
    }

    /**
     * 播放音乐
     * @param instance SDKMediaLiveEngine实例
     * @param filePath 音乐文件路径
     */
    @Throws(Exception::class)
    override fun playMusic(instance: Long, filePath: String, loop: Long, musicType: MusicType) {
        // loopCount and the music type only reach the log on this path.
        val id = instance.toInt()
        val wrapper = (fifth as ConcurrentHashMap<Int, EngineWrapper>)[id]
            ?: throw Exception("Engine not found: $id")
        val loopCount = loop.toInt()
        Log.d("MMLiveEngineWrapper", "Playing music: $filePath, loops: $loopCount")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                val flag = when (musicType.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
                MMLiveEngine.log(
                    "MMLiveEngine playMusic", filePath,
                    "loopback" + if (flag != 1) (if (flag != 2) "null" else "MMLivePlayMusicTypePlayoutAndPublish")
                    else "MMLivePlayMusicTypePlayout",
                    "repeatCount:$loopCount"
                )
                val session = engine.pushSession
                if (session != null) {
                    val pipeline = session.pipeline as PusherPipelineImpl?
                    if (pipeline != null) {
                        val streamer = pipeline.streamer
                        if (streamer != null) {
                            val source = streamer.streamerSource
                            // The file is played only when the streamer's source type is 0. Any
                            // other type, or a missing session, pipeline or streamer, does
                            // nothing.
                            if (source != null && source.streamerType == 0) {
                                streamer.playMusic(filePath)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to play music: ${e.message}", e)
        }
    }

}
