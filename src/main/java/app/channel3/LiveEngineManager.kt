/*
 * Exposes a Flutter-facing live-streaming engine API and a share_plus share action on one class,
 * whose five untyped slots hold different objects depending on which role built the instance.
 * Engine calls look up an EngineWrapper by id in the ConcurrentHashMap in fifth. createEngine
 * fills that map, taking ids from the AtomicInteger in fourth. Each call then forwards to the
 * wrapper's engine, its room pusher or its live source. Beauty, filter, makeup and effect calls
 * reach the session's BeautyScheduler at once when it exists; otherwise they queue a task on the
 * session's pendingActions or on the live source's pendingTasks. Most engine calls throw only for
 * an unknown id and catch later failures, and some of them report those failures to the Flutter
 * messenger with a fixed negative code per call.
 */
@file:Suppress("UNCHECKED_CAST")

package app.channel3

import agora.common.Log2
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.FileProvider
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import dev.fluttercommunity.plus.share.ShareSuccessManager
import java.io.File
import java.io.IOException
import android.util.Log
import app.beauty2.ResourceLoader
import app.bytedance.ByteDanceConfig
import app.callback2.LiveAudioEffect
import app.callback2.MMLiveEngine
import app.actions.SessionValueTask
import app.actions.SurfaceUpdateTask
import app.callback2.DeferredCallTask
import app.callback2.DeferredFloatTask
import app.common.ArgTask
import com.galravan.mdlog.MDLog
import command.FloatCommand
import agora.common.BackgroundTask
import app.callbacks.LiveSourceTask
import app.timer.TimerHolder
import java.util.Timer
import app.session.BeautyScheduler
import app.tasks.StringPairTask
import camera.CameraFlagTask
import command.StringFloatCommand
import io.flutter.plugins.webviewflutter.i0_2
import java.util.LinkedList
import app.callback2.BeautyType as MMBeautyType
import app.codec.EncoderConfig
import engine.EngineSurfaceCallback
import engine.EngineWrapper
import engine.leaveRoomAsync
import engine.TextureInfo
import app.liveconfig.PushStatusCode
import app.liveconfig.RtcClientRole
import medialive.BeautyType
import medialive.ClientRole
import medialive.LiveAudioVolumeConfig
import medialive.LiveCameraConfiguration
import medialive.LiveVideoEncoderConfig
import medialive.MediaConfig
import medialive.MediaLiveFlutterApi
import medialive.ConfigHolder
import medialive.SDKMediaLivePlayMusicType as MusicType
import medialive.PushStatus
import medialive.RoomParams
import medialive.SDKMediaLiveAudioEffectPreset
import medialive.SdkVersionInfo
import medialive.Transcoding
import medialive.UserConfig
import app.agora.BasePusherPipeline as RtcPusher
import com.google.android.gms.internal.measurement.b4
import io.flutter.view.TextureRegistry
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manager class for handling multiple SDKMediaLiveEngine instances.
 * The five slots also hold the state of the network, share, scheduler and request roles.
 * Share role (share_plus, built by SharePlusPlugin): first is the Context, second the Activity or null, third
 * the ShareSuccessManager, fourth the lazy FileProvider authority, fifth the lazy PendingIntent flags.
 * Split: this file holds the engine-API and share roles, with the live-source paths (beauty,
 * filter, makeup, watermark, preview stop) of the engine methods; the network, datatransport
 * scheduler and face-request roles stay in src/pending/java/app/channel3/LiveEngineManager.kt, and
 * so do the push-session paths and the stream-replace mode on a beauty pipeline's renderer.
 */
