package app.task

import android.app.Activity
import android.util.Log
import app.callback2.MMLiveEngine
import app.callback2.TokenListener2
import face.flow.CountdownCallback
import com.google.android.gms.internal.measurement.b4
import io.flutter.plugin.common.BasicMessageChannel
import medialive.MediaLiveFlutterApi
import pagespeed.PageTracker
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler

/**
 * Holder of the merged dispatch runnable (target, type) with the page-timing kind (15) that PageTimingLayout
 * hands to the dispatcher, the fdt bridge's keep-screen-on kind (7), the face countdown's completion re-posted to the main thread (12) and the RTC token-will-expire kind (17). The first-commit ChannelState.kt (src/pending/java/app/task) is this class with all
 * its kinds; once it compiles it takes this name and replaces this file. Kind 11, the upload task's verify hook, stays
 * there: it builds another version's zim payload (face.verify.ValidateParams), which the built verify request does not read.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /** The JSON argument is not kept. Type 15 does nothing when run. */
    constructor(pageTracker: PageTracker, json: org.json.JSONObject) : this(pageTracker, 15)

    override fun run() {
        when (type) {
            7 -> {
                val context = (target as FdtBridgeHandler).getContext()
                // The window is touched only when the context is an Activity.
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    val window = activity.window
                    window?.addFlags(128)
                }
            }

            12 -> {
                (target as CountdownCallback).onCountdownCompleted()
            }

            15 -> {}

            17 -> {
                val engine2 = (target as TokenListener2).engine
                if (engine2.errorListener != null) {
                    MMLiveEngine.log("onTokenPrivilegeWillExpire")
                    val listener = engine2.errorListener!!
                    val rtcType = engine2.roomConfig.pushType
                    val roomApi = listener.wrapper
                    Log.d("MMLiveEngineWrapper", "onTokenWillExpire: rtcType=" + rtcType)
                    val callbackApi = roomApi.messenger
                    val roomId = roomApi.engineId
                    val rtcTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channelName =
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onTokenWillExpire"
                    val codec = MediaLiveFlutterApi.codec
                    val binaryMessenger = callbackApi.binaryMessenger
                    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
                    channel.send(
                        listOf(roomId, rtcTypeArg),
                        com.sigmob.sdk.newInterstitial.j_2(17, channelName, callback)
                    )
                }
            }
        }
    }
}
