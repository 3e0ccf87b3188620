/*
 * Gives LiveEngineWrapper its other roles. These are RTC event callbacks, a reward listener that
 * forwards the reward map, a consent state built from a one-character code, and a matrix that maps
 * a camera preview rectangle onto the sensor array. It also holds the "UUIDPrefs" preferences and
 * reads a cached settings file. Each role stores its object in target through a constructor, and
 * the matching members cast target back to that type.
 */
package app.stats

import agora.common.AppRuntime
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import ads.async.GdtNativeAd
import ads.reward.AdCallbackHolder
import app.analytics2.ConsentCodes
import app.analytics2.ConsentState
import app.callback2.LiveSource
import app.callback2.MMLiveEngine
import app.callback2.MusicEventTask
import app.codec.Codecs
import app.crash.ComponentContainer
import agora.common.Log2
import app.prefs.PrefsHelper
import app.tasks2.FileUtils
import com.talvetra.mediacore.coninf.MRtcEventHandler
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import engine.ReplyCallback
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File
import java.io.FileInputStream
import medialive.ConnectionState
import medialive.NetworkQuality
import org.json.JSONObject

/**
 * What target holds depends on kind, and each member casts target to the type it needs, so calling
 * a member on an instance built for another kind throws ClassCastException. Kinds built here: 0
 * preferences, 1 consent state, 2 null, 4 settings file, 11 matrix, 13 URL string.
 */
// The visual-debug roles (instance, getInstance, session, stopSession; kinds 2 and 14) and the kind 13
// player-config URL (its empty constructor, toString) and the room listener (postState, onConnectionStateChanged,
// onNetworkQuality, reportRtmpStreaming) are built from src/main/java; the other roles wait here.
class LiveEngineWrapper(target: Any?, val kind: Int) : MRtcEventHandler, NativeADEventListener,
        ADRewardListener {
    companion object {
        @JvmField
        var sharedInstance : LiveEngineWrapper? = null

        /**
         * A null, empty or multi-character code gives UNINITIALIZED; for example, "ab" gives
         * UNINITIALIZED, while "x" gives ConsentCodes.fromChar('x').
         */
        @JvmStatic
        fun fromConsentCode(code: String?): LiveEngineWrapper {
            // TextUtils.isEmpty also returns true for null, so code!! and code[0] are only reached
            // for a one-character string.
            val state = if (!TextUtils.isEmpty(code) && code!!.length <= 1) {
                ConsentCodes.fromChar(code[0])
            } else {
                ConsentState.UNINITIALIZED
            }
            return LiveEngineWrapper(state, 1)
        }

    }

    @JvmField
    var target: Any? = null

    init {
        this.target = target
    }

    constructor(kind: Int) : this(null, kind) {
        this.target = null
    }

    /**
     * For kind 0, target holds the private "UUIDPrefs" shared preferences.
     */
    constructor(context: Context) : this(context.getSharedPreferences("UUIDPrefs", Context.MODE_PRIVATE), 0)

    /**
     * Builds the matrix that maps the given preview rectangle onto the sensor's active array.
     */
    constructor(preview: CameraCharacteristics, rect: RectF) : this(null, 11) {
        // An empty preview rectangle is rejected before any matrix is built.
        if (rect.width() == 0f || rect.height() == 0f) {
            throw IllegalArgumentException("previewRect")
        }
        val sensorRect = preview.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        // If the sensor orientation is missing, 90 degrees is used.
        val sensorOrientation = preview.get(CameraCharacteristics.SENSOR_ORIENTATION)?.toInt() ?: 90
        val boundingRect = RectF(sensorRect)
        val faceDirectionInteger = preview.get(CameraCharacteristics.LENS_FACING)
        val mirrored = faceDirectionInteger?.toInt() == CameraCharacteristics.LENS_FACING_FRONT
        val matrix1 = Matrix()
        // A front lens is mirrored horizontally before the rotation.
        matrix1.setScale(if (mirrored) -1f else 1f, 1f)
        matrix1.postRotate(-sensorOrientation.toFloat())
        // mapRect rewrites the caller's rect in place, so the caller's preview rectangle is
        // changed after construction.
        matrix1.mapRect(rect)
        val matrix2 = Matrix()
        matrix2.setRectToRect(rect, boundingRect, Matrix.ScaleToFit.FILL)
        // The result mirrors and rotates first, then scales. For example, a back lens at 90
        // degrees turns a 100x200 preview into a 200x100 rectangle, and FILL onto a 4000x3000
        // array scales x by 20 and y by 30.
        matrix1.setConcat(matrix2, matrix1)
        this.target = matrix1
    }

    /**
     * For kind 4, target is the settings JSON file inside the container's directory.
     */
    constructor(directory: ComponentContainer) : this(File(directory.directory as File, "com.crashlytics.settings.json"), 4)

    /**
     * The value is the pendingState of a LiveSource held in target.
     */
    val state: Int
        get() {
            return (target as LiveSource).pendingState
        }

    /**
     * Every RTC handler override here has an empty body, so join, error, user and mixing events
     * have no effect through this object.
     */
    override fun onJoinChannelfail(channel: String?, uid: Long, elapsed: Int) {

    }

    override fun onJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {

    }

    override fun onWarning(code: Int) {

    }

    override fun onError(code: Int) {

    }

    override fun onConnectionLost() {

    }

    override fun onUserOffline(uid: Long, reason: Int) {

    }

    override fun onFirstRemoteVideoDecoded(uid: Long, width: Int, height: Int, elapsed: Int) {

    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {

    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {

    }

    override fun onAudioMixingFinished() {

    }

    /**
     * A null target throws at the !!; a holder with no callback only logs the reward.
     */
    override fun onReward(info: Map<*, *>?) {
        Log2.logMessage("onReward map = ", info)
        val info2 = target as AdCallbackHolder?
        if (info2!!.callback != null) {
            val events = SparseArray<Any>()
            com.bytedance.bae.webrtc.a_2.n(60007, events, -99999987, -99999985, Void::class.java)
            // The reward map is added to the same array that the helper call filled, and that
            // array is handed to the callback.
            events.put(50010, info)
            info2.callback!!.apply(events)
        }
    }

    /**
     * The parsed JSON is returned if the file exists; a missing file, a read failure or a parse
     * failure returns null.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val settings = target as File
            if (settings.exists()) {
                fileInputStream = FileInputStream(settings)
                val jsonString = FileUtils.readStream(fileInputStream!!)
                return JSONObject(jsonString)
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // This runs on every path, including the early return with the parsed JSON, so the
            // stream is closed before the method returns.
            FileUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return null
    }
}
