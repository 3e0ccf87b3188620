/*
 * Routes Handler messages to one of several behaviors, chosen by the integer kind fixed at
 * construction and acting on the object kept in target. Each branch of handleMessage casts target
 * to the type its kind expects without checking, so a kind paired with the wrong target throws
 * ClassCastException on the first matching message. Kind 9 turns recording commands into calls on
 * every engine in AppConfig's recording list, mostly under its recordingLock. Kind 11 unpacks an
 * engine event from the message Bundle, maps error codes and forwards the result to Flutter
 * through Pigeon channels or the error listener. Kinds without a branch use Handler's default
 * handling.
 */
package app.dispatch2

import android.content.ComponentCallbacks
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.callback2.MMLiveEngine
import com.google.android.gms.internal.measurement.b4
import com.sigmob.sdk.newInterstitial.j_2
import engine.EffectCallback
import io.flutter.plugin.common.BasicMessageChannel
import medialive.LinkType
import medialive.MediaLiveFlutterApi
import unnamed.StringUtils
import util.Config
import app.liveconfig.LinkType as ConfigLinkType
import android.os.Message
import app.audio4.MediaEngine
import app.options.MediaOptions
import app.recording.AppConfig
import android.view.View
import android.view.WindowManager
import com.galravan.mdlog.MDLog
import toast.Toaster
import com.talvetra.momo.android.activity.BaseAccountActivity
import com.talvetra.momo.android.activity.TabOptionFragment

/**
 * Holder of TypedHandler with the top-tip kinds the momo base screens create (0: BaseAccountActivity,
 * 1: TabOptionFragment), the media pipeline's recording commands (9: app.recording.AppConfig), the live engine's events to Flutter (11: MMLiveEngine) and the toast handler wrapper
 * (14, no-argument constructor, set on API 25 by Toaster). The first-commit
 * TypedHandler.kt (src/pending/java/app/dispatch2) holds the other kinds; it joins this file when it
 * comes into the build.
 */
class TypedHandler : Handler {
    /**
     * Selects the branch in handleMessage. A constructor sets it once and it never changes, while
     * target can still be reassigned through the public field.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected branch casts and acts on. It stays null after the no-argument
     * constructor, so for kind 14 a Handler must be assigned here before any message arrives.
     */
    @JvmField
    var target: Any? = null

    /**
     * Binds to the calling thread's Looper through Handler's no-argument constructor, so it must
     * be called on a thread that has one.
     */
    constructor() : super() {
        kind = 14
    }

    /**
     * Stores the component as target and binds to the calling thread's Looper. index becomes the
     * kind, so only a handled value does anything beyond the default.
     */
    constructor(context: ComponentCallbacks, index: Int) : super() {
        kind = index
        target = context
    }