class LiveEngineManager(
    @JvmField var first: Any?,
    @JvmField var second: Any?,
    @JvmField var third: Any?,
    @JvmField var fourth: Any?,
    @JvmField var fifth: Any?
) : ConfigHolder {

    /** The engines by id (slot fifth); the medialive handlers read it as `engines`. */
    val engines get() = fifth as ConcurrentHashMap<Int, EngineWrapper>

    /**
     * Builds the engine role. first holds the Context, second the MediaLiveFlutterApi, third the
     * TextureRegistry, fourth an id counter starting at 1 and fifth an empty engine map.
     * createEngine and engines cast the slots back to exactly these types. share reads second as
     * an Activity and third as a ShareSuccessManager, so an instance built here cannot also serve
     * share.
     */
    constructor(
        context: Context,
        engineCallbackApi: MediaLiveFlutterApi,
        textureRegistry: TextureRegistry
    ) : this(context, engineCallbackApi, textureRegistry, AtomicInteger(1), ConcurrentHashMap<Int, EngineWrapper>())

    /**
     * 创建新的SDKMediaLiveEngine实例
     * @param userConfig 用户配置
     * @return 返回一个整数，用于标识创建的SDKMediaLiveEngine实例
     */
    fun createEngine(userConfig: UserConfig): Long {
        // getAndIncrement hands out 1, 2, 3 and so on per manager, and ids are never reused. An id
        // is used up even when the EngineWrapper constructor below throws, so a failed create
        // leaves a gap in the sequence.
        val instance = (fourth as AtomicInteger).getAndIncrement()
        Log.d(TAG, "Creating SDKMediaLiveEngine with ID: $instance")
        try {
            val wrapper = EngineWrapper(instance, userConfig, first as Context, second as MediaLiveFlutterApi, third as TextureRegistry)
            // The wrapper enters the map only after its constructor returned, so a failed create
            // leaves no half-built entry for later lookups to find.
            engines[instance] = wrapper
            Log.d(TAG, "SDKMediaLiveEngine created successfully: $instance")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create SDKMediaLiveEngine: ${e.message}", e)
            // The failure is logged and rethrown, so the caller sees the exception instead of an
            // id.
            throw e
        }
        // The Int id is widened to Long for the caller. Every engine method narrows it back with
        // toInt before the map lookup.
        return instance.toLong()
    }

    /**
     * 释放所有由当前实例创建的SDKMediaLiveEngine
     */
    override fun releaseAllEngines() {
        Log.d(TAG, "Releasing all engines")
        // Each wrapper is released before the map is cleared. Calls made after this for any old id
        // find no entry.
        engines.values.forEach { it.release() }
        engines.clear()
        Log.d(TAG, "All engines released")
    }

    /**
     * 释放SDKMediaLiveEngine实例
     * @param instance 要释放的SDKMediaLiveEngine实例
     */
    fun releaseEngine(instance: Long) {
        // A Long outside the Int range wraps on toInt, so such a value looks up an unrelated key
        // or none.
        val id = instance.toInt()
        Log.d(TAG, "Releasing SDKMediaLiveEngine: $id")
        val wrapper = engines[id]
        if (wrapper != null) {
            wrapper.release()
            // The entry is removed only after release returned. An unknown id only logs a warning
            // here, while most other engine methods throw for it.
            engines.remove(id)
            Log.d(TAG, "SDKMediaLiveEngine released: $id")
        } else {
            Log.w(TAG, "Engine not found for release: $id")
        }
    }

    /**
     * Removes a makeup by its makeup and filter keys through the three-step dispatch used by the
     * beauty calls. It returns true once a live source exists, whether the removal ran at once or
     * was queued. It returns false for an unknown engine, a missing engine or live source, or a
     * caught exception.
     */
    fun removeMakeup(instance: Long, makeupKey: String, filterKey: String): Boolean {
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            Log.d("MMLiveEngineWrapper", "Removing watermark")
            try {
                val liveSource = wrapper.engine?.liveSource
                if (liveSource != null) {
                    val processor = liveSource.callSession
                    if (processor != null) {
                        // With a BeautyScheduler the removal runs directly. A session without a
                        // scheduler gets an i0_2 task on its pendingActions, and a live source
                        // without a session gets a StringPairTask on its pendingTasks, so the
                        // request is kept on a queue rather than dropped.
                        val scheduler = processor.beautyController as BeautyScheduler?
                        if (scheduler != null) {
                            scheduler.removeMakeup(makeupKey, filterKey)
                        } else {
                            (processor.pendingActions as LinkedList<Any>).add(i0_2(5, processor, makeupKey, filterKey))
                        }
                    } else {
                        liveSource.pendingTasks.add(StringPairTask(3, liveSource, makeupKey, filterKey))
                    }
                    // True reports that the request was applied or queued, not that the makeup is
                    // already gone.
                    return true
                }
            } catch (e: Exception) {
                Log.e("MMLiveEngineWrapper", "Failed to remove watermark: ${e.message}", e)
            }
        }
        return false
    }

    /**
     * 移除水印
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun stopWatermarkTimer(instance: Long) {
        // Stops the watermark started by setWatermark by cancelling its Timer. An unknown id
        // throws, while a missing engine, live source or running watermark is a silent no-op.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Removing watermark")
        try {
            val liveSource = wrapper.engine?.liveSource
            if (liveSource != null) {
                val timerHolder = liveSource.watermarkTimer
                if (timerHolder != null) {
                    (timerHolder.timer as Timer).cancel()
                    // Clearing the output and then the live source's watermarkTimer field matters,
                    // because setWatermark starts a new timer only while that field is null.
                    timerHolder.output = null
                    liveSource.watermarkTimer = null
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to remove watermark: ${e.message}", e)
        }
    }

    @Throws(Exception::class)
    fun resumeCamera(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Resuming camera")
        try {
            // A null engine does nothing. Failures from resumePreview are only logged and are not
            // sent to the messenger.
            wrapper.engine?.resumePreview()
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to resume camera: ${e.message}", e)
        }
    }

    /**
     * 恢复音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun resumeMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Resuming music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("resumeMusic")
                // A missing room or pusher makes this a silent no-op through the safe calls.
                engine.room?.pusher?.resumeMusic()
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to resume music: ${e.message}", e)
        }
    }

    /**
     * Unlike the music calls, this has no try block, so an exception from resumePush reaches the
     * caller. The pusher is cast to RtcPusher before the call.
     */
    @Throws(Exception::class)
    fun resumePush(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            MMLiveEngine.log("MEngine resumePush")
            val pusher = engine.room?.pusher
            if (pusher != null) {
                (pusher as RtcPusher).resumePush()
            }
        }
    }

    /**
     * 跳转到指定位置
     * @param instance SDKMediaLiveEngine实例
     * @param position 时间
     */
    @Throws(Exception::class)
    fun seekMusic(instance: Long, position: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Seeking music to position: $position")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // The position is passed unchanged as a Long to both the log and the pusher.
                MMLiveEngine.log("seekMusic", position)
                engine.room?.pusher?.seekMusic(position)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to seek music: ${e.message}", e)
        }
    }

    /**
     * 发送消息
     * @param instance SDKMediaLiveEngine实例
     * @param message 消息内容
     */
    @Throws(Exception::class)
    fun sendStreamMessage(instance: Long, message: List<Long>): Long {
        // Returns 0 when the room is active and -1 when the engine is missing or the room is
        // inactive. The pusher's own return value is not read.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        var result: Int
        try {
            // Each Long keeps only its low 8 bits. For example, 65 becomes 65, 255 becomes -1 and
            // 300 becomes 44.
            val bytes = message.map { it.toInt().toByte() }.toByteArray()
            val engine = wrapper.engine
            result = -1
            if (engine != null && engine.isRoomActive()) {
                val pusher = engine.room!!.pusher
                if (pusher != null) {
                    (pusher as RtcPusher).sendStreamMessage(bytes)
                }
                // The result is set to 0 whenever the room is active, even when the pusher was
                // null and nothing was sent.
                result = 0
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "发送流消息失败: ${e.message}", e)
            // Any failure, including one from the byte conversion, is reported to Flutter with
            // this engine id and -1 codes, and the method returns -1. The empty lambda ignores the
            // reply.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -1L, -1L, e.message ?: "Unknown error") {}
            return -1L
        }
        return result.toLong()
    }

    /**
     * 发送消息v2版本
     * @param instance SDKMediaLiveEngine实例
     * @param message 消息内容
     */
    @Throws(Exception::class)
    fun sendStreamMessageV2(instance: Long, message: List<Long>): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        var result: Int
        try {
            // Bytes are built as in sendStreamMessage. Here the pusher's own return value becomes
            // the result.
            val bytes = message.map { it.toInt().toByte() }.toByteArray()
            val engine = wrapper.engine
            result = -1
            if (engine != null) {
                // An empty message is only logged and returns -1. The room is not checked in that
                // case.
                if (bytes.isEmpty()) {
                    Log2.logger.d("sendStreamMessageV2", "msg is empty")
                } else if (engine.isRoomActive()) {
                    val pusher = engine.room!!.pusher
                    if (pusher != null) {
                        // The result stays -1 when the room is active but has no pusher.
                        result = (pusher as RtcPusher).sendStreamMessageV2(bytes)
                    }
                } else {
                    // An inactive room is logged, and -1 is returned.
                    Log.e("MMLiveEngine", "mLiveRTC is null insendStreamMessageV2")
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "发送流消息V2失败: ${e.message}", e)
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -1L, -1L, e.message ?: "Unknown error") {}
            return -1L
        }
        return result.toLong()
    }

    @Throws(Exception::class)
    fun muteAllRemoteAudio(instance: Long, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        // A missing engine, room or pusher is silent, and failures are only logged.
        Log.d("MMLiveEngineWrapper", "Setting all remote audio mute: $mute")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setAllRemoteAudioMute", mute)
                engine.room?.pusher?.muteAllRemoteAudio(mute)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set all remote audio mute: ${e.message}", e)
        }
    }

    @Throws(Exception::class)
    fun muteAllRemoteVideo(instance: Long, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        // Same flow as muteAllRemoteAudio, for remote video.
        Log.d("MMLiveEngineWrapper", "Setting all remote video mute: $mute")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setAllRemoteVideoMute", mute)
                engine.room?.pusher?.muteAllRemoteVideo(mute)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set all remote video mute: ${e.message}", e)
        }
    }

    /**
     * 设置音频效果预设
     * @param instance SDKMediaLiveEngine实例
     * @param preset 音频效果预设
     * @return 返回0表示成功，返回其他值表示失败
     */
    @Throws(Exception::class)
    fun setAudioEffectPreset(instance: Long, preset: SDKMediaLiveAudioEffectPreset): Long {
        // Returns the pusher's code, or -1 when the engine, an active room or the pusher is
        // missing. An exception is logged and also yields -1.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting audio effect preset: $preset")
        var result = -1
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // Presets map by position onto the engine's audio effects
                val effect = LiveAudioEffect.values()[preset.ordinal]
                MMLiveEngine.log("setAudioEffectPreset:" + effect.name)
                if (engine.isRoomActive()) {
                    val room = engine.room!!
                    // Because the effect was picked by position, this code equals preset.ordinal.
                    // A preset whose ordinal is past the end of LiveAudioEffect throws an index
                    // exception, which the catch below turns into -1.
                    val code = effect.ordinal
                    val pusher = room.pusher
                    if (pusher != null) {
                        result = (pusher as RtcPusher).setAudioEffectPreset(code)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged and not reported to the messenger, so -1 is the
            // caller's only signal.
            Log.e("MMLiveEngineWrapper", "Failed to set audio effect preset: ${e.message}", e)
        }
        return result.toLong()
    }

    /**
     * 设置音频音量配置
     * @param instance SDKMediaLiveEngine实例
     * @param config 音量检测参数
     */
    @Throws(Exception::class)
    fun setAudioVolumeConfig(instance: Long, config: LiveAudioVolumeConfig) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val enableReport = config.enableReport
        val interval = config.interval
        val smooth = config.smooth
        // The Boolean is turned into 1 or 0 because the pusher takes it as an Int.
        val reportVad = if (config.reportVad) 1 else 0
        Log.d(
            "MMLiveEngineWrapper",
            "Setting audio volume config: enableReport=$enableReport, interval=$interval, smooth=$smooth, reportVad=${reportVad != 0}"
        )
        // Interval and smooth are narrowed from Long to Int before they reach the pusher.
        val intervalValue = interval.toInt()
        val smoothValue = smooth.toInt()
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("enableAudioVolumeIndication", intervalValue, smoothValue, reportVad)
                val room = engine.room
                if (room != null) {
                    // The room's own volumeListener is passed along with the settings, so volume
                    // reports go to that listener. Nothing happens without a room or pusher.
                    room.pusher?.enableAudioVolumeIndication(room.volumeListener, intervalValue, smoothValue, reportVad)
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set audio volume config: ${e.message}", e)
            // Failures are reported to Flutter with -1 codes and are not rethrown.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -1L, -1L, e.message ?: "Unknown error") {}
        }
    }

    /**
     * 设置业务类型
     * @param instance SDKMediaLiveEngine实例
     * @param businessType 业务类型
     */
    @Throws(Exception::class)
    fun setBusinessType(instance: Long, businessType: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val businessTypeInt = businessType.toInt()
            MMLiveEngine.log("setBusinessType:$businessTypeInt,pushType:${engine.linkType}")
            // The value is stored on the engine even when no room is active, so it is kept for
            // later use.
            engine.businessType = businessTypeInt
            // The pusher is updated at once only when the room is active and the link type passes
            // isConfLinkType.
            if (engine.isRoomActive() && MMLiveEngine.isConfLinkType(engine.linkType)) {
                engine.room!!.pusher?.setBusinessType(businessTypeInt)
            }
        }
    }

    /**
     * 设置ByteDance许可证路径
     * @param licensePath 许可证路径
     */
    fun setByteDanceLicensePath(licensePath: String) {
        try {
            Log.d(TAG, "Setting ByteDance license path: $licensePath")
            Log2.logger.d("setByteDanceLicensePath: $licensePath")
            // The license path is stored in two places: under key 13 in ResourceLoader.paths and
            // in ByteDanceConfig. The call is global and not tied to any engine.
            ResourceLoader.paths.put(13, licensePath)
            ByteDanceConfig.licensePath = licensePath
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set ByteDance license path: ${e.message}", e)
            // Errors are logged and rethrown to the caller.
            throw e
        }
    }

    /**
     * 设置ByteDance模型路径
     * @param modelPath 模型路径
     */
    fun setByteDanceModelPath(modelPath: String) {
        try {
            Log.d(TAG, "Setting ByteDance model path: $modelPath")
            Log2.logger.d("setByteDanceModelPath: $modelPath")
            // The model path goes under key 12 in ResourceLoader.paths and into ByteDanceConfig,
            // in the same way as the license path.
            ResourceLoader.paths.put(12, modelPath)
            ByteDanceConfig.modelPath = modelPath
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set ByteDance model path: ${e.message}", e)
            throw e
        }
    }

    /**
     * 设置美颜类型
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun setBeautyType(instance: Long, beautyType: BeautyType) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val ordinal = beautyType.ordinal
            // byteType is kept in a local so the camera flag below can compare the live source's
            // type against it.
            var type = MMBeautyType.BEAUTY_TYPE_OLD
            val byteType = MMBeautyType.BEAUTY_TYPE_BYTE
            // Ordinal 0 maps to BEAUTY_TYPE_OLD, 1 to DOKI, 2 to BYTE and 3 to ENGINE, the
            // inverse of getBeautyType. Any further ordinal throws before anything is changed.
            if (ordinal != 0) {
                type = when (ordinal) {
                    1 -> MMBeautyType.BEAUTY_TYPE_DOKI
                    2 -> byteType
                    3 -> MMBeautyType.BEAUTY_TYPE_ENGINE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            MMLiveEngine.log("setBeautyType:$type")
            val liveSource = engine.liveSource
            if (liveSource != null) {
                // The live source stores the type even when no session exists yet. Unlike the
                // filter and intensity calls, nothing is queued on the live source's pendingTasks
                // in that case.
                liveSource.beautyType = type
                val processor = liveSource.callSession
                if (processor != null) {
                    val typeValue = type.value
                    // A session without a scheduler queues a SessionValueTask carrying the numeric
                    // type value.
                    val scheduler = processor.beautyController as BeautyScheduler?
                    if (scheduler != null) {
                        scheduler.setBeautyType(typeValue)
                    } else {
                        (processor.pendingActions as LinkedList<Any>).add(SessionValueTask(processor, typeValue, 1))
                    }
                }
                val renderer = liveSource.cameraModule
                if (renderer != null) {
                    val resources = ResourceLoader.resources
                    // The resource list is passed only when it has exactly two entries. Otherwise
                    // the SurfaceUpdateTask gets null.
                    val list = if (resources.size != 2) null else resources
                    renderer.post(SurfaceUpdateTask(list, renderer, 7))
                    val currentRenderer = liveSource.cameraModule!!
                    // The camera flag is false exactly when the byte type was chosen. For example,
                    // ordinal 2 sets it to false, and 0, 1 or 3 set it to true.
                    val enable = liveSource.beautyType != byteType
                    currentRenderer.post(CameraFlagTask(currentRenderer, enable, 3))
                }
            }
            // The engine stores the type even without a live source, and getBeautyType reads it
            // back from here.
            engine.beautyType = type
        }
    }

    /**
     * 设置客户端角色
     * @param instance SDKMediaLiveEngine实例
     * @param role 客户端角色
     */
    @Throws(Exception::class)
    fun setClientRole(instance: Long, role: ClientRole): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        // The role is mapped before the try block, so an unexpected ordinal throws to the caller
        // and is not reported to the messenger.
        val roleValue = when (role.ordinal) {
            0 -> RtcClientRole.MMLiveRTCClientRoleBroadcaster
            1 -> RtcClientRole.MMLiveRTCClientRoleAudience
            else -> throw NoWhenBranchMatchedException()
        }
        Log.d("MMLiveEngineWrapper", "Setting client role: $roleValue")
        var result = -1
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setClientRole", roleValue)
                val room = engine.room
                if (room != null && room.pusher != null) {
                    // The broadcaster maps to 1 and the audience to 2. The else branch gives -1,
                    // and then the pusher is skipped.
                    val rtcRole = when (roleValue.ordinal) {
                        0 -> 1
                        1 -> 2
                        else -> -1
                    }
                    if (rtcRole > 0) {
                        result = (room.pusher as RtcPusher).setClientRole(rtcRole)
                    }
                }
            } else {
                // A missing engine returns 0. A missing room or pusher returns -1, and otherwise
                // the pusher's code is returned.
                result = 0
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set client role: ${e.message}", e)
            // Failures are reported with -7 codes, and the method then returns the current result,
            // usually -1.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -7L, -7L, e.message ?: "Unknown error") {}
        }
        return result.toLong()
    }

    /**
     * 设置指定音效的播放音量大小。
     * @param instance SDKMediaLiveEngine实例
     * @param volume 音效音量
     * @param effectId 音效ID
     */
    @Throws(Exception::class)
    fun setEffectVolume(instance: Long, volume: Double, effectId: Long) {
        val id = instance.toInt()
        engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting effect volume: ${effectId.toInt()} = ${volume.toFloat()}")
    }

    /**
     * 设置音效的播放音量大小。
     * @param instance SDKMediaLiveEngine实例
     * @param volume 音效音量
     */
    @Throws(Exception::class)
    fun setAllEffectsVolume(instance: Long, volume: Double) {
        val id = instance.toInt()
        engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting all effects volume: ${volume.toFloat()}")
    }

    @Throws(Exception::class)
    fun setEnableSpeakerphone(instance: Long, enable: Boolean) {
        // Without a try block, exceptions from the pusher reach the caller. A missing room or
        // pusher does nothing.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            MMLiveEngine.log("setEnableSpeakerphone", enable)
            val pusher = engine.room?.pusher
            if (pusher != null) {
                (pusher as RtcPusher).setEnableSpeakerphone(enable)
            }
        }
    }

    @Throws(Exception::class)
    fun setIntensity(instance: Long, intensity: Double) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            // The value is clamped to 0..1 only when a live source exists. For example, 1.4
            // becomes 1.0 and -0.2 becomes 0.0, while NaN fails both comparisons and passes
            // through.
            var value = intensity.toFloat()
            val liveSource = engine.liveSource
            if (liveSource != null) {
                if (value < 0.0f) {
                    value = 0.0f
                }
                if (value > 1.0f) {
                    value = 1.0f
                }
                val processor = liveSource.callSession
                if (processor != null) {
                    val scheduler = processor.beautyController as BeautyScheduler?
                    if (scheduler != null) {
                        // A session without a scheduler queues a FloatCommand with the clamped
                        // value.
                        scheduler.setIntensity(value)
                    } else {
                        (processor.pendingActions as LinkedList<Any>).add(FloatCommand(processor, value, 1))
                    }
                } else {
                    // With no session, the clamped value is queued on the live source as a
                    // DeferredFloatTask.
                    liveSource.pendingTasks.add(DeferredFloatTask(liveSource, value, 1))
                }
                MDLog.i("MMLiveSource", "setIntensity: value:$value")
            }
        }
    }

    /**
     * 设置推流配置
     * @param instance SDKMediaLiveEngine实例
     * @param transcoding 推流配置
     */
    @Throws(Exception::class)
    fun setLiveTranscoding(instance: Long, transcoding: Transcoding) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        // Only the width and height are logged. The full Transcoding goes through b4.s.
        Log.d("MMLiveEngineWrapper", "Setting live transcoding: ${transcoding.width}x${transcoding.height}")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                val liveTranscoding = b4.s(transcoding)
                MMLiveEngine.log("setLiveTranscoding V2")
                engine.room?.setLiveTranscoding(liveTranscoding)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set live transcoding: ${e.message}", e)
            // Failures, including ones from the conversion, are reported with -5 codes.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -5L, -5L, e.message ?: "Unknown error") {}
        }
    }

    /**
     * 设置静音
     * @param instance SDKMediaLiveEngine实例
     * @param mute 是否设置静音
     */
    @Throws(Exception::class)
    fun muteLocalAudio(instance: Long, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting local audio mute: $mute")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setLocalAudioMute", mute)
                // The flag is stored on the engine and on the room before the pusher is touched,
                // so it is kept even when there is no pusher.
                engine.localAudioMuted = mute
                val room = engine.room
                if (room != null) {
                    room.audioMuted = mute
                    val pusher = room.pusher
                    if (pusher != null) {
                        (pusher as RtcPusher).muteLocalAudioStream(mute)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set local audio mute: ${e.message}", e)
        }
    }

    /**
     * 设置视频静音
     * @param instance SDKMediaLiveEngine实例
     * @param mute 是否设置视频静音
     */
    @Throws(Exception::class)
    fun muteLocalVideo(instance: Long, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting local video mute: $mute")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("setLocalVideoMute", mute)
                // The video flag is stored on the engine and the room in the same way as the audio
                // flag in muteLocalAudio.
                engine.localVideoMuted = mute
                val room = engine.room
                if (room != null) {
                    room.videoMuted = mute
                    room.pusher?.muteLocalVideoStream(mute)
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set local video mute: ${e.message}", e)
            // Failures are reported with -8 codes.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -8L, -8L, e.message ?: "Unknown error") {}
        }
    }

    /**
     * 设置选择的滤镜
     * @param instance SDKMediaLiveEngine实例
     * @param path 滤镜路径
     */
    @Throws(Exception::class)
    fun selectFilter(instance: Long, path: String) {
        // Selects a filter by path through the same scheduler, session-queue or live-source-queue
        // dispatch as the other beauty calls.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val liveSource = engine.liveSource
            if (liveSource != null) {
                val processor = liveSource.callSession
                if (processor != null) {
                    val scheduler = processor.beautyController as BeautyScheduler?
                    if (scheduler != null) {
                        scheduler.selectFilter(path)
                    } else {
                        (processor.pendingActions as LinkedList<Any>).add(SurfaceUpdateTask(processor, path, 1))
                    }
                    // The early return keeps a session-path request from also being queued on the
                    // live source.
                    MDLog.i("MMLiveSource", "selectFilter: path:$path")
                    return
                }
                // With no session, the path is queued as an ArgTask, and in this case nothing is
                // logged.
                liveSource.pendingTasks.add(ArgTask(liveSource, path, 14))
            }
        }
    }

    @Throws(Exception::class)
    fun setMusicVolume(instance: Long, volume: Double) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val vol = volume.toFloat()
        Log.d("MMLiveEngineWrapper", "Setting music volume: $vol")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("MMLiveEngine setMusicVolume", vol)
                // The raw 0..1 float is kept on the engine, and getMusicVolume returns this value.
                engine.musicVolume = vol
                val room = engine.room
                if (room != null) {
                    // The volume is scaled to a whole number by truncation. For example, 0.75
                    // gives 75 and 0.999 gives 99.
                    val rtcVolume = (vol * 100.0f).toInt()
                    Log2.logger.d("setMusicVolumeRTC:$rtcVolume")
                    val pusher = room.pusher
                    if (pusher != null) {
                        (pusher as RtcPusher).setMusicVolume(rtcVolume)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set music volume: ${e.message}", e)
        }
    }

    /**
     * 跨频道连麦
     * @param instance SDKMediaLiveEngine实例
     * @param roomId 房间号
     * @param userId 用户ID
     * @param token token
     */
    @Throws(Exception::class)
    fun joinOtherRoom(instance: Long, roomId: String, userId: String, token: String): Long {
        // Returns 0 without an engine, -1 without a room, -2 without a pusher, and otherwise the
        // pusher's joinOtherRoom result. There is no catch, so exceptions reach the caller.
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            MMLiveEngine.log("accrossOtherRoom", roomId, userId, token)
            val room = engine.room
            val result: Int
            if (room != null) {
                val pusher = room.pusher
                result = if (pusher != null) (pusher as RtcPusher).joinOtherRoom(roomId, userId, token) else -2
            } else {
                result = -1
            }
            return result.toLong()
        }
        return 0L
    }

    /**
     * 设置外放音量大小
     * @param instance SDKMediaLiveEngine实例
     * @param volume 音量大小
     */
    @Throws(Exception::class)
    fun setPlaybackVolume(instance: Long, volume: Double) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting playback volume: $volume")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                val value = volume.toFloat()
                // mixVolume keeps the 0..1 float for getPlaybackVolume, while the pusher gets the
                // value times 100, truncated.
                engine.mixVolume = value
                MMLiveEngine.log("setPlaybackVolume volume:$value")
                engine.room?.pusher?.setPlaybackVolume((value * 100.0f).toInt())
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set playback volume: ${e.message}", e)
        }
    }

    /**
     * 设置录制音量大小
     * @param instance SDKMediaLiveEngine实例
     * @param volume 音量大小
     */
    @Throws(Exception::class)
    fun setRecordVolume(instance: Long, volume: Double) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting record volume: $volume")
        try {
            // The float is handed to the engine, and the engine keeps the value that
            // getRecordVolume reads back.
            wrapper.engine?.setRecordVolume(volume.toFloat())
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set record volume: ${e.message}", e)
        }
    }

    /**
     * 设置远程音频静音
     * @param instance SDKMediaLiveEngine实例
     * @param mute 是否设置远程音频静音
     */
    @Throws(Exception::class)
    fun muteRemoteAudioStream(instance: Long, uid: String, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            // parseInt runs outside the try block, so a uid that is not a whole number throws
            // NumberFormatException to the caller.
            val uidValue = Integer.parseInt(uid)
            MMLiveEngine.log("setRemoteAudioStreamMute", uidValue, mute)
            try {
                val roomConfig = engine.roomConfig
                // The local user's own uid is skipped, so only remote streams are muted.
                // Exceptions from here on are logged.
                if (roomConfig == null || roomConfig.userId?.toIntOrNull() != uidValue) {
                    engine.room?.pusher?.muteRemoteAudioStream(uidValue, mute)
                }
            } catch (e: Exception) {
                Log.e("MMLiveEngineWrapper", "Failed to set remote audio mute: ${e.message}", e)
            }
        }
    }

    /**
     * 加入房间
     * @param instance SDKMediaLiveEngine实例
     * @param mediaConfig base配置信息
     * @param roomParams 房间配置
     */
    @Throws(Exception::class)
    fun joinRoom(
        instance: Long,
        mediaConfig: MediaConfig,
        roomParams: RoomParams,
        transcoding: Transcoding?
    ): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Entering room: ${roomParams.confId}")
        var result = -1
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // Transcoding is optional, and a null is passed through as null. The result is
                // enterRoom's code, or -1 without an engine.
                result = engine.enterRoom(b4.q(mediaConfig), b4.r(roomParams), if (transcoding != null) b4.s(transcoding) else null)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to enter room: ${e.message}", e)
            // Failures are reported with -3 codes, and -1 is returned.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -3L, -3L, e.message ?: "Unknown error") {}
        }
        return result.toLong()
    }

    fun setRemoteViewSize(instance: Long, width: Long, height: Long, userId: String) {
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            // The texture is looked up by the user id string. An unknown user or engine does
            // nothing.
            val view = wrapper.textures[userId] as TextureInfo?
            if (view != null) {
                // The size is set first, so the surface read next belongs to the resized texture.
                view.textureEntry.setSize(width.toInt(), height.toInt())
            }
            if (view != null) {
                view.surface = view.textureEntry.surface
            }
            if (view != null) {
                // The listener, if any, receives the refreshed surface.
                view.surfaceReadyListener?.onSurfaceCreated(view.surface)
            }
        }
    }

    @Throws(Exception::class)
    fun getBeautyType(instance: Long): BeautyType {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val type = engine.beautyType
            if (type != null) {
                // The inverse of setBeautyType: OLD, DOKI, BYTE and ENGINE map back to OLD, DOKI,
                // BYTE_DANCE and SELF_DEVELOP.
                return when (type.ordinal) {
                    0 -> BeautyType.OLD
                    1 -> BeautyType.DOKI
                    2 -> BeautyType.BYTE_DANCE
                    3 -> BeautyType.SELF_DEVELOP
                    else -> BeautyType.OLD
                }
            }
        }
        // BYTE_DANCE is returned when there is no engine or no stored type.
        return BeautyType.BYTE_DANCE
    }

    /**
     * 设置远程视频静音
     * @param instance SDKMediaLiveEngine实例
     * @param mute 是否设置远程视频静音
     */
    @Throws(Exception::class)
    fun setStreamReplace(instance: Long, uid: String, mute: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            // As in muteRemoteAudioStream, a uid that is not a number throws before the try block.
            // The call itself mutes remote video.
            val uidValue = Integer.parseInt(uid)
            MMLiveEngine.log("setRemoteVideoStreamMute", uidValue, mute)
            try {
                val roomConfig = engine.roomConfig
                // The local user's own uid is skipped, so only remote streams are affected.
                if (roomConfig == null || roomConfig.userId?.toIntOrNull() != uidValue) {
                    engine.room?.pusher?.muteRemoteVideoStream(uidValue, mute)
                }
            } catch (e: Exception) {
                Log.e("MMLiveEngineWrapper", "Failed to set remote video mute: ${e.message}", e)
            }
        }
    }

    /**
     * 获取视频信息
     * @param instance SDKMediaLiveEngine实例
     * @return 视频信息
     */
    fun getVideoStats(instance: Long): LiveCameraConfiguration? {
        // Returns null for an unknown engine. When the engine or its camera config is missing, it
        // returns a configuration whose numbers are all 0 and whose Boolean fields are null.
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            val engine = wrapper.engine
            val c = engine?.getCameraConfig()
            val id = c?.id?.toLong() ?: 0L
            val width = c?.width?.toLong() ?: 0L
            val height = c?.height?.toLong() ?: 0L
            val format = c?.format?.toLong() ?: 0L
            val frameRate = c?.frameRate?.toLong() ?: 0L
            val bitrate = c?.bitrate?.toLong() ?: 0L
            val maxWidth = c?.maxWidth?.toLong() ?: 0L
            val maxHeight = c?.maxHeight?.toLong() ?: 0L
            val minFps = c?.minFps?.toLong() ?: 0L
            val maxFps = c?.maxFps?.toLong() ?: 0L
            val rotation = c?.rotation?.toLong() ?: 0L
            val orientation = c?.orientation?.toLong() ?: 0L
            val mirrored = c?.mirrored
            val stride = c?.stride?.toLong() ?: 0L
            val padding = c?.padding?.toLong() ?: 0L
            val flipped = c?.flipped
            val locked = c?.locked
            val enabled = c?.enabled
            val timeout = c?.timeout?.toLong() ?: 0L
            val ready = c?.ready
            val quality = c?.quality?.toLong() ?: 0L
            // front is true only when a config exists and its camera id is 1.
            val front = c != null && c.id == 1
            // The fields startCamera sets (see b4.p) come back in their own places: id, camera
            // size, frame rate, preview size (maxWidth/maxHeight) and rotation.
            return LiveCameraConfiguration(id, width, height, frameRate, maxWidth, maxHeight, format, bitrate, minFps,
                maxFps, orientation, stride, mirrored, padding, null, rotation, flipped,
                locked, enabled, timeout, ready, quality, front, false)
        }
        return null
    }

    @Throws(Exception::class)
    fun restartWithUrl(instance: Long, url: String) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("MMLiveEngine", "setRestartWithURL:$url")
                // The URL reaches the pusher only while the room is active. Failures are logged
                // and rethrown.
                if (engine.isRoomActive()) {
                    engine.room!!.pusher?.restartWithUrl(url)
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set stream replace mode: ${e.message}", e)
            throw e
        }
    }

    fun setStreamReplaceMode(instance: Long, mode: Boolean) {
        try {
            Log.d(TAG, "Setting stream replace mode for engine $instance: $mode")
            val wrapper = engines[instance.toInt()]
            if (wrapper != null) {
                // The wrapper applies the mode. An unknown id is silently ignored, and exceptions
                // are rethrown.
                wrapper.setStreamReplaceMode(mode)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set stream replace mode for engine $instance: ${e.message}", e)
            throw e
        }
    }

    /**
     * 获取背景音乐的当前播放位置
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun getMusicPosition(instance: Long): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting music current position")
        try {
            val engine = wrapper.engine
            // The position is read only when a room exists and the link type passes
            // isConfLinkType. Unlike most room calls, this checks only that room is non-null, not
            // isRoomActive.
            if (engine != null && engine.room != null && MMLiveEngine.isConfLinkType(engine.linkType)) {
                val pusher = engine.room!!.pusher
                if (pusher != null) {
                    return pusher.getMusicPosition().toLong()
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get music current position: ${e.message}", e)
        }
        // 0 is returned for every unmet condition and for a caught exception.
        return 0L
    }

    /**
     * 设置用户配置
     * @param instance SDKMediaLiveEngine实例
     * @param userConfig 用户配置
     */
    @Throws(Exception::class)
    fun updateUserConfig(instance: Long, userConfig: UserConfig) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting user config")
        // The Flutter config is kept on the wrapper even when there is no engine. The engine gets
        // the converted copy.
        wrapper.userConfig = userConfig
        val engine = wrapper.engine
        if (engine != null) {
            val liveUserConfig = b4.t(userConfig)
            MMLiveEngine.log("setUserConfig", liveUserConfig.toString())
            engine.userConfig = liveUserConfig
        }
    }

    /**
     * 获取背景音乐的视频长度
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun getMusicDuration(instance: Long): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting music duration")
        try {
            val engine = wrapper.engine
            if (engine != null && engine.room != null && MMLiveEngine.isConfLinkType(engine.linkType)) {
                val pusher = engine.room!!.pusher
                if (pusher != null) {
                    return pusher.getMusicDuration().toLong()
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get music duration: ${e.message}", e)
        }
        return 0L
    }

    @Throws(Exception::class)
    fun setVideoEncoderConfig(instance: Long, videoEncoderConfig: LiveVideoEncoderConfig) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Setting video encoder config: $videoEncoderConfig")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // Each Long field of the Flutter config is narrowed to Int.
                val encoderConfig = EncoderConfig()
                encoderConfig.width = videoEncoderConfig.encodeWidth.toInt()
                encoderConfig.height = videoEncoderConfig.encodeHeight.toInt()
                encoderConfig.fps = videoEncoderConfig.videoFps.toInt()
                encoderConfig.bitrate = videoEncoderConfig.videoBitRate.toInt()
                engine.setVideoEncoderConfig(encoderConfig)
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to set video encoder config: ${e.message}", e)
        }
    }

    @Throws(Exception::class)
    fun getMusicVolume(instance: Long): Double {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting music volume")
        // 0 is returned when there is no engine.
        var volume = 0.0f
        try {
            val engine = wrapper.engine
            if (engine != null) {
                volume = engine.musicVolume
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get music volume: ${e.message}", e)
        }
        return volume.toDouble()
    }

    @Throws(Exception::class)
    fun setWatermark(instance: Long, waterImage: String) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val liveSource = engine.liveSource
            // A watermark starts only when none is running. A second call with another image is
            // ignored until stopWatermarkTimer clears the field.
            if (liveSource != null && liveSource.watermarkTimer == null) {
                val timerHolder = TimerHolder(5)
                timerHolder.extra = null
                timerHolder.payload = waterImage
                liveSource.watermarkTimer = timerHolder
                timerHolder.callback = LiveSourceTask(liveSource, 10)
                val timer = Timer("momolivemedia-WatermarkTimerManager")
                timerHolder.timer = timer
                // The first run is immediate, and then it repeats every 26000 ms, which is 26
                // seconds, on the named Timer thread.
                timer.schedule(BackgroundTask(timerHolder, 2), 0L, 26000L)
                Log.e("MMLiveSource", "setWaterMark: $waterImage")
            }
        }
    }

    /**
     * 获取背景音量
     * @param instance SDKMediaLiveEngine实例
     * @return 背景音量
     */
    @Throws(Exception::class)
    fun getPlaybackVolume(instance: Long): Double {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting playback volume")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // This returns the float stored by setPlaybackVolume, not a value read from the
                // pusher.
                return engine.mixVolume.toDouble()
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get playback volume: ${e.message}", e)
        }
        return 0.0
    }

    /**
     * 获取推流状态
     * @param instance SDKMediaLiveEngine实例
     * @return 推流状态
     */
    @Throws(Exception::class)
    override fun getPushState(instance: Long): PushStatus {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            var status = PushStatusCode.MMLivePushStatusStoped
            // Ordinal of the pipeline state; 1 when no state is available
            var stateOrdinal = 1
            // The pusher's state is read only when the room is active and the link type passes
            // isConfLinkType.
            if (engine.isRoomActive() && MMLiveEngine.isConfLinkType(engine.linkType)) {
                val stateSource = engine.room!!.pusher?.stateSource
                if (stateSource != null) {
                    stateOrdinal = stateSource.getState().ordinal
                }
            }
            if (stateOrdinal == 0) {
                status = PushStatusCode.MMLivePushStatusStarted
            } else if (stateOrdinal == 2) {
                status = PushStatusCode.MMLivePushStatusWait
            }
            // The final PushStatus is chosen by the ordinal of the PushStatusCode picked above.
            return when (status.ordinal) {
                0 -> PushStatus.PAUSE
                1 -> PushStatus.STARTED
                2 -> PushStatus.STOPPED
                else -> PushStatus.STARTING
            }
        }
        // An engine-less wrapper reports STOPPED.
        return PushStatus.STOPPED
    }

    /**
     * 启动相机本地预览
     * @param instance SDKMediaLiveEngine实例
     * @param mediaConfig 摄像头配置
     */
    fun startCamera(instance: Long, mediaConfig: LiveCameraConfiguration) {
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            Log.d("MMLiveEngineWrapper", "Starting camera")
            try {
                // The camera texture is resized to the preview size first, and then its surface is
                // refreshed. This way the engine receives the surface that matches that size.
                wrapper.cameraTexture?.textureEntry?.setSize(mediaConfig.previewWidth.toInt(), mediaConfig.previewHeight.toInt())
                val view = wrapper.cameraTexture
                if (view != null) {
                    view.surface = view.textureEntry.surface
                }
                // The surface callback is set before startPreview, so surface events during
                // startup reach the wrapper.
                wrapper.cameraTexture?.textureEntry?.setCallback(EngineSurfaceCallback(wrapper))
                val engine = wrapper.engine
                if (engine != null) {
                    engine.startPreview(b4.p(mediaConfig, wrapper.cameraTexture?.surface))
                }
            } catch (e: Exception) {
                Log.e("MMLiveEngineWrapper", "Failed to start camera: ${e.message}", e)
                // Failures are reported with -111 codes, and an unknown engine is silently
                // ignored.
                wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -111L, -111L, e.message ?: "Unknown error") {}
            }
        }
    }

    @Throws(Exception::class)
    fun getRecordVolume(instance: Long): Double {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting record volume")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // This returns the engine's stored record volume.
                return engine.recordVolume.toDouble()
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get record volume: ${e.message}", e)
        }
        return 0.0
    }

    /**
     * 开始推流
     * @param instance SDKMediaLiveEngine实例
     * @param mediaConfig 推流配置
     * @return 返回0表示成功，返回其他值表示失败
     */
    @Throws(Exception::class)
    fun startPush(instance: Long, mediaConfig: MediaConfig): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Starting push with config: $mediaConfig")
        var result = -1
        try {
            val engine = wrapper.engine
            if (engine != null) {
                engine.startPush(b4.q(mediaConfig))
                // 0 means startPush returned without throwing. -1 means there was no engine, or an
                // exception was reported with -1 codes.
                result = 0
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to start push: ${e.message}", e)
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -1L, -1L, e.message ?: "Unknown error") {}
        }
        return result.toLong()
    }

    @Throws(Exception::class)
    fun getSdkVersion(instance: Long): SdkVersionInfo {
        val id = instance.toInt()
        engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting SDK version")
        return SdkVersionInfo("1.0.0", "4.0.0", "3.0.0", "10.0.0")
    }

    @Throws(Exception::class)
    fun stopCamera(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Stopping camera")
        try {
            val engine = wrapper.engine
            if (engine != null && engine.liveSource != null) {
                MMLiveEngine.log("MMLiveEngine", "stopPreview")
                // After stopPreview, previewConfig is cleared on the engine. A missing live source
                // makes the call a no-op.
                engine.liveSource!!.stopPreview()
                engine.previewConfig = null
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to stop camera: ${e.message}", e)
        }
    }

    /**
     * 停止音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun stopMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Stopping music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // The pusher's stopSurroundMusic is used, and a missing room or pusher is silent.
                engine.room?.pusher?.stopSurroundMusic()
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to stop music: ${e.message}", e)
        }
    }

    @Throws(Exception::class)
    fun getVideoEncoderConfig(instance: Long): LiveVideoEncoderConfig {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Getting video encoder config")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                val encoderConfig = engine.videoEncoderConfig
                // The engine's current encoder values are widened to Long.
                return LiveVideoEncoderConfig(
                    encoderConfig.width.toLong(),
                    encoderConfig.height.toLong(),
                    encoderConfig.fps.toLong(),
                    encoderConfig.bitrate.toLong()
                )
            }
            // Without an engine, and after any exception, the defaults 528x960 at 15 fps and a
            // bitrate of 800000 are returned.
            return LiveVideoEncoderConfig(528L, 960L, 15L, 800000L)
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to get video encoder config: ${e.message}", e)
            return LiveVideoEncoderConfig(528L, 960L, 15L, 800000L)
        }
    }

    @Throws(Exception::class)
    fun stopPush(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Stopping push")
        try {
            // Failures are reported with -2 codes.
            wrapper.engine?.stopPush()
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to stop push: ${e.message}", e)
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -2L, -2L, e.message ?: "Unknown error") {}
        }
    }

    @Throws(Exception::class)
    override fun leaveRoom(instance: Long, enableAsync: Boolean) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Leaving room, enableAsync=$enableAsync")
        try {
            if (enableAsync) {
                // With enableAsync the call returns before leaving completes. Exceptions thrown
                // inside the coroutine do not reach this catch; leaveRoomAsync reports them.
                wrapper.scope.launch {
                    leaveRoomAsync(wrapper)
                }
                return
            }
            // On the synchronous path, failures are reported with -4 codes.
            wrapper.engine?.leaveRoom()
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to leave room: ${e.message}", e)
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -4L, -4L, e.message ?: "Unknown error") {}
        }
    }

    /**
     * 切换摄像头
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun switchCamera(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Switching camera")
        try {
            // The engine picks the next camera. Failures are only logged.
            wrapper.engine?.switchCamera()
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to switch camera: ${e.message}", e)
        }
    }

    fun setStreamReplaceModeOnEngine(instance: Long, mode: Boolean) {
        try {
            Log.d(TAG, "Setting stream replace mode for engine $instance: $mode")
            val wrapper = engines[instance.toInt()]
            if (wrapper != null) {
                val engine = wrapper.engine
                if (engine != null) {
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set stream replace mode for engine $instance: ${e.message}", e)
            throw e
        }
    }

    @Throws(Exception::class)
    fun leaveOtherRoom(instance: Long, roomId: String): Long {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            MMLiveEngine.log("unaccrossOtherRoom", roomId)
            val room = engine.room
            val result: Int
            if (room != null) {
                val pusher = room.pusher
                // The return codes follow joinOtherRoom: 0 without an engine, -1 without a room,
                // -2 without a pusher, and otherwise the pusher's result.
                result = if (pusher != null) (pusher as RtcPusher).leaveOtherRoom(roomId) else -2
            } else {
                result = -1
            }
            return result.toLong()
        }
        return 0L
    }

    @Throws(Exception::class)
    fun pauseCamera(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Pausing camera")
        try {
            // A missing engine does nothing, and failures are only logged.
            wrapper.engine?.pausePreview()
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to pause camera: ${e.message}", e)
        }
    }

    /**
     * This follows startCamera's resize-then-refresh order but sets no surface callback and has no
     * try block, so errors reach the caller. An unknown engine is ignored.
     */
    fun updateCameraConfig(instance: Long, config: LiveCameraConfiguration) {
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            wrapper.cameraTexture?.textureEntry?.setSize(config.previewWidth.toInt(), config.previewHeight.toInt())
            val view = wrapper.cameraTexture
            if (view != null) {
                view.surface = view.textureEntry.surface
            }
            val engine = wrapper.engine
            if (engine != null) {
                engine.updateCameraConfiguration(b4.p(config, wrapper.cameraTexture?.surface))
            }
        }
    }

    /**
     * 暂停音乐播放
     * @param instance SDKMediaLiveEngine实例
     */
    @Throws(Exception::class)
    fun pauseMusic(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Pausing music")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("pauseMusic")
                // A missing room or pusher is silent.
                engine.room?.pusher?.pauseMusic()
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to pause music: ${e.message}", e)
        }
    }

    /**
     * 更新频道key
     * @param instance SDKMediaLiveEngine实例
     * @param channelKey 频道key
     */
    @Throws(Exception::class)
    fun updateChannelKey(instance: Long, channelKey: String) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Updating channel key")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                MMLiveEngine.log("updateChannelKey", channelKey)
                val pusher = engine.room?.pusher
                if (pusher != null) {
                    (pusher as RtcPusher).updateChannelKey(channelKey)
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to update channel key: ${e.message}", e)
            // Failures are reported with -6 codes.
            wrapper.messenger.onEngineError(wrapper.engineId.toLong(), -6L, -6L, e.message ?: "Unknown error") {}
        }
    }

    /**
     * Like resumePush, this has no try block and casts the pusher to RtcPusher.
     */
    @Throws(Exception::class)
    fun pausePush(instance: Long) {
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            MMLiveEngine.log("MEngine pausePush")
            val pusher = engine.room?.pusher
            if (pusher != null) {
                (pusher as RtcPusher).pausePush()
            }
        }
    }

    /**
     * 更新美颜值
     * @param instance SDKMediaLiveEngine实例
     * @param id 美颜ID
     * @param key 美颜key
     */
    @Throws(Exception::class)
    fun updateBeautyValue(instance: Long, id: String, key: String, value: Double): Boolean {
        val wrapper = engines[instance.toInt()]
            ?: throw Exception("Engine not found: $id")
        val engine = wrapper.engine
        if (engine != null) {
            val floatValue = value.toFloat()
            // The value is narrowed to a float before it is logged and dispatched.
            MMLiveEngine.log("updateBeautyValue id:$id, key:$key, value:$floatValue")
            val liveSource = engine.liveSource
            if (liveSource != null) {
                val processor = liveSource.callSession
                if (processor != null) {
                    val scheduler = processor.beautyController as BeautyScheduler?
                    if (scheduler != null) {
                        scheduler.updateBeautyValue(id, key, floatValue)
                    } else {
                        (processor.pendingActions as LinkedList<Any>).add(StringFloatCommand(processor, id, key, floatValue, 1))
                    }
                } else {
                    // With no session, the call is queued as a DeferredCallTask with trailing
                    // argument 0. setEffectValue uses 1 in the same place, and the session queue
                    // swaps them the other way round.
                    liveSource.pendingTasks.add(DeferredCallTask(liveSource, id, key, floatValue, 0))
                }
                // True once a live source exists, whether the value was applied or queued.
                return true
            }
        }
        return false
    }

    /**
     * 播放音效
     * @param instance SDKMediaLiveEngine实例
     * @param effectId 音效ID
     * @param filePath 音效路径
     */
    @Throws(Exception::class)
    fun playEffect(instance: Long, effectId: Long, filePath: String) {
        val id = instance.toInt()
        engines[id]
            ?: throw Exception("Engine not found: $id")
        Log.d("MMLiveEngineWrapper", "Playing effect: ${effectId.toInt()}, path: $filePath")
    }

    /**
     * Uses the same dispatch as updateBeautyValue, but an unknown engine returns false instead of
     * throwing.
     */
    fun setEffectValue(instance: Long, id: String, key: String, value: Double): Boolean {
        val wrapper = engines[instance.toInt()]
        if (wrapper != null) {
            val engine = wrapper.engine
            if (engine != null) {
                val floatValue = value.toFloat()
                val liveSource = engine.liveSource
                if (liveSource != null) {
                    val processor = liveSource.callSession
                    if (processor != null) {
                        val scheduler = processor.beautyController as BeautyScheduler?
                        if (scheduler != null) {
                            scheduler.setEffectValue(id, key, floatValue)
                        } else {
                            (processor.pendingActions as LinkedList<Any>).add(StringFloatCommand(processor, id, key, floatValue, 0))
                        }
                    } else {
                        liveSource.pendingTasks.add(DeferredCallTask(liveSource, id, key, floatValue, 1))
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 播放音乐
     * @param instance SDKMediaLiveEngine实例
     * @param filePath 音乐文件路径
     */
    @Throws(Exception::class)
    fun playMusic(instance: Long, filePath: String, loop: Long, musicType: MusicType) {
        var playoutOnly = true
        val id = instance.toInt()
        val wrapper = engines[id]
            ?: throw Exception("Engine not found: $id")
        val loopCount = loop.toInt()
        Log.d("MMLiveEngineWrapper", "Playing music: $filePath, loops: $loopCount")
        try {
            val engine = wrapper.engine
            if (engine != null) {
                // The first music type becomes flag 1 and the second flag 2. Any further ordinal
                // throws inside the try and is only logged.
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
                val room = engine.room
                if (room != null) {
                    // Flag 1 keeps playoutOnly true. Flag 2 sets it to false before the call to
                    // the pusher.
                    if (flag != 1) {
                        playoutOnly = false
                    }
                    val pusher = room.pusher
                    if (pusher != null) {
                        (pusher as RtcPusher).playMusic(loopCount, filePath, playoutOnly)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MMLiveEngineWrapper", "Failed to play music: ${e.message}", e)
        }
    }

    /** Turns the local microphone on or off: the room's local audio is muted while it is off. */
    @Throws(Exception::class)
    fun enableLocalAudio(instance: Long, enable: Boolean) = muteLocalAudio(instance, !enable)

    /** In-ear monitoring rides on the RTC back-end; the engine only logs the request. */
    @Throws(Exception::class)
    fun setInEarMonitoring(instance: Long, enable: Boolean) {
        val id = instance.toInt()
        engines[id] ?: throw Exception("Engine not found: $id")
        // Only checks that the engine exists and logs the request.
        MMLiveEngine.log("setInEarMonitoring", enable)
    }

    /** The number of cameras on the device. */
    @Throws(Exception::class)
    fun getCameraCount(instance: Long): Long {
        val id = instance.toInt()
        engines[id] ?: throw Exception("Engine not found: $id")
        // This counts the device's cameras through android.hardware.Camera. The result does not
        // depend on which engine id is passed.
        return android.hardware.Camera.getNumberOfCameras().toLong()
    }

    @Throws(IOException::class)
    fun share(arguments: Map<String, Any?>) {
        // The share_plus cache folder left by an earlier share is emptied and deleted first. An
        // empty folder is left in place because listFiles returns no entries.
        val folder = getShareCacheFolder()
        val files = folder.listFiles()
        if (folder.exists() && files != null && files.size != 0) {
            for (file in files) {
                file.delete()
            }
            folder.delete()
        }
        // All arguments are optional. With paths present files are shared, and otherwise only text
        // is.
        val text = arguments["text"] as String?
        val uri = arguments["uri"] as String?
        val subject = arguments["subject"] as String?
        val title = arguments["title"] as String?
        val paths = (arguments["paths"] as List<*>?)?.filterIsInstance<String>()
        val mimeTypes = (arguments["mimeTypes"] as List<*>?)?.filterIsInstance<String>()
        val context = first as Context
        val contentUris: ArrayList<Uri>?
        if (paths != null) {
            contentUris = ArrayList(paths.size)
            for (path in paths) {
                val file = File(path)
                var insideShareFolder = false
                try {
                    val canonicalPath = file.canonicalPath
                    val shareFolderPath = getShareCacheFolder().canonicalPath
                    // Both paths are compared in canonical form. If the canonical path cannot be
                    // read, the file counts as outside the folder.
                    insideShareFolder = canonicalPath.startsWith(shareFolderPath)
                } catch (e: IOException) {
                }
                if (insideShareFolder) {
                    // Files already inside the share_plus folder are refused, because that folder
                    // is the copy target and is wiped at the start of every share.
                    throw IOException("Shared file can not be located in '" + getShareCacheFolder().canonicalPath + "'")
                }
                val shareFolder = getShareCacheFolder()
                if (!shareFolder.exists()) {
                    shareFolder.mkdirs()
                }
                val newFile = File(shareFolder, file.name)
                // copyTo does not overwrite, so two paths with the same file name in one call
                // throw on the second copy.
                file.copyTo(newFile)
                val providerContext = (second as Activity?) ?: context
                // The URI comes from FileProvider with the authority held lazily in fourth. The
                // Activity is used when present, and otherwise the Context.
                contentUris.add(FileProvider.getUriForFile(providerContext, (fourth as Lazy<String>).value, newFile))
            }
        } else {
            contentUris = null
        }
        val intent = Intent()
        if (contentUris == null) {
            intent.action = "android.intent.action.SEND"
            intent.type = "text/plain"
            // A non-null uri takes precedence over text as the shared text.
            intent.putExtra("android.intent.extra.TEXT", uri ?: text)
            if (!subject.isNullOrBlank()) {
                intent.putExtra("android.intent.extra.SUBJECT", subject)
            }
            if (!title.isNullOrBlank()) {
                intent.putExtra("android.intent.extra.TITLE", title)
            }
        } else {
            // Reached only when paths was an empty list.
            if (contentUris.isEmpty()) {
                throw IOException("Error sharing files: No files found")
            }
            if (contentUris.size == 1) {
                val mimeType = if (!mimeTypes.isNullOrEmpty()) mimeTypes.first() else "*/*"
                intent.action = "android.intent.action.SEND"
                intent.type = mimeType
                intent.putExtra("android.intent.extra.STREAM", contentUris.first() as Parcelable)
            } else {
                intent.action = "android.intent.action.SEND_MULTIPLE"
                // Reduce the MIME types to a common type, a common "type/*" or "*/*"
                val mimeType: String
                if (mimeTypes != null && !mimeTypes.isEmpty()) {
                    if (mimeTypes.size == 1) {
                        mimeType = mimeTypes.first()
                    } else {
                        var commonType = mimeTypes.first()
                        for (i in 1..mimeTypes.lastIndex) {
                            if (commonType != mimeTypes[i]) {
                                if (prefixBeforeSlash(commonType) != prefixBeforeSlash(mimeTypes[i])) {
                                    commonType = "*/*"
                                    break
                                }
                                commonType = prefixBeforeSlash(mimeTypes[i]) + "/*"
                            }
                        }
                        mimeType = commonType
                    }
                } else {
                    mimeType = "*/*"
                }
                intent.type = mimeType
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", contentUris)
            }
            if (!text.isNullOrBlank()) {
                intent.putExtra("android.intent.extra.TEXT", text)
            }
            if (!subject.isNullOrBlank()) {
                intent.putExtra("android.intent.extra.SUBJECT", subject)
            }
            if (!title.isNullOrBlank()) {
                intent.putExtra("android.intent.extra.TITLE", title)
            }
            // Receivers of the file intent get read access to the content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser reports its choice through a broadcast PendingIntent to
        // SharePlusPendingIntent. Its flags are the lazy value in fifth OR FLAG_UPDATE_CURRENT.
        val chooserIntent = Intent.createChooser(
            intent,
            title,
            PendingIntent.getBroadcast(
                context, 0, Intent(context, SharePlusPendingIntent::class.java),
                (fifth as Lazy<Int>).value or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
        )
        if (contentUris != null) {
            // Every activity that can resolve the chooser is granted access to every copied file
            // URI. Text-only shares skip this step.
            val resolveInfos = ((second as Activity?) ?: context).packageManager
                .queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (info in resolveInfos) {
                val packageName = info.activityInfo.packageName
                for (contentUri in contentUris) {
                    val grantContext = (second as Activity?) ?: context
                    grantContext.grantUriPermission(packageName, contentUri, 3)
                }
            }
        }
        val activity = second as Activity?
        if (activity != null) {
            // With an Activity, the chooser result comes back under
            // ShareSuccessManager.ACTIVITY_CODE.
            activity.startActivityForResult(chooserIntent, ShareSuccessManager.ACTIVITY_CODE)
        } else {
            // Starting from a plain Context requires FLAG_ACTIVITY_NEW_TASK.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resultManager = third as ShareSuccessManager
            // Without an Activity no result can come back, so the pending callback is answered at
            // once with the unavailable string. compareAndSet makes sure it is answered only once.
            if (resultManager.isCalledBack.compareAndSet(false, true)) {
                val result = resultManager.callback
                if (result != null) {
                    result.success("dev.fluttercommunity.plus/share/unavailable")
                    resultManager.callback = null
                }
            }
            context.startActivity(chooserIntent)
        }
    }

    /**
     * The folder sits under the Activity's cache dir when an Activity exists, and otherwise under
     * the Context's.
     */
    fun getShareCacheFolder(): File =
        File(((second as Activity?) ?: first as Context).cacheDir, "share_plus")

    companion object {
        private val TAG: String = "LiveEngineManager"

        // Returns the part before the first slash, or * when the input is null or has no slash.
        // For example, image/png gives image and text gives *.
        @JvmStatic
        fun prefixBeforeSlash(input: String?): String =
            input?.takeIf {
                it.contains("/")
            }?.run {
                substring(0, indexOf("/"))
            } ?: "*"
    }
}
