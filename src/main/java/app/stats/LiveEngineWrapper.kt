/*
 * Sends a live engine's connection and network-quality events to Flutter, writes its CDN push
 * state to the media trace log, forwards ad clicks and exposures, and shuts down a report session.
 * Each engine callback reads the MMLiveEngine held in target, turns raw ints into enums, and sends
 * a list over a BasicMessageChannel named for that event. The CDN push state instead becomes a
 * JSON record that is handed to AppRuntime.logEvent. The companion holds the shared state: a
 * wrapper created lazily on first use, the application context and the current report session,
 * which stopSession reads.
 */
package app.stats

import android.app.Activity
import android.app.Application
import android.util.Log
import agora.common.AppRuntime
import app.callback2.MMLiveEngine
import app.callback2.MusicEventTask
import app.prefs.PrefsHelper
import engine.EffectCallback
import io.flutter.plugin.common.BasicMessageChannel
import medialive.ConnectionState
import medialive.MediaLiveFlutterApi
import medialive.NetworkQuality
import org.json.JSONObject
import ads.async.GdtNativeAd
import app.analytics2.ActivityLifecycleListener
import app.tasks.RadarHelper
import app.tasks.ReportPoller
import app.view.ReportHandler
import app.view.ReportTask
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError

/**
 * What target holds depends on kind, and each member casts target to the type it needs, so calling
 * a member on an instance built for another kind throws ClassCastException.
 * This built part holds the visual-debug roles: the shared instance (kind 2, target: the session's
 * Wrapper), the float window's dispatcher (kind 14, target: the FloatMonkService) and the report
 * session, the GDT self-render ad's event listener (kind 7, target: the GdtNativeAd) and the live
 * player's config (kind 13, target: the stream URL) and the room listener of a live engine (target: the
 * MMLiveEngine: music states, connection state, network quality, CDN push trace); the other roles (the
 * RTC event stubs, ads, consent, camera, settings file) wait in src/pending/java under this name.
 */
class LiveEngineWrapper(target: Any?, val kind: Int) : NativeADEventListener {
    companion object {
        @JvmField
        var instance: LiveEngineWrapper? = null

        /** The application context, set by the live source that was made last. */
        @JvmField
        var appContext: android.content.Context? = null

        /**
         * stopSession only tears down a session if this field was set first; a null here makes
         * stopSession do nothing.
         */
        @JvmField
        var session : ReportTask? = null

        /**
         * The first call creates a kind 2 wrapper with a null target; later calls return that same
         * object for as long as instance stays non-null.
         */
        @JvmStatic
        fun getInstance(): LiveEngineWrapper {
            if (instance == null) {
                instance = LiveEngineWrapper(2)
            }
            return instance!!
        }

        /**
         * When value is true, it also clears the stored report id and status flag after the
         * teardown.
         */
        @JvmStatic
        fun stopSession(value : Boolean) {
            try {
                val task = session
                if (task != null) {
                    try {
                        // The innermost try means a failure while removing messages or
                        // unregistering callbacks still lets the poller be stopped.
                        try {
                            (task.handler as ReportHandler).removeMessages(1)
                            ((task.activity as Activity).applicationContext as Application)
                                    .unregisterActivityLifecycleCallbacks(task.lifecycleCallbacks as ActivityLifecycleListener)
                        } catch (e: Exception) {
                            WindowUtils.logException(e)
                        }
                        (task.poller as ReportPoller?)?.stop()
                    } catch (e: Exception) {
                        // The poller is stopped inside its own try, so a failure there still
                        // leaves the preference reset below to run.
                        WindowUtils.logException(e)
                    }
                    if (value) {
                        // Reset the stored report id and status
                        RadarHelper.getInstance(task.activity.applicationContext)
                        // RadarHelper.getInstance is called with the activity's application
                        // context before each static use, and its return value is not kept.
                        RadarHelper.saveString("report_id", "")
                        RadarHelper.getInstance(task.activity.applicationContext)
                        RadarHelper.prefsEditor.putBoolean("status", false)
                        RadarHelper.prefsEditor.commit()
                    }
                }
            } catch (e: Exception) {
                // Any failure in the preference reset, including a missing activity, is only
                // logged.
                WindowUtils.logException(e)
            }
        }
    }

    /**
     * The primary constructor sets this field; each member casts it to the type its kind expects.
     */
    @JvmField
    var target: Any? = null

    init {
        this.target = target
    }

    constructor(kind: Int) : this(null, kind) {
        this.target = null
    }

    /**
     * The no-argument form builds a kind 13 player config with an empty URL, so toString prints
     * url=''.
     */
    constructor() : this("", 13)

    /**
     * If the engine has no handler, the state is dropped; otherwise a MusicEventTask carrying this
     * wrapper, the state and 0 runs on that handler's thread.
     */
    fun postState(state: Int) {
        val handler = (target as MMLiveEngine).handler
        handler?.post(MusicEventTask(this, state, 0))
    }