    /**
     * Same as the component constructor but uses an explicit Looper, so the kind's work runs on
     * that Looper's thread rather than the constructing one.
     */
    constructor(obj: Any?, looper: Looper, index: Int) : super(looper) {
        kind = index
        target = obj
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            // Only what 123 hides the view; every other what code for kinds 0 and 1 is ignored.
            0 -> if (msg.what == 123) (target as BaseAccountActivity).tipView.visibility = View.GONE
            1 -> if (msg.what == 123) (target as TabOptionFragment).topView.visibility = View.GONE
            9 -> {
                when (msg.what) {
                    // Codes 100 and 700 do the same thing: the MediaOptions in msg.obj, possibly
                    // null, go to AppConfig.applyMediaOptions together with the target config.
                    100 -> {
                        AppConfig.applyMediaOptions(target as AppConfig, msg.obj as MediaOptions?)
                    }
                    // Stop-all. The key callback is deactivated before the lock is taken, then
                    // each engine is stopped while recordingLock is held, so the list cannot
                    // change mid-loop.
                    101 -> {
                        val appConfig = target as AppConfig
                        val callback = appConfig.key
                        if (callback != null) {
                            callback.active = false
                        }
                        synchronized(appConfig.recordingLock) {
                            if (appConfig.recordingList != null && appConfig.recordingList.size > 0) {
                                for (engine in appConfig.recordingList) {
                                    engine.stopRecord()
                                }
                            } else {
                                // With no engine to stop, event 16385 is sent directly with the
                                // config as its object, so the caller still gets an event for an
                                // empty list.
                                appConfig.sendEvent(16385, 0, 0, appConfig)
                            }
                            // The list is cleared inside the lock, so later commands see an empty
                            // list until new engines are added.
                            appConfig.recordingList.clear()
                        }
                    }
                    700 -> {
                        AppConfig.applyMediaOptions(target as AppConfig, msg.obj as MediaOptions?)
                    }
                    800 -> {
                        // Pauses only the engine carried in msg.obj. A null object does nothing,
                        // and recordingLock is not taken.
                        val engine = msg.obj as MediaEngine?
                        engine?.pauseRecord()
                    }
                    // Applies the new source configuration to every engine under the lock, then
                    // stops the key callback after the lock is released. With an empty list only
                    // the callback stop happens.
                    170 -> {
                        val appConfig = target as AppConfig
                        val opts = msg.obj as MediaOptions?
                        synchronized(appConfig.recordingLock) {
                            if (appConfig.recordingList.size > 0) {
                                for (engine in appConfig.recordingList) {
                                    engine.setSourceConfig(opts)
                                }
                            }
                        }
                        val callback = appConfig.key
                        if (callback != null) {
                            callback.stop()
                        }
                    }
                    // Same flow as 101, but each engine is released instead of stopped. The
                    // empty-list case sends the same 16385 event.
                    171 -> {
                        val appConfig = target as AppConfig
                        val callback = appConfig.key
                        if (callback != null) {
                            callback.active = false
                        }
                        synchronized(appConfig.recordingLock) {
                            if (appConfig.recordingList != null && appConfig.recordingList.size > 0) {
                                for (engine in appConfig.recordingList) {
                                    engine.release()
                                }
                            } else {
                                appConfig.sendEvent(16385, 0, 0, appConfig)
                            }
                            appConfig.recordingList.clear()
                        }
                    }
                    // The compressor type comes from msg.obj and the level from arg2, and both go
                    // to every engine's setOption. arg1 is not read.
                    172 -> {
                        val appConfig = target as AppConfig
                        val compressorType = msg.obj as String?
                        val compressorLevel = msg.arg2
                        synchronized(appConfig.recordingLock) {
                            if (appConfig.recordingList.size > 0) {
                                for (engine in appConfig.recordingList) {
                                    engine.setOption(compressorLevel, compressorType)
                                }
                            }
                        }
                    }
                    173 -> {
                        // Unlike the other list commands, this one iterates recordingList without
                        // holding recordingLock.
                        val engines = (target as AppConfig).recordingList
                        if (engines.size > 0) {
                            for (engine in engines) {
                                engine.stop()
                            }
                        }
                    }
                }
            }
            11 -> {
                // When errorListener is null, every event is dropped, including the ones that
                // would only be logged.
                val wrapper = target as MMLiveEngine
                if (wrapper.errorListener != null) {
                    val data = msg.data
                    // Keys missing from the Bundle read as 0, so an event without a uid reports
                    // user 0.
                    val uid = data.getInt("uid", 0).toLong()
                    val what = data.getInt("what", 0)
                    val extra = data.getInt("extra", 0)
                    data.getInt("width", 0)
                    data.getInt("height", 0)
                    val channel = data.getString("channel")

                    // The string form is what the remote join and leave events send and what
                    // releaseTexture receives.
                    val uidString = uid.toString()
                    // This is resolved before the switch, for every message. A "pushtype" outside
                    // the ConfigLinkType ordinals therefore throws for all event codes, not only the
                    // ones that use it. A missing key reads as 0.
                    val pushType = ConfigLinkType.values()[data.getInt("pushtype")]
                    val msgWhat = msg.what

                    when (msgWhat) {
                        -5801, -5800 -> {
                            // Maps the engine's error code to the code reported to Flutter.
                            val pushTypeIndex = data.getInt("pushtype", 0)
                            MMLiveEngine.log("transWhatCode", what, extra)
                            // Mapping examples. what 20736 gives 5 when extra is 0 and 4
                            // otherwise. what 4352, 4353, 8448 or 8449 gives 812 when extra is 10
                            // and passes extra through otherwise. A what with both bits 0x100 and
                            // 0x001 set gives 1, except 12545, where extra 1 gives 11, extra 12 or
                            // 13 gives 12, and extra 14 gives 14. Any other what is reported
                            // unchanged. So what 12545 with extra 13 yields 12, which triggers
                            // stopPush below.
                            val errorCode: Int = if (20736 == what) {
                                if (extra == 0) 5 else 4
                            } else if (what == 4352 || what == 4353 || what == 8448 || what == 8449) {
                                if (extra == 10) 812 else extra
                            } else if ((what and 0x101) == 257) {
                                if (what == 12545) {
                                    when (extra) {
                                        1 -> 11
                                        12, 13 -> 12
                                        14 -> 14
                                        else -> 1
                                    }
                                } else {
                                    1
                                }
                            } else {
                                what
                            }
                            MMLiveEngine.log("PUBLISH_ERROR", pushTypeIndex, what, extra)
                            // The mapped code picks a recovery step. Codes 807 through 811 leave
                            // the room if one exists, 11 to 14 stop pushing if a push is active,
                            // and 806 drops the room reference without calling leaveRoom.
                            if (errorCode == 809 || errorCode == 807 || errorCode == 808 || errorCode == 810 || errorCode == 811) {
                                MMLiveEngine.log("rtc engine error should leaveRoom")
                                if (wrapper.room != null) {
                                    wrapper.leaveRoom()
                                }
                            } else if (errorCode == 12 || errorCode == 11 || errorCode == 13 || errorCode == 14) {
                                MMLiveEngine.log("rtmp push error should stopPush")
                                if (wrapper.pushing) {
                                    wrapper.stopPush()
                                }
                            } else if (errorCode == 806) {
                                MMLiveEngine.log("rtc engine appid invalid")
                                wrapper.room = null
                            }
                            MMLiveEngine.log("onEngineError", "type :" + ConfigLinkType.values()[pushTypeIndex] + "what:" + errorCode + ",extra:" + extra)
                            val rtcType = ConfigLinkType.values()[pushTypeIndex]
                            // The text is looked up from the raw what and extra, while the code
                            // sent to Flutter is the mapped errorCode. A null text is replaced by
                            // a fixed fallback string.
                            val errorMessage = Config.getErrorMessage(ConfigLinkType.values()[pushTypeIndex], what, extra)
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.e("MMLiveEngineWrapper", "onEngineError: rtcType=$rtcType, error=$errorMessage")
                            wrapperObj.messenger.onEngineError(wrapperObj.engineId.toLong(), errorCode.toLong(), extra.toLong(), errorMessage ?: "Unknown error", EffectCallback(6))
                        }
                        -5005 -> {
                            MMLiveEngine.log("PUBLISH_LINK_JOINROOM_ERROR")
                            // This event carries no code in the Bundle. It is always reported as
                            // 810 with extra 0, typed by the room config's pushType rather than
                            // the Bundle's pushtype.
                            val errorMessage = Config.getErrorMessage(wrapper.roomConfig.pushType, 810, 0)
                            val type = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.e("MMLiveEngineWrapper", "onEngineError: rtcType=$type, error=$errorMessage")
                            wrapperObj.messenger.onEngineError(wrapperObj.engineId.toLong(), 810L, 0L, errorMessage ?: "Unknown error", EffectCallback(6))
                        }
                        -4211 -> {
                            MMLiveEngine.log("PUBLISH_EVT_CV_DOWNLOAD_FAILED")
                        }
                        4212 -> {
                            // Only logs. It reads pushtype again rather than using pushType from
                            // above.
                            val preparedType = ConfigLinkType.values()[data.getInt("pushtype")]
                            MMLiveEngine.log("PUBLISH_EVT_PUB_PREPARED", what, extra, "type:$preparedType")
                        }
                        5016 -> {
                            val rtcType = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onPlayMusicFinished: rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = b4.n(rtcType)
                            val callback = EffectCallback(21)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onPlayMusicFinished", "")
                            val codec = MediaLiveFlutterApi.codec
                            // Every Flutter event here follows one pattern. A new
                            // BasicMessageChannel is built on the messenger's binaryMessenger with
                            // MediaLiveFlutterApi's codec, and the arguments are sent as a list
                            // whose order must match the Pigeon method on the Dart side. The reply
                            // goes to a j_2 built from an index, the channel name and an
                            // EffectCallback.
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, linkType), j_2(12, channelName, callback))
                        }
                        5021 -> {
                            // Unlike -5800, this event reports the raw what to Flutter as the
                            // code, with no mapping.
                            MMLiveEngine.log("PUBLISH_LINK_ERROR", what, extra)
                            val type = wrapper.roomConfig.pushType
                            val errorMessage2 = Config.getErrorMessage(type, what, extra)
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.e("MMLiveEngineWrapper", "onEngineError: rtcType=$type, error=$errorMessage2")
                            wrapperObj.messenger.onEngineError(wrapperObj.engineId.toLong(), what.toLong(), extra.toLong(), errorMessage2 ?: "Unknown error", EffectCallback(6))
                        }
                        5042 -> {
                            data.getInt("routing")
                        }
                        6005 -> {
                            MMLiveEngine.log("AID_INFO", "Aid", what, extra)
                        }
                        -4202, -4201 -> {
                            // The log line names MMLiveTypeConfNONE as the type, but the message
                            // text is still looked up with the room config's pushType.
                            MMLiveEngine.log("PUBLISH_EVT_PUB_SYS_ERROR", what, extra)
                            val noneType = ConfigLinkType.MMLiveTypeConfNONE
                            val type = wrapper.roomConfig.pushType
                            val errorMessage2 = Config.getErrorMessage(type, what, extra)
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.e("MMLiveEngineWrapper", "onEngineError: rtcType=$noneType, error=$errorMessage2")
                            wrapperObj.messenger.onEngineError(wrapperObj.engineId.toLong(), what.toLong(), extra.toLong(), errorMessage2 ?: "Unknown error", EffectCallback(6))
                        }
                        // Both codes are accepted and deliberately do nothing.
                        4207, 4208 -> {
                        }
                        5000 -> {
                            val rtcType = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onLocalJoinChannel: channel=$channel, uid=$uid, rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = b4.n(rtcType)
                            val callback = EffectCallback(17)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onLocalJoinChannel", "")
                            val codec = MediaLiveFlutterApi.codec
                            // uid came from getInt, so the Int round trip loses nothing. channel
                            // is null if the Bundle had no channel key.
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, channel, uid.toInt().toLong(), linkType), j_2(18, channelName, callback))
                        }
                        // Remote joins send the uid as a decimal string, while the local join
                        // sends it as a number.
                        5001 -> {
                            val rtcType = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onRemoteJoinChannel: channel=$channel, userid=$uidString, rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = b4.n(rtcType)
                            val callback = EffectCallback(11)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onRemoteJoinChannel", "")
                            val codec = MediaLiveFlutterApi.codec
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, channel, uidString, linkType), j_2(28, channelName, callback))
                        }
                        5010 -> {
                            // reason defaults to 0 when absent.
                            val reason = data.getInt("reason")
                            val rtcType = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onLocalLeaveChannel: channel=$channel, reason=$reason, rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = b4.n(rtcType)
                            val callback = EffectCallback(19)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onLocalLeaveChannel", "")
                            val codec = MediaLiveFlutterApi.codec
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, channel, reason.toLong(), linkType), j_2(15, channelName, callback))
                        }
                        5011 -> {
                            val reason = data.getInt("reason")
                            val rtcType = wrapper.roomConfig.pushType
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onRemoteLeaveChannel: uid=$uidString, reason=$reason, rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = b4.n(rtcType)
                            val callback = EffectCallback(8)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onRemoteLeaveChannel", "")
                            val codec = MediaLiveFlutterApi.codec
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, uidString, reason.toLong(), linkType), j_2(26, channelName, callback))
                            // The Flutter message is sent before the user's texture is released,
                            // and the release happens whether or not Flutter replies.
                            wrapperObj.releaseTexture(uidString)
                        }
                        5031, 5032 -> {
                            data.getBoolean("muted")
                        }
                        5055 -> {
                            data.getInt("faceCount")
                        }
                        5056 -> {
                            data.getInt("pushtype", 0)
                            data.getInt("errorCode")
                            data.getString("errorMsg")
                        }
                        4203 -> {
                            // Uses pushType resolved before the switch. 5051 below reaches the
                            // same call with the index read again.
                            wrapper.errorListener!!.notifyEnginePushStarted(pushType)
                        }
                        4204 -> {
                            MMLiveEngine.log("PUBLISH_EVT_PUB_PUBLISHED, onEnginePushReplaced", what, extra, "type:$pushType")
                            wrapper.errorListener!!.notifyEnginePushReplaced(pushType)
                        }
                        4205 -> {
                            val rtcType = ConfigLinkType.values()[data.getInt("pushtype")]
                            // Push-stopped sends only the engine id and the link type.
                            val wrapperObj = wrapper.errorListener!!.wrapper
                            Log.d("MMLiveEngineWrapper", "onEnginePushStopped: rtcType=$rtcType")
                            val flutterApi = wrapperObj.messenger
                            val engineId = wrapperObj.engineId.toLong()
                            val linkType = if (rtcType != null) b4.n(rtcType) else LinkType.CONF_NONE
                            val callback = EffectCallback(7)
                            val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onEnginePushStopped", "")
                            val codec = MediaLiveFlutterApi.codec
                            BasicMessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec)
                                .send(listOf(engineId, linkType), j_2(13, channelName, callback))
                        }
                        5051 -> {
                            val index = data.getInt("pushtype", 0)
                            wrapper.errorListener!!.notifyEnginePushStarted(ConfigLinkType.values()[index])
                        }
                        5052 -> {
                            val index = data.getInt("pushtype", 0)
                            // The log text reuses the 4204 label, but the notification uses the
                            // freshly read index.
                            MMLiveEngine.log("PUBLISH_EVT_PUB_PUBLISHED, onEnginePushReplaced", what, extra, "type:$pushType")
                            wrapper.errorListener!!.notifyEnginePushReplaced(ConfigLinkType.values()[index])
                        }
                        5053 -> {
                            data.getInt("state")
                            data.getInt("reason")
                            data.getInt("elapsed")
                            MMLiveEngine.log("PUBLISH_LINK_REMOTE_VIDEO_STATE")
                        }
                        else -> {}
                    }
                }
            }
            // Runs the wrapped Handler's handleMessage directly on this handler's thread, not
            // through the wrapped handler's own queue. Only BadTokenException is caught and
            // logged; any other exception propagates.
            14 -> try {
                (target as Handler).handleMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                MDLog.printErrStackTrace(Toaster::class.java.simpleName, e)
            }
            else -> super.handleMessage(msg)
        }
    }
}