    /**
     * Nothing is sent unless the engine has an error listener; the wrapper behind that listener
     * supplies the messenger and engine id.
     */
    fun onConnectionStateChanged(state: Int, reason: Int) {
        val cb = (target as MMLiveEngine).errorListener
        if (cb != null) {
            val sender = cb.wrapper
            Log.d("MMLiveEngineWrapper", "onConnectionStateChanged: state=" + state + ", reason=" + reason)
            val api = sender.messenger
            val engineId = sender.engineId
            // A raw state with no matching enum value is sent as UNKNOWN; for example, 99 maps to
            // UNKNOWN if no constant has raw 99.
            val stateArg = ConnectionState.values().firstOrNull { it.raw == state } ?: ConnectionState.UNKNOWN
            val callback = EffectCallback(15)
            val channelName = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onConnectionStateChanged"
            val codec = MediaLiveFlutterApi.codec
            // A new channel is built on each call, and the arguments go in the order engine id,
            // state and reason, with the reason widened to Long.
            val channel = BasicMessageChannel<Any?>(api.binaryMessenger, channelName, codec)
            channel.send(listOf(engineId, stateArg, reason.toLong()),
                    com.sigmob.sdk.newInterstitial.j_2(14, channelName, callback))
        }
    }

    fun onNetworkQuality(uid: Int, tx: Int, rx: Int) {
        val cb = (target as MMLiveEngine).errorListener
        if (cb != null) {
            val sender = cb.wrapper
            Log.d("MMLiveEngineWrapper", "onNetworkQuality: uid=" + uid + ", tx=" + tx + ", rx=" + rx)
            val api = sender.messenger
            val engineId = sender.engineId
            // The uid is sent as a string, while tx and rx are sent as quality enums.
            val uidArg = uid.toString()
            // Any tx or rx value that qualityOf does not recognise is sent as UNKNOWN.
            val txQuality = PrefsHelper.qualityOf(tx) ?: NetworkQuality.UNKNOWN
            val rxQuality = PrefsHelper.qualityOf(rx) ?: NetworkQuality.UNKNOWN
            val callback = EffectCallback(22)
            val channelName = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onNetworkQuality"
            val codec = MediaLiveFlutterApi.codec
            BasicMessageChannel<Any?>(api.binaryMessenger, channelName, codec)
                    .send(listOf(engineId, uidArg, txQuality, rxQuality),
                    com.sigmob.sdk.newInterstitial.j_2(29, channelName, callback))
        }
    }

    /**
     * The state, code, channel, user and URL go into a nested object, and the publisher type and
     * stream-replace state go at the top level.
     */
    fun reportRtmpStreaming(url: String?, stage: Int, code: Int, uid: Int, channelType: String?,
                            channelId: String?) {
        MMLiveEngine.log(*arrayOf("onRtmpStreamingStateChanged", "stage :" + stage + ",enableStreamReplace:" + (target as MMLiveEngine).streamReplaceMode))
        val enableStreamReplace = (target as MMLiveEngine).streamReplaceMode
        // The result is "up" when replace mode is on and the link type counts as a conference
        // link, "down" when replace mode is on and it does not, and "none" when replace mode is
        // off.
        val streamReplaseState = if ((enableStreamReplace && MMLiveEngine.isConfLinkType((target as MMLiveEngine).linkType))) {
            "up"
        } else if ((enableStreamReplace && !MMLiveEngine.isConfLinkType((target as MMLiveEngine).linkType))) {
            "down"
        } else {
            "none"
        }
        val runtime = AppRuntime.instance
        val json = JSONObject()
        val currentTimeMillis = System.currentTimeMillis()
        // An exception while building or logging the record is swallowed, so that trace entry is
        // lost.
        try {
            json.put("log_level", 1)
            json.put("log_type", "rtc_mixstream")
            json.put("cctime", currentTimeMillis)
            json.put("publisher", channelType)
            val errorInfo = JSONObject()
            errorInfo.put("state", stage)
            errorInfo.put("code", code)
            errorInfo.put("channelid", channelId)
            errorInfo.put("userid", uid)
            errorInfo.put("url", url)
            json.put("smoonth_switch", streamReplaseState)
            json.put("mix_err_msg", errorInfo)
            runtime.logEvent("v2.mediaTraceLog", json.toString())
        } catch (e: Exception) {
        }
    }

    /** The first report of a relay into another room: 1 running, 3 failed. */
    fun connectOtherAnchorFirstReport(state: Int) {
        MMLiveEngine.log("connectOtherAnchorFirstReport", state)
    }

    /**
     * Kind 13 prints a fixed live-mode config around the URL in target; every other kind uses
     * Object's default text.
     */
    override fun toString(): String {
        return when(kind) {
            13 -> {
                "MMLivePlayerConfig{url='" + (target as String) + '\'' +
                        ", mediaConfig='" + "" + '\'' +
                        ", mode=" + "MMLivePlayerModeLive" +
                        ", cdnType=" + 0 +
                        ", businessType=" + 0 +
                        '}'
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * A click is passed on to the ad, exposure is handled the same way, and errors and status
     * changes are ignored.
     */
    override fun onADClicked() {
        (target as GdtNativeAd).notifyOnClickAd()
    }

    override fun onADError(error: AdError?) {

    }

    override fun onADStatusChanged() {

    }

    override fun onADExposed() {
        (target as GdtNativeAd).notifyOnShowAd()
    }
}
